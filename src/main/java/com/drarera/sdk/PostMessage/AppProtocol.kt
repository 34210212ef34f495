/*
 * Exposes a fixed protocol name and the version list read from appProtocolVersion each time it is
 * accessed.
 */
package com.drarera.sdk.PostMessage

class AppProtocol {
    val versions: List<Int> get() {
        return appProtocolVersion
    }

    val name: String get() {
        return "DrareraSDK"
    }
}
