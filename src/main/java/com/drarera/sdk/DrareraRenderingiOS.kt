package com.drarera.sdk

/**
 * DrareraSDK takes DrareraRenderingAndroid, not this type.
 */
enum class DrareraRenderingiOS {
    FullBrowser,
    SFSafariViewController,
    WebViewOverlay,
    WebViewDrawer,
    WebViewBottomSheet
}
