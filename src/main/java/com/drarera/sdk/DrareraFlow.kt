/*
 * Chooses the host, and Swaps also adds the /verify/swaps path.
 */
package com.drarera.sdk

enum class DrareraFlow {
    Buy,
    Sell,
    Swaps;
}
