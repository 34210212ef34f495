/*
 * Ordered log levels; DrareraLogger compares value to filter messages.
 */
package com.drarera.sdk

enum class DrareraDebug(val value: Int) {
    None(0),
    Info(1),
    Warning(2),
    Error(3);

    companion object {
        /**
         * Throws NoSuchElementException for values outside 0..3, since first finds no match.
         */
        fun fromInt(value: Int) = DrareraDebug.values().first { it.value == value }
    }

    fun stringValue(): String {
        return if (this == Info) "INFO" else if (this == Warning) "WARNING" else if (this == Error) "ERROR" else ""
    }
}
