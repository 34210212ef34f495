package com.drarera.sdk

class DrareraLogger {
    private lateinit var mDebugLevel: DrareraDebug

    fun init(debugLevel: DrareraDebug) {
        mDebugLevel = debugLevel
    }

    /**
     * Every message is printed whatever its level. init must run first, since the comparison reads
     * the lateinit level.
     */
    fun addLog(string: String, level: DrareraDebug) {
        val newString = "DRARERA SDK / DEBUG LEVEL: ${level.stringValue()} / LOG: $string"
        println(newString)

        if (level.value < mDebugLevel.value) {
            // Level check currently has no effect
        }
    }
}
