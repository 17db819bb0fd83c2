/*
 * Holds a device description and drawable ids for a device picture and its state badges. Each
 * default points to an unknown-device or generic badge drawable, so a bare DeviceIcon() is a
 * complete fallback.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement

import androidx.annotation.DrawableRes
import com.peldenia.android_apps.keeper.account.R

data class DeviceIcon(
    val deviceDescription: String = "",
    @DrawableRes val device: Int = R.drawable.unknown_device_default,
    @DrawableRes val deviceLocked: Int = R.drawable.unknown_device_locked,
    @DrawableRes val loggedIn: Int = R.drawable.unknown_device_active,
    @DrawableRes val locked: Int = R.drawable.badge_locked,
    @DrawableRes val linked: Int = R.drawable.badge_linked,
    @DrawableRes val linkedLocked: Int = R.drawable.badge_linked_locked
)
