/*
 * Returns true only for a DrareraHandshakeRequestMessage whose type is Request and whose action is
 * "__handshake"; any other message gives false.
 */
package com.drarera.sdk.PostMessage

fun isDrareraHandshakeRequestMessage(message: DrareraMessageBase): Boolean {
    if (message is DrareraHandshakeRequestMessage) {
        return message.type == DrareraMessageType.Request && message.action == "__handshake"
    } else {
        return false
    }
}
