package com.drarera.sdk.PostMessage

interface DrareraMessageBase {
    var type: DrareraMessageType
    var drareraSdk: Boolean
    var appName: String
    var correlationId: String
    var version: Int

    fun toJSON(): String {
        // type prints the enum name, so Request gives "type" : "Request", not "request".
        return "{ \"type\" : \"${type}\", \"drareraSdk\" : ${drareraSdk}, \"appName\" : \"${appName}\", \"correlationId\" : \"${correlationId}\", \"version\" : ${version} }"
    }
}
