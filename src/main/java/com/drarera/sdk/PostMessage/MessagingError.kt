/*
 * A plain holder pairing an optional message with optional error options, both null by default.
 */
package com.drarera.sdk.PostMessage

class MessagingError(val message: String? = null, val options: MessagingErrorOptions? = null) {
}
