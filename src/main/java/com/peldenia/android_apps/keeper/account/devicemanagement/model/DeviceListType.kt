package com.peldenia.android_apps.keeper.account.devicemanagement.model

/**
 * The section a device row is listed under: this session's device, devices grouped with
 * another one, and the rest.
 */
enum class DeviceListType {
    LoggedIn,
    Grouped,
    Other,
}
