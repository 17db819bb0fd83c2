/*
 * Outcome of an iterations change: offline, success with the new encryption parameters, or failure
 * with the server's error JSON.
 */
package com.peldenia.android_apps.keeper.common.login

import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import org.json.JSONObject

sealed class ChangeIterationsResult {

    object NotOnline: ChangeIterationsResult()

    data class Success(
        val encryptionParams: EncryptionParams,
    ): ChangeIterationsResult()

    data class Failure(
        val errorJson: JSONObject,
    ): ChangeIterationsResult()
}
