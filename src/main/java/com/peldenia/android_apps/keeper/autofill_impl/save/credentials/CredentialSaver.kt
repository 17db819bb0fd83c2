/*
 * Saves credentials captured by autofill by choosing one save action and running it. getSaveAction
 * checks its cases in a fixed order. A create lockout gives a plan-expired error, and a blank
 * password gives an undefined action. A non-blank record uid updates that record, and anything
 * else creates a new record. The constructor's collaborators are handed to the chosen action. The
 * nested interfaces declare the action contract and the password-audit and breach-scan hooks that
 * actions receive.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordCreator
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordTitleCreator
import com.peldenia.android_apps.keeper.autofill_impl.save.DbDomainLookupFacade
import com.peldenia.android_apps.keeper.autofill_impl.save.SaveResult
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.google.protobuf.ByteString
import io.reactivex.Observable

internal class CredentialSaver(
    private val autofillClientInfo: AutofillClientInfo,
    private val recordDao: RecordDaoFacade,
    private val resourceProvider: ResourceProvider,
    private val dbDomainLookupFacade: DbDomainLookupFacade,
    private val emergencyCheck: EmergencyCheck,
    private val requestAuthenticationDomains: RequestAuthenticationDomains,
    private val breachWatchRecordScanner: BreachWatchRecordScanner,
    private val passwordEventAuditor: CredentialSaverPasswordEventAuditor,
    private val authenticationDomainHelper: AuthenticationDomainHelper,
    private val subfolderRepository: SubfolderRepository,
    private val recordCreator: RecordCreator
) {
    /**
     * The action is built fresh on every call and then run at once, so the result comes from
     * whichever branch getSaveAction picks.
     */
    fun save(fillCredentialsValues: FillCredentialsValues, recordUid: String?): SaveResult {
        return getSaveAction(fillCredentialsValues, recordUid).save()
    }

    private fun getSaveAction(fillCredentialsValues: FillCredentialsValues, recordUid: String?): SaveAction {
        // The lockout is checked first, so even valid credentials report plan expired while it
        // holds.
        if (emergencyCheck.isCreateLockout) {
            return PlanExpiredSaveAction(resourceProvider)
        }

        // A password of only whitespace also counts as blank and never reaches the record actions.
        if (fillCredentialsValues.password.isBlank()) {
            return UndefinedSaveAction(resourceProvider)
        }

        // One proxy is created for each call and handed to whichever record action is chosen.
        val recordProxy = RecordProxy.create()
        // A non-null, non-blank uid returns early with an update action. A uid of "" or " " falls
        // through to creating a new record.
        recordUid?.takeIf { it.isBlank().not() }?.let {
            return UpdateRecord(
                recordDao,
                resourceProvider,
                autofillClientInfo,
                fillCredentialsValues,
                it,
                requestAuthenticationDomains,
                dbDomainLookupFacade,
                breachWatchRecordScanner,
                passwordEventAuditor,
                authenticationDomainHelper,
                recordProxy,
                CredentialSaveUtil()
            )
        }

        // Reached only when there is no lockout, the password is not blank, and the uid is null or
        // blank.
        return SaveNewRecord(
            recordDao,
            autofillClientInfo,
            requestAuthenticationDomains,
            breachWatchRecordScanner,
            passwordEventAuditor,
            RecordTitleCreator(),
            recordProxy,
            resourceProvider,
            subfolderRepository,
            recordCreator,
            fillCredentialsValues,
        )
    }

    /**
     * Each branch of getSaveAction returns one implementation, and save produces its SaveResult.
     */
    internal interface SaveAction {
        fun save(): SaveResult
    }

    /**
     * Password-audit hooks that the record actions receive, keyed by record uid.
     */
    internal interface CredentialSaverPasswordEventAuditor {
        fun passwordChangeEvent(recordUid: String)

        fun checkForPasswordReuse(password: String, recordUid: String)
    }

    /**
     * Breach scanning that the record actions receive, with its parameters passed through
     * unchanged and results delivered as an Observable.
     */
    internal interface BreachWatchRecordScanner {
        fun scan(
            firstScan: Boolean,
            sendRemovedEuidsOnly: Boolean,
            removedEuids: List<ByteString>?,
            singleRecord: Record?
        ): Observable<BreachWatchProcessor.ScanResponse>
    }

    companion object {
        private const val TAG = "CredentialSaver"
    }
}
