package com.drarera.sdk

class DrareraLogger {
    private lateinit var mDebugLevel: DrareraDebug

    fun init(debugLevel: DrareraDebug) {
        mDebugLevel = debugLevel
    }

    /**
     * A message below the chosen debug level is not printed, and level None prints nothing. init
     * must run first, since the comparison reads the lateinit level.
     */
    fun addLog(string: String, level: DrareraDebug) {
        if (mDebugLevel == DrareraDebug.None || level.value < mDebugLevel.value) {
            return
        }

        println("DRARERA SDK / DEBUG LEVEL: ${level.stringValue()} / LOG: $string")
    }
}
