package com.drarera.sdk.PostMessage

interface DrareraRejectMessage: DrareraMessageBase {
     // Always reports Reject; assigned values are ignored.
     override var type: DrareraMessageType
          get() = DrareraMessageType.Reject
          set(value) {}
     var payload: DrareraErrorPayload

     companion object {
          operator fun invoke(appName: String, action: String, correlationId: String, version: Int, payload: DrareraNormalPayload): DrareraRequestMessage = object : DrareraRequestMessage {
               // A stored field that starts as Reject, which later assignments can change.
               override var type: DrareraMessageType = DrareraMessageType.Reject
               override var action: String = action
               override var appName: String = appName
               override var correlationId: String = correlationId
               // This takes the interface default, true, once at construction.
               override var drareraSdk: Boolean = super.drareraSdk
               override var version: Int = version
               override var payload: DrareraNormalPayload = payload
          }
     }
}
