/*
 * Describes one security key by its validity flag, date added, device name and id.
 */
package com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth

data class SecurityKey(
    val valid: Boolean,
    val dateAdded: Long,
    val deviceName: String,
    val deviceId: String
)
