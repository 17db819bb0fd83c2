/*
 * Fetches backup data key details for an email address, returning either BackupDataKeyData or an
 * error JSONObject.
 */
package com.peldenia.android_apps.keeper.servicecallapi.getbackupdatakey

import org.json.JSONObject

interface GetBackupDataKeyApi {

    sealed class GetBackupDataKeyResult {
        data class Success(val backupDataKeyData : BackupDataKeyData): GetBackupDataKeyResult()
        data class Error(val errorJson: JSONObject) : GetBackupDataKeyResult()

        /**
         * The backup and its date are nullable, so callers must handle their absence; iterations
         * is kept as a String.
         */
        data class BackupDataKeyData(
            val securityQuestion: String,
            val dataKeyBackup: String?,
            val dataKeyBackupDate: Long?,
            val salt: String,
            val iterations: String
        )
    }

    fun getBackupDataKey(emailAddress: String): GetBackupDataKeyResult
}
