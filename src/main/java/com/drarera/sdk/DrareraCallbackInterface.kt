/*
 * Optional delegate that DrareraSDK.initialize stores and passes to WebView.init.
 */
package com.drarera.sdk

interface DrareraCallbackInterface {
    fun hasLoadedWeb()
    fun receivedMessage(message: Any)
}
