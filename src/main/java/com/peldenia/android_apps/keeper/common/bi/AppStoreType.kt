/*
 * Lists the app stores, each carrying a short store string in syncUrl.
 */
package com.peldenia.android_apps.keeper.common.bi

enum class AppStoreType(val syncUrl: String) {
    GOOGLE("google_play"),
    AMAZON("amazon")
}
