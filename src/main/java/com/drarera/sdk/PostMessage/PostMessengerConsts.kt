/*
 * Holds the supported protocol versions and a mutable mode string.
 */
package com.drarera.sdk.PostMessage

val SUPPORTED_PROTOCOL_VERSIONS = listOf(1)

var appProtocolVersion = SUPPORTED_PROTOCOL_VERSIONS

class PostMessengerConsts {
    var PostMessengerMode = ""
}
