/*
 * Holds eight setting values together; as a data class it gets value equality, copy and componentN
 * from them.
 */
package com.peldenia.android_apps.keeper.database

data class SettingTableParameters(
    val uid: String,
    val minTimeoutSecs: Int,
    val defaultThemeName: String,
    val defaultTimeoutSeconds: Int,
    val clientKeyStatus: Int,
    val encryptionDefaultIterations: Int,
    val wearDeviceTokenExpireDays: Int,
    val deviceTokenExpireDays: Int
)
