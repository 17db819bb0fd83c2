/*
 * Holds the drawable IDs and optional badge description chosen for a device icon.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.ui

data class DeviceIconState(
    val deviceIcon: Int,
    val badge: Int,
    val badgeDescriptionRes: Int?
)
