package com.drarera.sdk

open class Environment {
    lateinit var mLogger: DrareraLogger
    var mConfigEnvironment = DrareraEnvironment.Sandbox
    var mAPIKey: String = ""
    var mProperties: Map<DrareraOptions, Any>? = null
    var mSignature: String = ""
    // The flow can be buy, sell or swaps.
    // The mFlow type will affect the base URL used for the SDK.
    var mFlow = DrareraFlow.Buy

    /**
     * Must run before getFullURL, because mLogger is lateinit and getFullURL logs through it.
     */
    fun init(apiKey: String, environment: DrareraEnvironment, properties:  Map<DrareraOptions, Any>? = null, logger: DrareraLogger, flow: DrareraFlow ) {
        mAPIKey = apiKey
        mConfigEnvironment = environment
        mProperties = properties
        mLogger = logger
        mFlow = flow
    }

    fun setSignature(signature: String) {
        mSignature = signature
    }

    open fun getFullURL(): String {
        return getBaseURL()
    }

    fun getBaseURL(): String {
        // Only Production drops the suffix. For example, Sandbox with Sell gives
        // "sell-sandbox.drarera.com".
        val staging = if (mConfigEnvironment == DrareraEnvironment.Production) "" else "-sandbox"

        if (mFlow == DrareraFlow.Buy) {
            return "buy$staging.drarera.com"
        } else if (mFlow == DrareraFlow.Swaps) {
            return "buy$staging.drarera.com"
        } else if (mFlow == DrareraFlow.Sell) {
            return "sell$staging.drarera.com"
        }
        // Reached only if a flow is added that the branches above don't cover.
        return ""
    }
}
