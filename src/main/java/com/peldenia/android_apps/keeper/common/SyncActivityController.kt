/*
 * Defines a contract for an object that both receives internet sync callbacks and starts the sync
 * task itself.
 */
package com.peldenia.android_apps.keeper.common

import com.peldenia.android_apps.keeper.syncapi.InternetSyncTask

interface SyncActivityController : InternetSyncTask.InternetSyncListener {
  fun startInternetSyncTask(requestFullSync: Boolean, runSetReusedPasswords: Boolean, reSyncDown: Boolean)
}
