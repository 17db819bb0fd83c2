/*
 * Holds one display row of recent account activity as ready-made text.
 */
package com.peldenia.android_apps.keeper.account

data class RecentActivityLog(
    val location: String,
    val deviceUid: String,
    val secondsAgoText: String,
    val countryName: String,
    val deviceName: String
)
