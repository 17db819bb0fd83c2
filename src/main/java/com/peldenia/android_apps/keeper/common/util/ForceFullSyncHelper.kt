/*
 * Decides whether the logged-in user's local data should get a forced full sync, records that
 * decision on the user's fullSyncState and saves it through LocalUserProcessor. A force happens
 * when called from registration, when full sync is enabled and not yet pending, or when the last
 * forced version is less than the target version. forceFullSync is the unconditional form.
 */
package com.peldenia.android_apps.keeper.common.util

import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.localaccountapi.ForceFullSyncVersion

class ForceFullSyncHelper(
    private val loginStatus: LoginStatus,
    private val localUserProcessor: LocalUserProcessor
) {

    companion object {
        private val FULL_SYNC_VERSION = ForceFullSyncVersion(17, 5, 0)
    }

    fun forceFullSyncIfNeeded(
        isFromRegistration: Boolean = false,
        latestVersionToForceAFullSync: ForceFullSyncVersion = FULL_SYNC_VERSION,
        currentSoftwareVersion: String = "18.1.2"
    ): Boolean {
        // With no local user there is nothing to update, so the result is false.
        val localUser = loginStatus.localUser ?: return false
        val state = localUser.fullSyncState
        val fullSyncEnabledBeforeForce = state.isFullSyncEnabled
        val shouldForceFullSync = fullSyncEnabledBeforeForce && !state.isFullSyncPending

        // Example: isFullSyncEnabled true with isFullSyncPending false forces a sync even if the
        // version check passes; with enabled false, it skips unless this is registration or the
        // version check says otherwise.
        if (!isFromRegistration && !shouldForceFullSync &&
            !needsForcedSync(state.lastForcedFullSync, latestVersionToForceAFullSync)
        ) {
            if (!fullSyncEnabledBeforeForce && state.isFullSyncPending) {
                state.isFullSyncEnabled = false
                localUserProcessor.updateUser(localUser)
            }
            return false
        }

        state.fullSyncVersion = null
        // The stamped current version is what the next needsForcedSync call compares against the
        // target.
        state.lastForcedFullSync = ForceFullSyncVersion.parse(currentSoftwareVersion)
        state.isFullSyncEnabled = fullSyncEnabledBeforeForce

        localUserProcessor.updateUser(localUser)
        // True tells the caller that a full sync was forced and saved.
        return true
    }

    /**
     * Check if full sync is needed based on version comparison
     */
    private fun needsForcedSync(
        lastForcedSyncVersion: ForceFullSyncVersion,
        targetVersion: ForceFullSyncVersion
    ): Boolean {
        return lastForcedSyncVersion.isLessThan(targetVersion)
    }

    /**
     * Force full sync - unconditional (equivalent to registration flow)
     */
    fun forceFullSync(currentSoftwareVersion: String = "18.1.2") {
        forceFullSyncIfNeeded(isFromRegistration = true, currentSoftwareVersion = currentSoftwareVersion)
    }
}
