/*
 * Gives code that holds only a Context access to sync components from the Hilt graph. Each getter
 * looks up SyncEntryPoint again through EntryPointAccessors.fromApplication and returns that entry
 * point's object. The provider caches nothing, so whether repeated calls share an instance depends
 * on the Hilt bindings.
 */
package com.peldenia.android_apps.keeper.syncapi

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

class SyncProvider(context: Context) {
    /**
     * The application context, so a provider built from an Activity does not keep that Activity
     * alive.
     */
    val appContext = context.applicationContext

    fun getSyncEntryPoint(): SyncEntryPoint {
        return EntryPointAccessors.fromApplication(appContext, SyncEntryPoint::class.java)
    }

    fun getInternetSyncTask(): InternetSyncTask {
        return getSyncEntryPoint().getInternetSyncTask()
    }

    fun getSyncApi(): SyncApi {
        return getSyncEntryPoint().getSyncApi()
    }

    fun getSyncHandler(): SyncHandler {
        return getSyncEntryPoint().getSyncHandler()
    }

    fun getSyncPendingHandler(): SyncPendingHandler {
        return getSyncEntryPoint().getSyncPendingHandler()
    }

    fun getSyncSharedFolderFolderHandler(): SyncSharedFolderFolderHandler {
        return getSyncEntryPoint().getSyncSharedFolderFolderHandler()
    }

    fun getSyncSharedFolderRecordHandler(): SyncSharedFolderRecordHandler {
        return getSyncEntryPoint().getSyncSharedFolderRecordHandler()
    }

    fun getSyncTeamHandler(): SyncTeamHandler {
        return getSyncEntryPoint().getSyncTeamHandler()
    }

    fun getSyncUserFolderHandler(): SyncUserFolderHandler {
        return getSyncEntryPoint().getSyncUserFolderHandler()
    }

    fun getSyncUserFolderRecordHandler(): SyncUserFolderRecordHandler {
        return getSyncEntryPoint().getSyncUserFolderRecordHandler()
    }
}
