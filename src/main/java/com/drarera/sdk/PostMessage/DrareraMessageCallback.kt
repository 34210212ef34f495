/*
 * A single-method listener that is handed a message as a raw string.
 */
package com.drarera.sdk.PostMessage

interface DrareraMessageCallback {
    fun receivedMessage(message: String)
}
