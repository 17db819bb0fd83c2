package com.peldenia.android_apps.keeper.compose

/**
 * The destinations of the main bottom navigation bar. Passed in intents as a Serializable extra.
 */
enum class NavigationBarOptions {
    MY_VAULT,
    FAVORITE,
    TWO_FACTOR_CODE,
    BREACHWATCH
}
