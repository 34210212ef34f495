/*
 * Runs the example and reports what opened, checking first for a started intent and then for a
 * popup. When a popup is found, it builds a resolve reply from the handshake that ExampleActivity
 * stored in lastMessage and posts that reply through the WebView's "message" interface.
 */
package com.drarera.sdk.example

import android.content.Intent
import android.os.Looper
import com.drarera.sdk.JsObject
import com.drarera.sdk.stubs.StandInBrowser
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs ExampleActivity under Robolectric with the rendering given by -Drendering and prints what opened.
 * For a WebView rendering it answers the handshake once, as the page would.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() {
        val rendering = System.getProperty("rendering") ?: "WebViewOverlay"
        val app = shadowOf(RuntimeEnvironment.getApplication())
        if (rendering == "TrustedActivity") StandInBrowser.install(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ExampleActivity::class.java, Intent().putExtra("rendering", rendering)).setup().get()
        // Runs the show() that ExampleActivity posted to the decor view, along with any work it
        // queues.
        shadowOf(Looper.getMainLooper()).idle()
        val started = app.nextStartedActivity
        val popup = app.latestPopupWindow
        if (started != null) {
            println("Opened: $started\nURL: ${started.dataString}")
        } else if (popup == null) {
            println("Opened: no popup (the drawer shows none)")
        } else {
            val web = popup.contentView as android.webkit.WebView
            println("Opened: popup ${popup.width}x${popup.height} in a ${activity.window.decorView.width}x${activity.window.decorView.height} window\nURL: ${shadowOf(web).lastLoadedUrl}")
            val handshake = JSONObject(activity.lastMessage.toString())
            // Copies appName and correlationId from the handshake, so the reply matches the
            // pending request.
            val reply = JSONObject().put("type", "resolve").put("drareraSdk", true).put("appName", handshake.getString("appName"))
                .put("correlationId", handshake.getString("correlationId")).put("version", 1)
                .put("payload", JSONObject().put("version", 1).put("appVersion", 1))
            (shadowOf(web).getJavascriptInterface("message") as JsObject).postMessage(reply.toString(), "")
        }
    }
}
