package com.drarera.sdk

import android.webkit.JavascriptInterface

class JsObject(private val mWebViewPost: WebViewPost){
    /**
     * Callable from page JavaScript. It hands json on to the PostMessenger and always returns false.
     */
    @JavascriptInterface
    fun postMessage(json: String, transferList: String): Boolean {
        mWebViewPost.mLogger.addLog("Posting Message to WebView $json", DrareraDebug.Info)
        mWebViewPost.mPostMessenger.retrievedMessage(json)
        return false
    }
    fun onData(value: String?){

    }
}
