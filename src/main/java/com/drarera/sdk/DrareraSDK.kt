/*
 * Wires an environment, logger, web view and post messenger together for one hosted flow.
 * initialize stores the settings, then calls WebView.init with the shared environment, logger and
 * messenger. show and urlForSignature need initialize first, since they read lateinit state. A
 * signature set afterwards changes the URL that getFullURL builds.
 */
package com.drarera.sdk

import android.app.Activity
import android.content.Context
import com.drarera.sdk.PostMessage.DrareraMessageCallback
import com.drarera.sdk.PostMessage.PostMessenger

class DrareraSDK {
    private val mEnvironment = AndroidEnvironment()
    private val mWebView = WebView()
    private val mLogger = DrareraLogger()
    private var mDelegate: DrareraCallbackInterface? = null
    private val mPostMessenger = PostMessenger()

    private lateinit var mRendering: DrareraRenderingAndroid
    private lateinit var mFlow: DrareraFlow
    private lateinit var mContext: Context
    private lateinit var mActivity: Activity

    fun initialize(
        apiKey: String,
        debugLevel: DrareraDebug = DrareraDebug.None,
        flow: DrareraFlow,
        environment: DrareraEnvironment,
        properties: Map<DrareraOptions, Any>? = null,
        rendering: DrareraRenderingAndroid,
        delegate: DrareraCallbackInterface? = null,
        context: Context,
        mainActivity: Activity
    ) {
        // The logger goes first because the environment keeps it and logs on every getFullURL
        // call.
        mLogger.init(debugLevel)
        mEnvironment.init(apiKey, environment, properties, mLogger, flow)
        mRendering = rendering
        mDelegate = delegate
        mContext = context
        mFlow = flow
        mActivity = mainActivity

        // Runs last, after mContext and mActivity are assigned, because it reads those lateinit
        // fields.
        loadWebView()
    }

    fun show() {
        mWebView.show(mRendering)
    }

    suspend fun initializeCommunication(callbackInterface: DrareraMessageCallback) {
        mPostMessenger.initializeCommunication(callbackInterface)
    }

    private fun loadWebView() {
        mWebView.init(mEnvironment, mDelegate, mContext, mActivity, mLogger, mPostMessenger)
    }

    fun urlForSignature(): String {
        return mEnvironment.getFullURL()
    }

    /**
     * Stored on the environment; getFullURL adds it to the URL as the query parameter "signature".
     */
    fun updateSignature(signature: String) {
        mEnvironment.setSignature(signature)
    }
}
