/*
 * Turns a BreachWatch security data message into a JSON object that holds its record UID, as an
 * encoded string, and its revision.
 */
@file:JvmName("SyncHandlerUtilsKt")

package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Vault
import org.json.JSONObject

fun Vault.BreachWatchSecurityData.toJson(): JSONObject {
    val json = JSONObject()
    json.put("record_uid", recordUid.toEncodedString())
    json.put("revision", revision)
    return json
}
