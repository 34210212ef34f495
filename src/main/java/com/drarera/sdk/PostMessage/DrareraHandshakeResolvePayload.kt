/*
 * Holds one protocol version and one app version; toJSON renders both as unquoted numbers, without
 * braces.
 */
package com.drarera.sdk.PostMessage

interface DrareraHandshakeResolvePayload: DrareraNormalPayload {
    var version: Int
    var appVersion: Int

    override fun toJSON() = "\"version\" : ${version}, \"appVersion\" : ${appVersion}"
}
