/*
 * Domain counterpart of RecordTotpData: record uid, title and TOTP JSON.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain

import org.json.JSONObject

data class RecordTwoFactorCode(
    val recordUid: String,
    val recordTitle: String,
    val totpExtraJson: JSONObject
)
