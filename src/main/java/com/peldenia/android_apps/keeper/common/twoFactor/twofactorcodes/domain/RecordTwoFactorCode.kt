package com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.domain

import org.json.JSONObject

/**
 * Domain model for a record's TOTP code.
 *
 * @property recordUid The UID of the record
 * @property recordTitle The title of the record
 * @property totpExtraJson The TOTP configuration as JSON
 */
data class RecordTwoFactorCode(
    val recordUid: String,
    val recordTitle: String,
    val totpExtraJson: JSONObject,
)
