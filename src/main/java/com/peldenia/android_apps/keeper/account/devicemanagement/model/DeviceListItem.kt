/*
 * Pairs one device row with its list type and whether it is linked.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.model

data class DeviceListItem(
    val device: DeviceManagementListItem,
    val type: DeviceListType,
    val linked: Boolean
)
