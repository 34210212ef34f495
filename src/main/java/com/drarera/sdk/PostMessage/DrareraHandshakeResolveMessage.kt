/*
 * Shapes a handshake reply as a base message whose payload holds one protocol version and one app
 * version.
 */
package com.drarera.sdk.PostMessage

interface DrareraHandshakeResolveMessage: DrareraMessageBase {
    var payload: DrareraHandshakeResolvePayload
}
