package com.peldenia.android_apps.keeper.encryption

/**
 * Which re-encryptions to the client key are running in this process. While one runs, AppClientKey
 * reports that kind of data as not yet converted, so it is still read with the data key.
 */
object ClientKeyConversionStatus {
    @Volatile private var recordConversionInProgress = false
    @Volatile private var folderConversionInProgress = false
    @Volatile private var teamConversionInProgress = false
    @Volatile private var databaseSettingsConversionInProgress = false

    fun isRecordConversionInProgress() = recordConversionInProgress
    fun setRecordConversionInProgress(inProgress: Boolean) { recordConversionInProgress = inProgress }

    fun isFolderConversionInProgress() = folderConversionInProgress
    fun setFolderConversionInProgress(inProgress: Boolean) { folderConversionInProgress = inProgress }

    fun isTeamConversionInProgress() = teamConversionInProgress
    fun setTeamConversionInProgress(inProgress: Boolean) { teamConversionInProgress = inProgress }

    fun isDatabaseSettingsConversionInProgress() = databaseSettingsConversionInProgress
    fun setDatabaseSettingsConversionInProgress(inProgress: Boolean) { databaseSettingsConversionInProgress = inProgress }
}
