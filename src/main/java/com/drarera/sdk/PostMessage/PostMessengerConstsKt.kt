@file:JvmName("PostMessengerConstsKt")

package com.drarera.sdk.PostMessage

val SUPPORTED_PROTOCOL_VERSIONS = listOf(1)

/**
 * Starts as the same list as SUPPORTED_PROTOCOL_VERSIONS until reassigned.
 */
var appProtocolVersion = SUPPORTED_PROTOCOL_VERSIONS
