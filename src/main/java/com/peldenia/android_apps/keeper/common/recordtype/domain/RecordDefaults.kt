/*
 * Marks one record as the default payment card and clears that status elsewhere.
 * updateDefaultPaymentCard switches to the IO context, sets the flag on the record, saves it, and
 * when the flag is turned on resets it on every other stored record and on the profile, then
 * starts an internet sync. The helpers reject the UI thread because they touch the database and
 * block on the profile stream.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain

import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.utils.CoreUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class RecordDefaults @Inject constructor(
    private val recordDaoFacade: RecordDaoFacade,
    private val profileHelper: ProfileHelper,
    private val internetSyncFacade: InternetSyncFacade,
    private val contextProvider: CoroutineContextProvider
) {

    suspend fun updateDefaultPaymentCard(isDefault: Boolean, record: Record) = ioContext {
        record.setIsDefaultPayment(isDefault)
        ensureRevisionAndSaveRecord(record)
        // Clearing runs only when the flag is set; turning it off leaves other records and the
        // profile untouched. The record is saved first and its uid excluded, so it keeps the new
        // flag.
        if (isDefault) {
            clearRecordDefaultPayment(record.uid)
            clearDefaultPaymentProfile()
        }
        sync()
    }

    fun clearRecordDefaultPayment(excludeUid: String? = null) {
        // require throws IllegalArgumentException when called on the UI thread.
        require(!CoreUtils.isUiThread()) { "function must be run from a background thread" }

        // With excludeUid null no uid is excluded, so every live record carrying the flag is reset
        // and saved as modified.
        recordDaoFacade.recordsWithoutDeletions
            .filter { it.uid != excludeUid }
            .filter { it.isDefaultPayment() }
            .forEach {
                it.setIsDefaultPayment(false)
                recordDaoFacade.save(it, RecordDAO.Extra.Save, RecordDAO.RecordModified.MarkRecordModified, RecordDAO.Force.DoNotForce)
            }
    }

    internal fun clearDefaultPaymentProfile() {
        require(!CoreUtils.isUiThread()) { "function must be run from a background thread" }

        // blockingFirst waits for the first emitted profile; a null result returns without
        // changes.
        val profile = profileHelper.retrieve().blockingFirst() as FullProfile? ?: return
        profileHelper.update(FullProfile(profile.profile().clearDefaultPaymentCard(), profile.fullName(), profile.picture()))
    }

    internal fun ensureRevisionAndSaveRecord(record: Record) {
        // Copies the stored revision onto the record so the save uses the database's current
        // revision; a record not yet stored keeps its own.
        val recordInDb = recordDaoFacade.getRecordByUid(record.uid)
        if (recordInDb != null) {
            record.revision = recordInDb.revision
        }
        recordDaoFacade.save(
            record,
            RecordDAO.Extra.DoNotSave,
            RecordDAO.RecordModified.MarkRecordModified,
            RecordDAO.Force.DoNotForce
        )
    }

    internal fun sync() {
        internetSyncFacade.runInternetSync()
    }

    private suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T) = withContext(contextProvider.io, block = block)
}
