/*
 * Models an error payload as a mutable message and code pair, and the companion invoke builds an
 * anonymous instance holding both given values.
 */
package com.drarera.sdk.PostMessage

interface DrareraErrorPayload {
     var message: String
     var code : MessagingErrorCode

     companion object {
          operator fun invoke(message: String, code: MessagingErrorCode): DrareraErrorPayload = object : DrareraErrorPayload {
               override var message: String = message
               override var code: MessagingErrorCode = code
          }
     }
}
