package com.peldenia.android_apps.keeper.autofill

import android.service.autofill.SavedDatasetsInfo
import android.service.autofill.SavedDatasetsInfoCallback
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Handles the system's saved datasets info requests by querying the database
 * for the number of records that have a password.
 */
class SavedDatasetsInfoRequestDelegate @Inject constructor(
    private val autofillLoginStatus: AutofillLoginStatus,
    private val keyManager: KeyManager,
    private val recordProxy: RecordProxy,
    private val recordDaoFacade: RecordDaoFacade,
    private val contextProvider: CoroutineContextProvider
) {
    /**
     * Reports the number of non-deleted records with a non-blank password, or an error
     * when the user is not logged in or the keys are not available.
     */
    suspend fun handleSavedDatasetsInfoRequest(callback: SavedDatasetsInfoCallback) {
        // Without a login, the system is told that user action is needed instead of getting a
        // count.
        if (!autofillLoginStatus.isLoggedIn()) {
            callback.onError(SavedDatasetsInfoCallback.ERROR_NEEDS_USER_ACTION)
            return
        }

        // Passwords cannot be read without the keys, so no count can be given.
        if (!keyManager.haveKeys()) {
            callback.onError(SavedDatasetsInfoCallback.ERROR_NEEDS_USER_ACTION)
            return
        }

        var passwordWithCountRepoRecords = ioContext {
            // Every non-deleted record is loaded and its password read, so this runs off the main
            // thread. Blank means empty or whitespace only: passwords "a", "" and " " count 1.
            recordDaoFacade.recordsWithoutDeletions.count { !recordProxy.getPassword(it).isNullOrBlank() }
        }

        callback.onSuccess(setOf(SavedDatasetsInfo("passwords", passwordWithCountRepoRecords)))
    }

    private suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T): T {
        return withContext(contextProvider.io, block)
    }
}
