package com.drarera.sdk

/**
 * DrareraSDK.show passes this unchanged to WebView.show.
 */
enum class DrareraRenderingAndroid {
    FullBrowser,
    ChromeCustomTabs,
    TrustedActivity,
    WebViewOverlay,
    WebViewDrawer,
    WebViewBottomSheet
}
