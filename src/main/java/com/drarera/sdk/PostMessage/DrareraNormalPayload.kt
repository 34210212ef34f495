/*
 * A generic payload whose toJSON quotes both fields; obj is rendered through its toString.
 */
package com.drarera.sdk.PostMessage

interface DrareraNormalPayload {
    var response: String
    var obj: Any

    fun toJSON() = "\"response\" : \"${response}\", \"obj\" : \"${obj}\""
}
