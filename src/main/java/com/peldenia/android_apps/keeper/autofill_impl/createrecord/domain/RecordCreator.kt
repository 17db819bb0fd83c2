/*
 * Builds a new typed login record from credentials captured by autofill, ready to be saved.
 * createRecord gives the record a fresh uid, a record key and revision 0, then asks
 * typedRecordCreator for a Login-template typed record. It fills in the password, title, optional
 * login, a URL and authentication domains through recordProxy. The URL comes from the credential
 * fields' web domain when there is one, or else from the first domain cached for the client app's
 * package. The result is Success with the record, or Error when no typed record is created or no
 * local user is logged in.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.data.WebDomain
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.autofill_impl.save.DbDomainLookupFacade
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaveUtil
import com.peldenia.android_apps.keeper.autofill_impl.util.WebDomainHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

import org.json.JSONObject

class RecordCreator(
    private val autofillClientInfo: AutofillClientInfo,
    private val domainLookupFacade: DbDomainLookupFacade,
    private val authenticationDomainHelper: AuthenticationDomainHelper,
    private val credentialSaveUtil: CredentialSaveUtil,
    private val typedRecordCreator: TypedRecordCreator,
    private val loginStatus: LoginStatus,
    private val recordProxy: RecordProxy
) {

    fun createRecord(
        username: String?,
        password: String,
        title: String,
        requestAuthenticationDomains: RequestAuthenticationDomains
    ): RecordCreatorResult {

        val recordToSave = Record()
        recordToSave.uid = Uid().toString()
        recordToSave.makeRecordKey()
        recordToSave.version = RecordVersion.TYPED_RECORD
        recordToSave.revision = 0L
        // If typedRecordCreator returns null, the elvis at the end of this block returns Error,
        // and none of the fields below are written.
        typedRecordCreator.createRecord(RecordTypes.StandardTemplates.Login, recordToSave.uid!!)?.also { typedRecord ->
            recordToSave.typedRecord = typedRecord
            // A missing local user returns Error even though the typed record is already attached,
            // so the partly built record is dropped.
            getCurrentUserId()?.let {
                typedRecord.userId = it
            } ?: return RecordCreatorResult.Error
            recordProxy.updatePassword(recordToSave, password)
            recordProxy.updateTitle(recordToSave, title)
            // A null username leaves the login field unset, while an empty string is still
            // written.
            if (username != null) {
                recordProxy.updateLogin(recordToSave, username)
            }

            val authDomainForCredentialNodes = requestAuthenticationDomains.authenticationDomainForCredentialNodes
            val credentialFieldsWebDomain = getCredentialFieldsWebDomain(authDomainForCredentialNodes)
            // Identity check against the EMPTY instance. With no web domain on the credential
            // fields, the URL falls back to the client app's cached domain. Otherwise the
            // credential domain becomes the URL, unless it equals NONE, in which case no URL is
            // set.
            if (credentialFieldsWebDomain === WebDomain.EMPTY) {
                addLink(recordToSave, autofillClientInfo)
            } else if (authDomainForCredentialNodes != AuthenticationDomainHelper.NONE) {
                credentialFieldAuthDomainAsSavableLink(authDomainForCredentialNodes).also { link ->
                    recordProxy.updateUrl(recordToSave, link)
                }
            }


            // The authentication domains chosen from the credential-node domain and the client app
            // domain are merged into the record's existing nonSharedData JSON, and the result
            // replaces it.
            recordToSave.nonSharedData = createAuthenticationDomainNonSharedData(
                getAuthenticationDomainsToAddToRecord(requestAuthenticationDomains),
                recordToSave.nonSharedData
            )
            return RecordCreatorResult.Success(recordToSave)
        } ?: return RecordCreatorResult.Error
    }


    private fun getCurrentUserId(): Int? =
        loginStatus.localUser?.id

    private fun createAuthenticationDomainNonSharedData(
        authDomainsToAdd: List<AuthenticationDomain>,
        initialNonSharedData: JSONObject
    ): JSONObject =
        NonSharedDataHelper(initialNonSharedData).apply {
            // Each domain is added in list order to a helper that wraps the initial JSON, and the
            // helper's resulting JSON is returned.
            authDomainsToAdd.forEach { addAuthenticationDomain(it) }
        }.nonSharedDataJson

    private fun getAuthenticationDomainsToAddToRecord(requestAuthenticationDomains: RequestAuthenticationDomains): List<AuthenticationDomain> {
        return authenticationDomainHelper.getAuthenticationDomainsToAddToRecord(
            requestAuthenticationDomains.authenticationDomainForCredentialNodes,
            requestAuthenticationDomains.clientAppAuthDomain
        )
    }

    private fun addLink(recordToSave: Record, autofillClientInfo: AutofillClientInfo) {
        // Only the first domain in the set's iteration order is used, and blank strings are
        // skipped. An app with no cached domains therefore leaves the URL unset.
        getDomainsForAutofillClientInfo(autofillClientInfo).firstOrNull()?.let { link ->
            if (!link.isBlank()) {
                recordProxy.updateUrl(recordToSave, link)
            }
        }
    }

    private fun getDomainsForAutofillClientInfo(autofillClientInfo: AutofillClientInfo): Set<String> =
        domainLookupFacade.getDomainFromDBCache(autofillClientInfo.componentName.packageName)

    private fun getCredentialFieldsWebDomain(credentialFieldsAuthenticationDomain: AuthenticationDomain) =
        WebDomainHelper().getCredentialFieldsWebDomain(credentialFieldsAuthenticationDomain)

    private fun credentialFieldAuthDomainAsSavableLink(credentialFieldsAuthenticationDomain: AuthenticationDomain) =
        credentialSaveUtil.webAuthenticationDomainToRecordLink(credentialFieldsAuthenticationDomain)

    /**
     * Success carries the built record. Error carries no detail and covers both a missing typed
     * record and no logged-in user.
     */
    sealed class RecordCreatorResult {
        data class Success(val record: Record) : RecordCreatorResult()
        object Error : RecordCreatorResult()
    }
}
