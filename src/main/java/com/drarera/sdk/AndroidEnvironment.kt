package com.drarera.sdk

import android.net.Uri

/**
 * Only the Swaps flow gets a path; the apiKey, every option and a set signature are sent as query
 * parameters.
 */
class AndroidEnvironment: Environment() {
    override fun getFullURL(): String {
        val base = getBaseURL()
        var path = ""

        if (mFlow == DrareraFlow.Swaps) {
            path += "/verify/swaps"
        }

        val uri = Uri.Builder()
            .scheme("https")
            .authority(base)
            .path(path)
            .appendQueryParameter("apiKey", mAPIKey)

        // Each option's enum name becomes the query key. A null map adds nothing beyond apiKey.
        mProperties?.entries?.forEach { (key, value) ->
            uri.appendQueryParameter(key.toString(), value.toString())
        }

        if (mSignature.isNotEmpty()) {
            uri.appendQueryParameter("signature", mSignature)
        }

        val url = uri.build().toString()
        mLogger.addLog("URL Created: $url", DrareraDebug.Info)
        return url
    }
}
