/*
 * Enumerates exactly two states, Settled and Confirming, carrying no data or behavior.
 */
package com.peldenia.android_apps.keeper.accountapi

enum class SwipeState {
    Settled,
    Confirming
}
