/*
 * Target backend; only Production drops the "-sandbox" host suffix.
 */
package com.drarera.sdk

enum class DrareraEnvironment {
    Production,
    Sandbox
}
