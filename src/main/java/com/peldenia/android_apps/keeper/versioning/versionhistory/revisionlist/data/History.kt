/*
 * One history entry from the server. data and extra stay Base64 encoded and encrypted until the
 * mapper decrypts them with the record key.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data

import org.json.JSONObject

internal data class History(
        val recordUid: String,
        val data: String,
        val extra: String,
        val clientModifiedTime: Long,
        val version: Int,
        val revision: Long,
        val udataJson: JSONObject
)
