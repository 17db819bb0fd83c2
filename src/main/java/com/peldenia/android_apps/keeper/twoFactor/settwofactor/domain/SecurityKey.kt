/*
 * Value holder for one key entry: validity flag, added time, name, id.
 */
package com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain

data class SecurityKey(
    val valid: Boolean,
    val dateAdded: Long,
    val deviceName: String,
    val deviceId: String
)
