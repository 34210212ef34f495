package com.drarera.sdk.PostMessage

interface DrareraMessageBase {
    var type: DrareraMessageType
    var drareraSdk: Boolean
    var appName: String
    var correlationId: String
    var version: Int

    fun toJSON(): String {
        // type prints its wire value, so Request gives "type" : "request".
        return "{ \"type\" : \"${type.value}\", \"drareraSdk\" : ${drareraSdk}, \"appName\" : \"${appName}\", \"correlationId\" : \"${correlationId}\", \"version\" : ${version} }"
    }
}
