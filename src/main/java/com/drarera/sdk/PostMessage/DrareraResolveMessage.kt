/*
 * Models a resolve reply with a fixed Resolve type and a nullable payload. Its companion invoke
 * builds the message as a request-shaped object that carries the Resolve type.
 */
package com.drarera.sdk.PostMessage

interface DrareraResolveMessage: DrareraMessageBase {
    // Always a resolve; assignments are ignored
    override var type: DrareraMessageType
        get() = DrareraMessageType.Resolve
        set(value) {}
    var payload : DrareraNormalPayload?

    companion object {
        // The returned object is a DrareraRequestMessage whose stored type is Resolve, so
        // DrareraRequestMessage.toJSON serializes it with the Resolve type value and a non-null
        // payload.
        operator fun invoke (appName : String, action: String, correlationId: String, version: Int, payload: DrareraNormalPayload): DrareraRequestMessage {
            return object: DrareraRequestMessage {
                override var type = DrareraMessageType.Resolve
                override var action = action
                override var appName = appName
                override var correlationId = correlationId
                override var drareraSdk = true
                override var version = version
                override var payload = payload
            }
        }
    }
}
