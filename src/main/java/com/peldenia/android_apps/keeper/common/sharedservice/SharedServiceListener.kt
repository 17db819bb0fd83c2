/*
 * Callback interface whose single method receives an InternetSyncState value.
 */
package com.peldenia.android_apps.keeper.common.sharedservice

interface SharedServiceListener {

    fun onInternetSyncState(state: InternetSyncState)
}
