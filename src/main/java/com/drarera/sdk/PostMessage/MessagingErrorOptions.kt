/*
 * An Exception subtype that carries a mutable error code, starting at DefaultCode.
 */
package com.drarera.sdk.PostMessage

class MessagingErrorOptions: Exception() {
    var code: MessagingErrorCode = MessagingErrorCode.DefaultCode
}
