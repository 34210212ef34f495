package com.drarera.sdk

import android.webkit.JavascriptInterface

class JsObject(private var mWebViewPost: WebViewPost){
    /**
     * Callable from page JavaScript. It only logs and always returns false.
     */
    @JavascriptInterface
    fun postMessage(json: String, transferList: String): Boolean {
        mWebViewPost.mLogger.addLog("Posting Message to WebView $json", DrareraDebug.Info)
        return false
    }
    fun onData(value: String?){

    }
}
