/*
 * Finds stored records that may answer a credential-provider begin-get request, split into passkey
 * and password candidates. The record list is loaded once on the IO context. Three searches then
 * run at the same time inside one coroutineScope: two for passwords and one for passkeys. Each
 * search gets that same list and only the options of its own kind. After all three are awaited,
 * their per-option outputs are reshaped into public result types and bundled into a single
 * CredentialSearchResults.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential

import androidx.credentials.provider.BeginGetCredentialRequest
import androidx.credentials.provider.BeginGetPasswordOption
import androidx.credentials.provider.BeginGetPublicKeyCredentialOption
import androidx.credentials.provider.CallingAppInfo

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own, and each call loads the records again.
 */
class RecordSearchForBeginGetRequest @Inject constructor(
    private val contextProvider: CoroutineContextProvider,
    private val recordDaoFacade: RecordDaoFacade,
    private val beginGetRequestPasskeySearchFilter: BeginGetRequestPasskeySearchFilter,
    private val beginGetRequestPasswordSearchFilter: BeginGetRequestPasswordSearchFilter,
) {

    /**
     * Get passkey and password records that might match an item in the GetCredential Request's BeginGetCredentialOptions.
     * Methods for filtering/matching Records are performed asynchronously.
     *
     * @param request the GetCredential request.
     * @param callingAppAuthenticationDomains the authentication domains of the calling app.
     * @param callingAppInfo the GetCredential request calling app info (aka: metadata on the app/browser presenting the request).
     */
    suspend fun getRecordsForBeginGetRequest(
        request: BeginGetCredentialRequest,
        callingAppAuthenticationDomains: List<AuthenticationDomain>,
        callingAppInfo: CallingAppInfo,
    ): CredentialSearchResults {
        // Loading once up front gives all three searches one shared snapshot instead of a DAO
        // query each.
        val allRecords = withContext(contextProvider.io) {
            recordDaoFacade.getRecordsWithoutDeletions()
        }
        // With no records, the method returns two empty sets without reading the options or
        // starting any search; the other path returns lists, so callers should rely only on
        // Collection.
        if (allRecords.isEmpty()) {
            return CredentialSearchResults(emptySet(), emptySet())
        }

        // Options of any other type are dropped; with no public-key options, the passkey search
        // still runs with an empty list.
        val passkeyRequests = request.beginGetCredentialOptions.filterIsInstance<BeginGetPublicKeyCredentialOption>()
        // Only password options are kept for the two password searches.
        val passwordRequests = request.beginGetCredentialOptions.filterIsInstance<BeginGetPasswordOption>()

        // coroutineScope waits for all three children; if one throws, its siblings are cancelled
        // and the exception leaves this call.
        return coroutineScope {
            val passwordRecordsByAuthDomainDeferred = async(contextProvider.io) {
                beginGetRequestPasswordSearchFilter.filterPasswordRecordsByAuthenticationDomain(
                    passwordRequests,
                    allRecords,
                    callingAppAuthenticationDomains,
                ).map {
                    PasswordRecordAndOption(it.option, it.passwordRecords)
                }
            }

            // Gets the same options and records as the search above, so a record can show up in
            // both password outputs.
            val passwordRecordsByDomainMappingDeferred = async(contextProvider.io) {
                beginGetRequestPasswordSearchFilter.filterRecordsByPackageToDomainMapping(
                    passwordRequests,
                    allRecords,
                    callingAppAuthenticationDomains,
                    callingAppInfo,
                ).map {
                    PasswordRecordAndOption(it.option, it.passwordRecords)
                }
            }

            // Unlike the password searches, this one takes callingAppInfo but not the
            // authentication domains.
            val passkeyRecordsDeferred = async(contextProvider.io) {
                beginGetRequestPasskeySearchFilter.filterPasskeyRecords(
                    passkeyRequests,
                    allRecords,
                    callingAppInfo,
                ).map {
                    PasskeyRecordAndOption(it.option, it.passkeyRecords)
                }
            }

            // The await order doesn't change the result, since all three are needed before
            // building it.
            val passkeyRecordAndOptions = passkeyRecordsDeferred.await()
            val passwordRecordAndOptionsByAuthDomain = passwordRecordsByAuthDomainDeferred.await()
            val passwordRecordAndOptionsByDomainMapping = passwordRecordsByDomainMappingDeferred.await()

            // Swaps to records-first order, keeping one result per entry the filter returned.
            val passkeySearchResults = passkeyRecordAndOptions.map { PasskeySearchResult(it.passkeyRecords, it.option) }

            val passwordSearchResultsByAuthDomain = passwordRecordAndOptionsByAuthDomain.map {
                PasswordSearchResult(it.passwordRecords, it.option)
            }
            // If each password search returned one entry for each of two options, the combined
            // password results would hold four entries, with each option appearing twice.
            val passwordSearchResultsByDomainMapping = passwordRecordAndOptionsByDomainMapping.map {
                PasswordSearchResult(it.passwordRecords, it.option)
            }

            // Results of both password searches are concatenated, not merged.
            CredentialSearchResults(
                passkeySearchResults,
                passwordSearchResultsByAuthDomain + passwordSearchResultsByDomainMapping
            )
        }
    }

    /**
     * Passkey and password candidates stay in separate collections.
     */
    data class CredentialSearchResults(
        val passkeySearchResults: Collection<PasskeySearchResult>,
        val passwordSearchResults: Collection<PasswordSearchResult>,
    )

    /**
     * Private intermediate, option first, used only inside getRecordsForBeginGetRequest.
     */
    private data class PasskeyRecordAndOption(
        val option: BeginGetPublicKeyCredentialOption,
        val passkeyRecords: Collection<Record>,
    )

    /**
     * Public pairing of the candidate records with the public-key option they may answer.
     */
    data class PasskeySearchResult(
        val records: Collection<Record>,
        val option: BeginGetPublicKeyCredentialOption,
    )

    private data class PasswordRecordAndOption(
        val option: BeginGetPasswordOption,
        val passwordRecords: Collection<Record>,
    )

    /**
     * Public pairing of candidate records with one password option; the same option may appear in
     * more than one result.
     */
    data class PasswordSearchResult(
        val records: Collection<Record>,
        val option: BeginGetPasswordOption,
    )
}
