/*
 * Creates a MessagingErrorOptions and sets its code to the one given, replacing the DefaultCode it
 * starts with.
 */
package com.drarera.sdk.PostMessage

fun setupErrorOptions(code: MessagingErrorCode): MessagingErrorOptions {
    val options = MessagingErrorOptions()
    options.code = code
    return options
}
