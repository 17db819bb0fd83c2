/*
 * Names two app stores, each with its own sync identifier string.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

enum class AppStoreType(val syncUrl: String) {
    GOOGLE("google_play"),
    AMAZON("amazon"),
}
