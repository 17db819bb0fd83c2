/*
 * Carries one record's uid, title and TOTP JSON between the mapping steps.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data

import org.json.JSONObject

data class RecordTotpData(
    val recordUid: String,
    val recordTitle: String,
    val totpExtraJson: JSONObject
)
