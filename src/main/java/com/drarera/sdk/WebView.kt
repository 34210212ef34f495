/*
 * Opens the environment's full URL in one of several ways chosen by a DrareraRenderingAndroid
 * value: the default browser, a Custom Tab, a trusted web activity, or an in-app
 * android.webkit.WebView shown in a PopupWindow. init must run before show, since show reads
 * lateinit fields that init sets. init also creates one WebViewPost and registers it with the
 * PostMessenger. In the in-app modes, show hands that same WebViewPost the new WebView so messages
 * can be posted into it, and the delegate hears that the web has loaded five seconds after each
 * page finishes.
 */
package com.drarera.sdk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.webkit.WebViewClient
import android.widget.PopupWindow
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.TrustedWebUtils
import com.drarera.sdk.PostMessage.PostMessenger
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebView {
    private lateinit var mContext: Context
    private lateinit var mActivity: Activity
    private lateinit var mEnvironment: AndroidEnvironment
    private lateinit var mPopupWindow: PopupWindow
    private lateinit var mWebViewPost: WebViewPost
    private lateinit var mPostMessenger: PostMessenger
    var  mDelegate: DrareraCallbackInterface? = null
    lateinit var  mLogger: DrareraLogger

    fun init(environment: AndroidEnvironment, delegate: DrareraCallbackInterface? = null, context: Context, activity: Activity, logger: DrareraLogger, postMessenger: PostMessenger) {
        mDelegate = delegate
        mEnvironment = environment
        mContext = context
        mActivity = activity
        mLogger = logger
        mPostMessenger = postMessenger
        mWebViewPost = WebViewPost()
        // The PostMessenger holds this WebViewPost before it has any WebView; the WebView is
        // attached to it only when show runs in an in-app mode.
        postMessenger.setupPostMessenger(logger, mWebViewPost)
        // A single PopupWindow is reused across show calls, and each in-app show replaces its
        // content view.
        mPopupWindow = PopupWindow(mContext)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun show(rendering : DrareraRenderingAndroid) {
        // The URL constructor throws MalformedURLException on a malformed address before any
        // branch runs.
        val baseUrl = URL(mEnvironment.getFullURL())


        if (rendering == DrareraRenderingAndroid.FullBrowser) {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(baseUrl.toString())
            )
            // NEW_TASK lets startActivity work when mContext is not an Activity, such as an
            // application context.
            browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(browserIntent)
        } else if (rendering == DrareraRenderingAndroid.ChromeCustomTabs) {

            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            customTabsIntent.launchUrl(mContext, Uri.parse(baseUrl.toString()))

        } else if (rendering == DrareraRenderingAndroid.TrustedActivity) {

            // A trusted web activity needs a session, which the browser's Custom Tabs service grants.
            val connection = object : CustomTabsServiceConnection() {
                override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                    val customTabsIntent = CustomTabsIntent.Builder(client.newSession(null)).build()
                    customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    TrustedWebUtils.launchAsTrustedWebActivity(mContext, customTabsIntent, Uri.parse(
                        baseUrl.toString()))
                }

                override fun onServiceDisconnected(name: ComponentName) {}
            }
            // Binding is asynchronous, so the trusted activity launches later, from
            // onCustomTabsServiceConnected, once the browser's service connects.
            CustomTabsClient.bindCustomTabsService(mContext, CustomTabsClient.getPackageName(mContext, null), connection)

        } else {

            val web = android.webkit.WebView(mContext)
            web.settings.javaScriptEnabled = true;
            web.loadUrl(baseUrl.toString())

            // This gives WebViewPost its target WebView; the "message" JavaScript interface is
            // only added when WebViewPost.setup runs.
            mWebViewPost.setupWithWebView(web, mPostMessenger, mLogger, mDelegate)

            web.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
                    // With Dispatchers.Unconfined the coroutine resumes after the delay on
                    // whichever thread resumes it, so the logger and hasLoadedWeb may run off the
                    // main thread.
                    GlobalScope.launch(Dispatchers.Unconfined) {

                        // onPageFinished fires for every finished page, so each navigation
                        // produces its own hasLoadedWeb call 5000 ms later.
                        delay(5000)
                        mLogger.addLog("Finished Loading Web", DrareraDebug.Info)

                        mDelegate?.hasLoadedWeb()

                    }
                }
            })


            mPopupWindow.setContentView(web)
            mPopupWindow.isOutsideTouchable = true


            // The popup size comes from the decor view, whose width and height are 0 before it has
            // been laid out.
            val viewToAppearOn = mActivity.window.decorView


            if(rendering == DrareraRenderingAndroid.WebViewDrawer)  {
            } else if (rendering == DrareraRenderingAndroid.WebViewOverlay) {

                // This leaves a margin on each side; for example, a 1080x1920 decor view gives an
                // 880x1620 popup centred on screen.
                mPopupWindow.width = viewToAppearOn.width - 200
                mPopupWindow.height =
                    viewToAppearOn.height - 300

                mPopupWindow.showAtLocation(viewToAppearOn, Gravity.CENTER, 0, 0)

            } else if (rendering == DrareraRenderingAndroid.WebViewBottomSheet) {


                // A full-width popup at half the height is pinned to the bottom; for example, a
                // 1080x1920 decor view gives 1080x960.
                mPopupWindow.width = viewToAppearOn.width
                mPopupWindow.height = viewToAppearOn.height/2

                mPopupWindow.showAtLocation(viewToAppearOn, Gravity.BOTTOM, 0, 0)



            }


        }



    }

}
