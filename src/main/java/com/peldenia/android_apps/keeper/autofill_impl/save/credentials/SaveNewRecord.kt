/*
 * Creates and stores a new record from the captured username and password. save first suggests a
 * title from the request's domains and the client app label, then has RecordCreator build the
 * record, and then persists it through the DAO. Only a record the DAO reports as saved goes on to
 * three further steps, in this order: a blocking BreachWatch scan, a password-reuse check and a
 * user-folder entry. After those steps it returns UpdateSuccessful.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordCreator
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordCreator.RecordCreatorResult
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordTitleCreator
import com.peldenia.android_apps.keeper.autofill_impl.save.SaveResult
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaver.BreachWatchRecordScanner
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaver.CredentialSaverPasswordEventAuditor
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaver.SaveAction
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository

internal class SaveNewRecord(
        private val recordDao: RecordDaoFacade,
        private val autofillClientInfo: AutofillClientInfo,
        private val requestAuthenticationDomains: RequestAuthenticationDomains,
        private val breachWatchRecordScanner: BreachWatchRecordScanner,
        private val passwordEventAuditor: CredentialSaverPasswordEventAuditor,
        private val recordTitleCreator: RecordTitleCreator,
        private val recordProxy: RecordProxy,
        private val resourceProvider: ResourceProvider,
        private val subfolderRepository: SubfolderRepository,
        private val recordCreator: RecordCreator,
        fillCredentialsValues: FillCredentialsValues) : SaveAction {

    /**
     * Both values are copied out of FillCredentialsValues at construction; the username may be
     * null, but the password is required.
     */
    private val username: String? = fillCredentialsValues.username
    private val password: String = fillCredentialsValues.password

    override fun save(): SaveResult {
        // The suggested title depends on the request's authentication domains and the client app
        // label, not on the username.
        val newRecordTitle = getNewRecordTitle()
        val creatorResult = createRecord(newRecordTitle, username, password)
        return when (creatorResult) {
            is RecordCreatorResult.Success -> {
                // The scan, reuse check and folder link run only when the DAO reports a save.
                // Otherwise the generic save error string is returned.
                if (recordDao.save(creatorResult.record)) {
                    performBreachWatchScan(creatorResult.record)
                    // The password is read back from the created record rather than taken from the
                    // captured value; a null result becomes an empty string for the reuse check.
                    val passwordValue = recordProxy.getPassword(creatorResult.record).orEmpty()
                    // The uid is forced non-null, so a created record without a uid throws here,
                    // after the DAO save and the scan have already run.
                    auditReusePasswordEvent(passwordValue, creatorResult.record.uid!!)
                    // Adds a user-folder entry for the new uid, with a null first argument and 0
                    // as the third.
                    subfolderRepository.saveUserFolderRecord(UserFolderRecordVo(null, creatorResult.record.uid!!, 0))
                    SaveResult.UpdateSuccessful
                } else {
                    SaveResult.Error(resourceProvider.getString(R.string.Save_error))
                }
            }
            // A creator failure produces the same generic save-error message as a failed DAO save,
            // so callers cannot tell the two cases apart.
            RecordCreatorResult.Error -> {
                val message = resourceProvider.getString(R.string.Save_error)
                SaveResult.Error(message)
            }
        }
    }

    private fun getNewRecordTitle(): String = recordTitleCreator.getSuggestedRecordTitle(
            requestAuthenticationDomains,
            autofillClientInfo.clientAppLabel)

    private fun performBreachWatchScan(record: Record) {
        // This is not a first scan and not a removed-EUID-only scan, there are no removed EUIDs,
        // and only this record is scanned.
        val scanObservable = breachWatchRecordScanner.scan(false, false, null, record)
        // Blocks the current thread until the scan emits, and discards the response. RxJava's
        // blockingSingle throws if the observable completes empty, emits more than one item, or
        // signals an error.
        scanObservable.blockingSingle()
    }

    private fun createRecord(title: String, username: String?, password: String): RecordCreatorResult =
            recordCreator.createRecord(username, password, title, requestAuthenticationDomains)

    private fun auditReusePasswordEvent(password: String, recordUid: String) =
            passwordEventAuditor.checkForPasswordReuse(password, recordUid)

}
