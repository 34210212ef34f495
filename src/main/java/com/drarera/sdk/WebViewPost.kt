/*
 * Holds the in-app WebView and sends SDK request messages into it as HTML5 web messages, echoing
 * each JSON to the logger and the delegate. setupWithWebView must run before setup, cleanUp or
 * postMessage, because they all use the lateinit mWebView. setup and cleanUp add and remove a
 * JavaScript interface named "message" that wraps this object.
 */
package com.drarera.sdk

import android.net.Uri
import android.webkit.WebMessage
import com.drarera.sdk.PostMessage.DrareraRequestMessage
import com.drarera.sdk.PostMessage.PostMessenger

class WebViewPost {

    private lateinit var mWebView : android.webkit.WebView
    lateinit var mPostMessenger : PostMessenger
    lateinit var mLogger: DrareraLogger
    private var mDelegate: DrareraCallbackInterface? = null


    fun setupWithWebView(webView: android.webkit.WebView, postMessenger: PostMessenger, logger: DrareraLogger, delegate: DrareraCallbackInterface? = null) {
        mWebView = webView
        mPostMessenger = postMessenger
        mLogger = logger
        mDelegate = delegate
    }




    private fun setupListener() {
        // WebView.post queues the work onto the WebView's UI thread, since WebView methods must be
        // called from that thread.
        mWebView.post(Runnable {


            // Pages see an added JavaScript interface only after their next load.
            mWebView.addJavascriptInterface(JsObject(this), "message")

        })
    }

    private fun clearListener() {
        mWebView.post(Runnable {
            mWebView.removeJavascriptInterface("message")
        })
    }

    fun setup() {
        setupListener()
    }

    fun cleanUp() {
        clearListener()
    }

    /**
     * The target is parsed as the origin for postWebMessage: the message is delivered only if the
     * page's origin matches it, and "*" matches any origin.
     */
    public fun postMessage(message: DrareraRequestMessage, target: String) {
        val json = message.toJSON()

        val webMessage = WebMessage(json)
        mLogger.addLog("Sending Message to WebView " + webMessage, DrareraDebug.Info)
        mLogger.addLog("Sending JSON to WebView " + json, DrareraDebug.Info)
        // The delegate gets the JSON immediately, before the queued runnable delivers it to the
        // page.
        mDelegate?.receivedMessage(json)
        mWebView.post(Runnable {
            mWebView.postWebMessage(webMessage, Uri.parse(target))
        })

    }
}
