/*
 * Holds the device name for the sync screen as Compose state, starting as Build.MODEL. Its online
 * check simply returns the answer of the injected NetworkStatus.
 */
package com.peldenia.android_apps.keeper.sync

import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import javax.inject.Inject

class InternetSyncViewModel @Inject constructor(val networkStatus: NetworkStatus) : ViewModel() {

    var syncName: String by mutableStateOf(Build.MODEL)

    fun isOnline(): Boolean {
        return networkStatus.isOnline()
    }
}
