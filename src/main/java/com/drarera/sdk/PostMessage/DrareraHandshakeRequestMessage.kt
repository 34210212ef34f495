/*
 * Shapes a handshake request as a base message plus an action name and a nullable handshake
 * payload.
 */
package com.drarera.sdk.PostMessage

interface DrareraHandshakeRequestMessage: DrareraMessageBase {
    var action: String
    var payload: DrareraHandshakePayload?
}
