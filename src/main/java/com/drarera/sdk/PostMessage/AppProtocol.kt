package com.drarera.sdk.PostMessage

/**
 * The protocol versions come from the shared appProtocolVersion list, not from this class.
 */
class AppProtocol {
    fun getVersions(): List<Int> {
        return appProtocolVersion
    }

    fun getName(): String {
        return "DrareraSDK"
    }
}
