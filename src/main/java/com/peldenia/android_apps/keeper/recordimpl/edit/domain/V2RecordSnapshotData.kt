/*
 * Holds one capture of the edit form: text fields plus JSON for TOTP, custom fields and files.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import org.json.JSONArray
import org.json.JSONObject

data class V2RecordSnapshotData(
    val title: String,
    val login: String,
    val password: String,
    val totp: JSONObject?,
    val url: String,
    val customFields: JSONArray,
    val files: JSONArray,
    val notes: String,
)
