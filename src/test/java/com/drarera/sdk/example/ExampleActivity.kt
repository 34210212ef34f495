/*
 * Opens the widget from an Activity using the rendering named by the intent extra "rendering", or
 * WebViewOverlay if there is none. The delegate keeps the latest message in lastMessage for
 * ExampleRun to read. For renderings whose names start with "WebView", the handshake is started
 * after show().
 */
package com.drarera.sdk.example

import android.app.Activity
import android.os.Bundle
import com.drarera.sdk.DrareraCallbackInterface
import com.drarera.sdk.DrareraDebug
import com.drarera.sdk.DrareraEnvironment
import com.drarera.sdk.DrareraFlow
import com.drarera.sdk.DrareraOptions
import com.drarera.sdk.DrareraRenderingAndroid
import com.drarera.sdk.DrareraSDK
import com.drarera.sdk.PostMessage.DrareraMessageCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * An app's Activity that opens the widget with the rendering that its launching intent names.
 */
class ExampleActivity : Activity() {
    /**
     * Set by the delegate; ExampleRun parses it as the handshake request.
     */
    var lastMessage: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws IllegalArgumentException for a name that is not a DrareraRenderingAndroid
        // constant.
        val rendering = DrareraRenderingAndroid.valueOf(intent.getStringExtra("rendering") ?: "WebViewOverlay")
        val sdk = DrareraSDK()
        sdk.initialize(
            apiKey = "pk_test_example",
            debugLevel = DrareraDebug.Warning,
            flow = DrareraFlow.Buy,
            environment = DrareraEnvironment.Sandbox,
            properties = mapOf(DrareraOptions.currencyCode to "eth", DrareraOptions.language to "en"),
            rendering = rendering,
            delegate = object : DrareraCallbackInterface {
                override fun hasLoadedWeb() = println("Delegate: web loaded")
                override fun receivedMessage(message: Any) {
                    lastMessage = message
                    println("Delegate: message $message")
                }
            },
            context = this,
            mainActivity = this
        )
        // A popup needs the window attached and laid out, so the widget is shown once it is.
        window.decorView.post {
            sdk.show()
            // Only the popup and drawer renderings open a message channel; the browser renderings
            // launch intents instead.
            if (rendering.name.startsWith("WebView")) {
                // Dispatchers.Unconfined starts initializeCommunication at once on the current
                // thread, inside this posted task.
                GlobalScope.launch(Dispatchers.Unconfined) {
                    sdk.initializeCommunication(object : DrareraMessageCallback {
                        override fun receivedMessage(message: String) = println("Callback: reply $message")
                    })
                }
            }
        }
    }
}
