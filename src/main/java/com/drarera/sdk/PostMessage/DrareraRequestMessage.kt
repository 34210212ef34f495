/*
 * Models an outgoing request on the post-message channel, with the Request type fixed, an action,
 * and a payload. The companion invoke builds instances, and toJSON turns them into a single JSON
 * string.
 */
package com.drarera.sdk.PostMessage

/**
 * Every request reports drareraSdk as true through the getter below, and assignments to it are
 * ignored.
 */
interface DrareraRequestMessage: DrareraMessageBase {
    // Always a request; assignments are ignored
    override var type: DrareraMessageType
        get() = DrareraMessageType.Request
        set(value) {}
    override var drareraSdk: Boolean
        get() = true
        set(value) {}
    var action: String
    var payload : DrareraNormalPayload

    companion object {
        operator fun invoke (appName : String, action: String, correlationId: String, version: Int, payload: DrareraNormalPayload): DrareraRequestMessage {
            return object: DrareraRequestMessage {
                /**
                 * super.type reads the interface getter, so this stored property starts as
                 * Request, but on this object it has its own backing field and does keep later
                 * assignments.
                 */
                override var type = super.type
                override var action = action
                override var appName = appName
                override var correlationId = correlationId
                override var drareraSdk = true
                override var version = version
                override var payload = payload
            }
        }
    }

    /**
     * The payload's toJSON text is placed between the version field and the closing brace, so it
     * must yield bare key-value members without its own enclosing braces.
     */
    override fun toJSON(): String {
        return "{ \"type\" : \"${type.value}\", \"drareraSdk\" : $drareraSdk, \"action\" : \"$action\", \"appName\" : \"$appName\", \"correlationId\" : \"$correlationId\", \"version\" : $version, ${payload.toJSON()}}"
    }
}
