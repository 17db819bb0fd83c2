/*
 * Outcome of fetching the backup data key: Success wraps the parsed fields, and Error carries the
 * server message or result code. BackupDataKeyData is a plain holder, not itself a result.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain

sealed class GetBackupDataKeyDataResult {
    data class Success(val backupDataKeyData: BackupDataKeyData): GetBackupDataKeyDataResult()
    data class BackupDataKeyData(
        val securityQuestion: String,
        val dataKeyBackup: String?,
        val dataKeyBackupDate: Long?,
        val salt: String,
        val iterations: String
    )
    data class Error(val message: String): GetBackupDataKeyDataResult()
}
