/*
 * Lists the three message kinds, each paired with the lowercase string used on the wire.
 */
package com.drarera.sdk.PostMessage

enum class DrareraMessageType(val value: String) {
     Request("request"),
     Resolve("resolve"),
     Reject("reject")
}
