package com.drarera.sdk

import android.net.Uri

/**
 * Only the Swaps flow gets a path; the apiKey and every option are sent as query parameters.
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
            .appendPath(path)
            .appendQueryParameter("apiKey", mAPIKey)

        // Each option's enum name becomes the query key. A null map adds nothing beyond apiKey.
        mProperties?.entries?.forEach { (key, value) ->
            uri.appendQueryParameter(key.toString(), value.toString())
        }

        val string = uri.build().toString()
        mLogger.addLog("URL Created: $string", DrareraDebug.Info)
        return string
    }
}
