/*
 * Adds authentication domains from an autofill request to a stored record's non-shared data.
 * Domains are chosen by whether the request came from an Android app, a known browser or another
 * app. NONE and browser domains are dropped, and the rest are merged through NonSharedDataHelper.
 * The record is saved only when something new was added. Each private merge outcome maps to a
 * public AddRecordAuthorizationResult.
 */
package com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain

import com.peldenia.android_apps.keeper.autofill_api.KnownBrowsers
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.common.record.Record

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

class AddRecordAuthorization @Inject constructor(
    private val recordDao: AddRecordAuthorizationRecordDao
) {

    interface AddRecordAuthorizationRecordDao {
        fun getRecordByUid(uid: String): Single<Record>
        fun save(record: Record): Boolean
    }

    /**
     * The work runs on subscription, not on this call. The Observable emits one result and
     * completes, and an exception thrown inside reaches onError.
     */
    fun observeAadRecordAuthorization(
        keeperUid: String,
        requestAuthenticationDomains: RequestAuthenticationDomains
    ): Observable<AddRecordAuthorizationResult> {
        return Observable.fromCallable {
            addRecordAuthorization(
                keeperUid,
                requestAuthenticationDomains
            )
        }
    }


    fun addRecordAuthorization(
        keeperUid: String,
        requestAuthenticationDomains: RequestAuthenticationDomains
    ): AddRecordAuthorizationResult {
        if (keeperUid.isBlank()) return AddRecordAuthorizationResult.InvalidRecordUid

        // blockingGet blocks the calling thread and rethrows if the Single errors.
        val record = recordDao.getRecordByUid(keeperUid).blockingGet()
        // The DAO reports a missing record as Record.EMPTY
        if (record == Record.EMPTY) {
            return AddRecordAuthorizationResult.RecordNotFound
        }

        val authenticationDomainsToAddToRecord =
            getAuthenticationDomainsToAddToRecord(requestAuthenticationDomains)
        // Empty when, for example, every candidate was NONE or a known browser.
        if (authenticationDomainsToAddToRecord.isEmpty()) {
            return AddRecordAuthorizationResult.NoAuthorizationAdded(record)
        }

        val saveResult = addAuthenticationDomainsToRecord(
            authenticationDomainsToAddToRecord,
            record
        )

        return when (saveResult) {
            AddAuthDomainsResult.Success -> {
                AddRecordAuthorizationResult.Success(record)
            }
            AddAuthDomainsResult.NoAuthDomainsAdded -> {
                AddRecordAuthorizationResult.NoAuthorizationAdded(record)
            }
            AddAuthDomainsResult.SaveFailed -> {
                AddRecordAuthorizationResult.FailedToSaveRecord
            }
            is AddAuthDomainsResult.RecordAlreadyAuthorized -> {
                AddRecordAuthorizationResult.RecordAlreadyAuthorized(record)
            }
        }
    }


    private fun getAuthenticationDomainsToAddToRecord(requestAuthenticationDomains: RequestAuthenticationDomains): List<AuthenticationDomain> {

        val authForCredentialNodes =
            requestAuthenticationDomains.authenticationDomainForCredentialNodes
        val clientAppAuthDomain = requestAuthenticationDomains.clientAppAuthDomain

        fun nodesRequestFromAndroidApp() = listOf(clientAppAuthDomain)

        fun nodesRequestFromKnownBrowser() = listOf(authForCredentialNodes)

        fun nodesRequestFromUnknownBrowser() =
            listOf(clientAppAuthDomain, authForCredentialNodes)

        // A credential domain that is not a web domain means an Android app, so only the client
        // app's domain is used. A web domain inside a known browser uses only the web domain. A
        // web domain inside an unrecognised app keeps both. Known browsers are then filtered out,
        // so a browser's own domain is never added.
        return if (!authForCredentialNodes.isWebAuthDomain) {
            nodesRequestFromAndroidApp()
        } else if (isRequestFromKnownWebBrowser(requestAuthenticationDomains.clientAppAuthDomain)) {
            nodesRequestFromKnownBrowser()
        } else {
            nodesRequestFromUnknownBrowser()
        }.filterNot { it == AuthenticationDomainHelper.NONE }
            .filterNot { isKnownBrowser(it) }
    }

    private fun isKnownBrowser(domain: AuthenticationDomain): Boolean {
        return KnownBrowsers.allKnownBrowsers.contains(domain)
    }

    private fun isRequestFromKnownWebBrowser(clientAppAuthDomain: AuthenticationDomain): Boolean {
        return KnownBrowsers.allKnownBrowsers.contains(clientAppAuthDomain)
    }


    private fun addAuthenticationDomainsToRecord(
        authenticationDomainsToAdd: List<AuthenticationDomain>,
        record: Record
    ): AddAuthDomainsResult {

        val authenticationHelper = NonSharedDataHelper(record.nonSharedData)

        // If every domain is already present, nothing is written. all() is true on an empty list,
        // but the caller returns early for an empty one.
        if (authenticationDomainsToAdd.all {
                authenticationHelper.containsAuthenticationDomain(
                    it
                )
            }) {
            return AddAuthDomainsResult.RecordAlreadyAuthorized(record)
        }

        // Every domain is passed to the helper, including ones already present. The per-domain
        // result tells which were actually added.
        val authDomainResults = authenticationDomainsToAdd.map {
            authenticationHelper.addAuthenticationDomain(it)
        }

        val areDomainsAdded =
            authDomainResults.any { it is NonSharedDataHelper.AddAuthenticationDomainResult.AuthenticationDomainAdded }

        val result = if (areDomainsAdded) {
            // The record is mutated in place before saving, so the caller's Record carries the new
            // data even if save returns false.
            record.nonSharedData = authenticationHelper.nonSharedDataJson
            val isRecordSaved = recordDao.save(record)
            if (isRecordSaved) AddAuthDomainsResult.Success else AddAuthDomainsResult.SaveFailed
        } else {
            AddAuthDomainsResult.NoAuthDomainsAdded
        }

        return result
    }


    /**
     * Internal outcome of the merge step, translated one-to-one into AddRecordAuthorizationResult
     * using the outer record.
     */
    private sealed class AddAuthDomainsResult {
        object Success : AddAuthDomainsResult()
        object NoAuthDomainsAdded : AddAuthDomainsResult()
        object SaveFailed : AddAuthDomainsResult()
        data class RecordAlreadyAuthorized(val record: Record) : AddAuthDomainsResult()
    }
}
