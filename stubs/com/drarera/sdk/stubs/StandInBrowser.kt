// A plain stand-in browser for tests and the example: the Custom Tabs host, a browser app, can't run
// here. It grants every session and is registered with Robolectric as a browser with a Custom Tabs
// service. Compiled with the tests, not into the library.
package com.drarera.sdk.stubs

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import org.robolectric.Shadows.shadowOf

class StandInBrowser : CustomTabsService() {
    override fun newSession(sessionToken: CustomTabsSessionToken) = true
    override fun warmup(flags: Long) = true
    override fun mayLaunchUrl(sessionToken: CustomTabsSessionToken, url: Uri?, extras: Bundle?, otherLikelyBundles: List<Bundle>?) = false
    override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
    override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?) = false
    override fun requestPostMessageChannel(sessionToken: CustomTabsSessionToken, postMessageOrigin: Uri) = false
    override fun postMessage(sessionToken: CustomTabsSessionToken, message: String, extras: Bundle?) = RESULT_FAILURE_DISALLOWED
    override fun validateRelationship(sessionToken: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = false
    override fun receiveFile(sessionToken: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false

    companion object {
        const val PACKAGE = "com.drarera.standin.browser"

        /** Installs the browser's activity and Custom Tabs service, and binds the service to this stand-in. */
        fun install(context: Context) {
            val packageManager = shadowOf(context.packageManager)
            val activity = ComponentName(PACKAGE, "$PACKAGE.BrowserActivity")
            packageManager.addActivityIfNotPresent(activity)
            packageManager.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
            })
            val service = ComponentName(PACKAGE, StandInBrowser::class.java.name)
            packageManager.addServiceIfNotPresent(service)
            packageManager.addIntentFilterForService(service, IntentFilter(ACTION_CUSTOM_TABS_CONNECTION))
            shadowOf(context.applicationContext as Application)
                .setComponentNameAndServiceForBindService(service, StandInBrowser().onBind(Intent()))
        }
    }
}
