/*
 * Pairs a record's uid and title with its TOTP JSON.
 */
package com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.data

import org.json.JSONObject

data class RecordTotpData(
    val recordUid: String,
    val recordTitle: String,
    val totpExtraJson: JSONObject
)
