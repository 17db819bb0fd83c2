package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.utils.GuavaUtil
import javax.inject.Inject

class GuavaPerformanceHelper @Inject constructor() {

    /**
     * Initializes the domain verification classes in the background so that they are
     * already loaded when they are needed later.
     */
    fun ensureDomainVerificationClassesAreInitialized() {
        // The result is discarded; the call only forces the domain validation classes to load off
        // the calling thread.
        KeeperExecutor.executor.submit(Runnable {
            GuavaUtil.isValidWebDomain("passkeys.example")
        })
    }

    companion object {
        private const val TAG = "GuavaPerformanceHelper"
    }
}
