/*
 * Per-user settings as a mutable data class that kotlinx.serialization can encode and decode.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding uses it for any missing key.
 */
@Serializable
data class UserSettings(
    var VAULT_DEFAULT_VIEW_BY: String? = "all_tab_view_mode",
    var VAULT_RECORD_TYPE_HEADERS_OPEN: List<String> = ArrayList(),
    var recordTypesSortOrder: String = "",
    var lastInteractionTime: Long = 0L
)
