/*
 * Updates an existing stored record with credentials captured by autofill, acting as one save
 * action. save() loads the record by uid and rejects masked passwords. It then writes the login
 * and password and a URL, taken either from the web domain of the credential fields or from a
 * cached lookup of the client app's package. It also merges authentication domains into the
 * record's non-shared data before persisting. Only a successful persist with a changed password
 * triggers the breach scan and the password audit events.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.save.DbDomainLookupFacade
import com.peldenia.android_apps.keeper.autofill_impl.save.SaveResult
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * Built for one record uid; the credentials are read from fillCredentialsValues once, at
 * construction, and are not kept afterwards.
 */
internal class UpdateRecord(
    private val recordDao: RecordDaoFacade,
    private val resourceProvider: ResourceProvider,
    private val autofillClientInfo: AutofillClientInfo,
    fillCredentialsValues: FillCredentialsValues,
    private val recordUid: String,
    private val requestAuthenticationDomains: RequestAuthenticationDomains,
    private val dbDomainLookupFacade: DbDomainLookupFacade,
    private val breachWatchRecordScanner: CredentialSaver.BreachWatchRecordScanner,
    private val passwordEventAuditor: CredentialSaver.CredentialSaverPasswordEventAuditor,
    private val authenticationDomainHelper: AuthenticationDomainHelper,
    private val recordProxy: RecordProxy,
    private val credentialSaveUtil: CredentialSaveUtil
): CredentialSaver.SaveAction {

    private val username: String? = fillCredentialsValues.username
    private val password: String = fillCredentialsValues.password
    // Matches bullet-only passwords, optionally followed by up to three characters
    private val bulletPasswordPattern = Pattern.compile("^[•]*.{0,3}$")

    /**
     * Returns an error without touching anything if the uid has no record or the password looks
     * masked; otherwise every update is applied to the loaded record in memory and only becomes
     * durable through recordDao.save.
     */
    override fun save(): SaveResult {
        val existingRecord = recordDao.getRecordByUid(recordUid)
        return if (existingRecord == null) {
            SaveResult.Error(resourceProvider.getString(R.string.autofill_save_error_invalid_input))
        } else if (isPasswordMasked(password)) {
            invalidPasswordSaveResult()
        } else {
            // Must be read before updatePassword below overwrites the stored password, or the
            // comparison would always find them equal.
            val passwordChanged = !(recordProxy.getPassword(existingRecord) == password)
            // A null or blank username leaves the record's existing login untouched.
            if(!username.isNullOrBlank()) {
                recordProxy.updateLogin(existingRecord, username)
            }
            recordProxy.updatePassword(existingRecord, password)

            val authenticationDomain =
                requestAuthenticationDomains.authenticationDomainForCredentialNodes
            if (authenticationDomain.isWebAuthDomain) {
                // The web domain becomes the record URL only when the helper allows adding a link
                // and the domain is not the NONE placeholder.
                if(credentialSaveUtil.shouldAddLinkToRecord(existingRecord)) {
                    if (authenticationDomain != AuthenticationDomainHelper.NONE) {
                        val recordLink =
                            credentialFieldAuthDomainAsSavableLink(authenticationDomain)
                        recordProxy.updateUrl(existingRecord, recordLink)
                    }
                }
            } else {
                val packageName: String = autofillClientInfo.componentName.packageName
                // For app clients the package name is mapped through the DB cache; only the first
                // cached domain is used, and an empty list or a blank entry leaves the URL
                // unchanged.
                val dbadDomainList = dbDomainLookupFacade.getDomainFromDBCache(packageName)
                val domain = dbadDomainList.firstOrNull()
                if (!domain.isNullOrBlank()) {
                    recordProxy.updateUrl(existingRecord, domain)
                }
            }
            // Runs before recordDao.save so the merged domains are persisted in the same save as
            // the credential changes.
            updateNonSharedData(existingRecord, requestAuthenticationDomains)
            // The breach scan and audits run only when the save succeeds and the password differs.
            // An error is returned if save returns false.
            if (recordDao.save(existingRecord)) {
                if (passwordChanged) {
                    performBreachWatchScan(existingRecord)
                    auditPasswordChangedEvent(recordUid)
                    // Reads the password back from the updated record, and a null becomes an empty
                    // string so the auditor always gets a non-null value.
                    auditReusePasswordEvent(recordProxy.getPassword(existingRecord).orEmpty(), recordUid)
                }
                SaveResult.UpdateSuccessful
            } else {
                // A failed persist reports the same message as a missing record.
                SaveResult.Error(resourceProvider.getString(R.string.autofill_save_error_invalid_input))
            }
        }
    }

    private fun credentialFieldAuthDomainAsSavableLink(authenticationDomain: AuthenticationDomain): String {
        return credentialSaveUtil.webAuthenticationDomainToRecordLink(authenticationDomain)
    }

    private fun performBreachWatchScan(record: Record) {
        // blockingSingle makes save() wait on the calling thread until the scan emits its result.
        breachWatchRecordScanner.scan(false, false, null, record)
            .blockingSingle()
    }

    private fun auditPasswordChangedEvent(recordUid: String) {
        passwordEventAuditor.passwordChangeEvent(recordUid)
    }

    private fun auditReusePasswordEvent(recordPassword: String, recordUid: String) {
        passwordEventAuditor.checkForPasswordReuse(recordPassword, recordUid)
    }

    private fun invalidPasswordSaveResult(): SaveResult {
        return SaveResult.Error(
            resourceProvider.getString(R.string.autofill_invalid_password_received)
        )
    }

    /**
     * The pattern accepts bullets followed by at most three characters, and it also accepts any
     * password of up to three characters. For example, "••••ab" and "ab1" both count as masked,
     * while "••••abcd" does not.
     */
    private fun isPasswordMasked(password: String): Boolean {
        return bulletPasswordPattern.matcher(password).matches()
    }

    private fun updateNonSharedData(
        record: Record,
        requestAuthenticationDomains: RequestAuthenticationDomains
    ) {
        // Ensures the helper always wraps a real JSON object, so new domains have somewhere to be
        // stored.
        if (record.nonSharedData == null) {
            record.nonSharedData = JSONObject()
        }
        val nonSharedData = NonSharedDataHelper(record.nonSharedData)

        // The domains come from combining the credential-field domain with the client app's
        // domain.
        val clientAuthDomains = authenticationDomainHelper.getAuthenticationDomainsToAddToRecord(
            requestAuthenticationDomains.authenticationDomainForCredentialNodes,
            requestAuthenticationDomains.clientAppAuthDomain
        )
        for (clientAuthDomain in clientAuthDomains) {
        }
        for (clientAuthDomain in clientAuthDomains) {
            nonSharedData.addAuthenticationDomain(clientAuthDomain)
        }
        // Writes the helper's JSON back so the record holds the merged domain data.
        record.nonSharedData = nonSharedData.nonSharedDataJson
    }

    companion object {
        private val TAG = "UpdateRecord"
    }
}
