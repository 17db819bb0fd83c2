/*
 * Exposes the sync API, the sync task and the sync handlers from the Hilt singleton component, so
 * code that Hilt does not inject can fetch them through this entry point.
 */
package com.peldenia.android_apps.keeper.syncapi

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point for the sync dag objects.
 * Please add every sync dag object here.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SyncEntryPoint {

    /**
     * Each getter returns the binding that the singleton component provides for its type.
     */
    fun getInternetSyncTask(): InternetSyncTask

    fun getSyncApi(): SyncApi

    fun getSyncHandler(): SyncHandler

    fun getSyncPendingHandler(): SyncPendingHandler

    fun getSyncSharedFolderFolderHandler(): SyncSharedFolderFolderHandler

    fun getSyncSharedFolderRecordHandler(): SyncSharedFolderRecordHandler

    fun getSyncTeamHandler(): SyncTeamHandler

    fun getSyncUserFolderHandler(): SyncUserFolderHandler

    fun getSyncUserFolderRecordHandler(): SyncUserFolderRecordHandler
}
