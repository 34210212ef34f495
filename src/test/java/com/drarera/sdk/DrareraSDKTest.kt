/*
 * Checks under Robolectric how DrareraSDK opens the widget for each DrareraRenderingAndroid value.
 * It does this by reading the intent the shadow application recorded, or the latest popup window
 * and its WebView. Every rendering test goes through show(), which initializes with one fixed key,
 * option map and delegate before showing; the delegate stores messages in received and releases
 * loaded. The message tests take the handshake from received and then act as the page by calling
 * the WebView's "message" JavaScript interface directly. The URL tests build addresses through
 * AndroidEnvironment without showing anything.
 */
package com.drarera.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.PopupWindow
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.TrustedWebUtils
import com.drarera.sdk.PostMessage.DrareraMessageCallback
import com.drarera.sdk.PostMessage.PostMessenger
import com.drarera.sdk.stubs.StandInBrowser
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrareraSDKTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val options = mapOf<DrareraOptions, Any>(DrareraOptions.currencyCode to "eth", DrareraOptions.email to "a@b.c")
    /**
     * This is the address expected for DrareraFlow.Buy in DrareraEnvironment.Sandbox with the
     * options above; several tests compare against it.
     */
    private val url = "https://buy-sandbox.drarera.com?apiKey=pk_1&currencyCode=eth&email=a%40b.c"
    /**
     * Holds what the SDK hands to delegate.receivedMessage; the drawer and handshake tests expect
     * exactly one entry, the handshake request.
     */
    private val received = mutableListOf<Any>()
    /**
     * Has a count of one, released by hasLoadedWeb; only the page-finished test waits on it.
     */
    private val loaded = CountDownLatch(1)
    private val delegate = object : DrareraCallbackInterface {
        override fun hasLoadedWeb() = loaded.countDown()
        override fun receivedMessage(message: Any) { received.add(message) }
    }

    /**
     * Returns the SDK so that tests can go on to call initializeCommunication, urlForSignature or
     * updateSignature on it; the one activity serves as both context and main activity.
     */
    private fun show(rendering: DrareraRenderingAndroid) = DrareraSDK().apply {
        initialize("pk_1", DrareraDebug.Info, DrareraFlow.Buy, DrareraEnvironment.Sandbox, options, rendering, delegate, activity, activity)
        show()
    }

    /**
     * nextStartedActivity removes the intent it returns from the recorded queue, so each test
     * reads it only once.
     */
    private fun startedIntent(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * This is null when nothing has shown a popup, which the drawer test relies on.
     */
    private fun popup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /**
     * The !! makes a test fail at once if no popup was shown.
     */
    private fun popupWebView() = popup()!!.contentView as android.webkit.WebView

    /**
     * Runs the tasks queued on the main looper; tests call it where the checked result appears
     * only after that queued work has run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Uses a logger at DrareraDebug.None so building the URL prints nothing.
     */
    private fun url(flow: DrareraFlow, environment: DrareraEnvironment) = AndroidEnvironment().apply {
        init("pk_1", environment, options, DrareraLogger().apply { init(DrareraDebug.None) }, flow)
    }.getFullURL()

    @Test
    fun fullBrowserStartsViewIntentInNewTask() {
        show(DrareraRenderingAndroid.FullBrowser)
        val intent = startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
        // Comparing the whole flags value means that NEW_TASK must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
    }

    @Test
    fun chromeCustomTabsLaunchesCustomTabsIntent() {
        show(DrareraRenderingAndroid.ChromeCustomTabs)
        val intent = startedIntent()
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        assertEquals(url, intent.dataString)
    }

    @Test
    fun trustedActivityLaunchesUrlInBrowserSession() {
        // Registers a browser with a Custom Tabs service before show(), and idle() runs the queued
        // main-looper work before the launch intent is read.
        StandInBrowser.install(activity)
        show(DrareraRenderingAndroid.TrustedActivity)
        idle()
        val intent = startedIntent()
        assertEquals(StandInBrowser.PACKAGE, intent.`package`)
        assertEquals(url, intent.dataString)
        assertTrue(intent.getBooleanExtra(TrustedWebUtils.EXTRA_LAUNCH_AS_TRUSTED_WEB_ACTIVITY, false))
    }

    @Test
    fun overlayShowsCentredPopupWithJavaScriptWebView() {
        show(DrareraRenderingAndroid.WebViewOverlay)
        val decor = activity.window.decorView
        assertTrue(popup()!!.isShowing)
        // The overlay is 200 narrower and 300 shorter than the decor view; for example, a
        // 1080x1920 window would give an 880x1620 popup.
        assertEquals(decor.width - 200, popup()!!.width)
        assertEquals(decor.height - 300, popup()!!.height)
        assertTrue(popupWebView().settings.javaScriptEnabled)
        assertEquals(url, shadowOf(popupWebView()).lastLoadedUrl)
    }

    @Test
    fun bottomSheetShowsFullWidthHalfHeightPopup() {
        show(DrareraRenderingAndroid.WebViewBottomSheet)
        val decor = activity.window.decorView
        assertTrue(popup()!!.isShowing)
        assertEquals(decor.width, popup()!!.width)
        // The height uses integer division, so for example a decor height of 801 gives 400.
        assertEquals(decor.height / 2, popup()!!.height)
    }

    @Test
    fun drawerShowsNoPopupButIsWiredForMessages() {
        val sdk = show(DrareraRenderingAndroid.WebViewDrawer)
        assertNull(popup())
        runBlocking { sdk.initializeCommunication(object : DrareraMessageCallback { override fun receivedMessage(message: String) {} }) }
        // single() fails on zero or several messages, so the drawer must deliver exactly one: the
        // handshake.
        assertEquals("__handshake", JSONObject(received.single().toString()).getString("action"))
    }

    @Test
    fun handshakeIsPostedAndThePagesReplyReachesTheCallbackOnce() {
        val sdk = show(DrareraRenderingAndroid.WebViewOverlay)
        val replies = mutableListOf<String>()
        runBlocking { sdk.initializeCommunication(object : DrareraMessageCallback { override fun receivedMessage(message: String) { replies.add(message) } }) }
        idle()
        val handshake = JSONObject(received.single().toString())
        assertEquals("request", handshake.getString("type"))
        assertEquals("__handshake", handshake.getString("action"))
        assertEquals(1, handshake.getJSONArray("supportedVersions").getInt(0))
        // The test plays the page by calling the object registered under the name "message".
        val page = shadowOf(popupWebView()).getJavascriptInterface("message") as JsObject
        val reply = """{ "type" : "resolve", "correlationId" : "${handshake.getString("correlationId")}" }"""
        // A reply with a foreign correlationId must not reach the callback, and the matching reply
        // sent twice must arrive only once.
        page.postMessage("""{ "type" : "resolve", "correlationId" : "other" }""", "")
        page.postMessage(reply, "")
        page.postMessage(reply, "")
        assertEquals(listOf(reply), replies)
    }

    @Test
    fun pageFinishedCallsHasLoadedWebFiveSecondsLater() {
        show(DrareraRenderingAndroid.WebViewOverlay)
        val start = System.nanoTime()
        shadowOf(popupWebView()).webViewClient.onPageFinished(popupWebView(), url)
        // Waits up to 10 s for hasLoadedWeb; the elapsed time must then be at least 5000 ms.
        assertTrue(loaded.await(10, TimeUnit.SECONDS))
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 5000)
    }

    @Test
    fun cleanUpRemovesMessageInterface() {
        // This exercises WebViewPost on its own with a bare WebView, without DrareraSDK.
        val web = android.webkit.WebView(activity)
        activity.setContentView(web)
        val webViewPost = WebViewPost()
        webViewPost.setupWithWebView(web, PostMessenger(), DrareraLogger().apply { init(DrareraDebug.None) })
        webViewPost.setup()
        idle()
        assertNotNull(shadowOf(web).getJavascriptInterface("message"))
        webViewPost.cleanUp()
        idle()
        assertNull(shadowOf(web).getJavascriptInterface("message"))
    }

    @Test
    fun signatureUrlIsTheShownUrlAndCarriesTheSignature() {
        val sdk = show(DrareraRenderingAndroid.FullBrowser)
        // Before updateSignature the signature URL equals the launched URL; afterwards
        // "&signature=sig" is appended to it.
        assertEquals(startedIntent().dataString, sdk.urlForSignature())
        sdk.updateSignature("sig")
        assertEquals("$url&signature=sig", sdk.urlForSignature())
    }

    @Test
    fun swapsUrlKeepsTheVerifySwapsPath() {
        // The Swaps flow inserts /verify/swaps between the host and the query.
        assertEquals("https://buy-sandbox.drarera.com/verify/swaps?apiKey=pk_1&currencyCode=eth&email=a%40b.c", url(DrareraFlow.Swaps, DrareraEnvironment.Sandbox))
    }

    @Test
    fun urlHasFlowHostEnvironmentSuffixApiKeyAndOptions() {
        assertEquals(url, url(DrareraFlow.Buy, DrareraEnvironment.Sandbox))
        // The flow picks the host (buy or sell), and Production drops the -sandbox suffix.
        assertEquals("https://sell.drarera.com?apiKey=pk_1&currencyCode=eth&email=a%40b.c", url(DrareraFlow.Sell, DrareraEnvironment.Production))
    }

    @Test(expected = NoSuchElementException::class)
    fun debugLevelFromUnknownIntIsRefused() {
        // No debug level maps to 4, so fromInt must throw.
        DrareraDebug.fromInt(4)
    }
}
