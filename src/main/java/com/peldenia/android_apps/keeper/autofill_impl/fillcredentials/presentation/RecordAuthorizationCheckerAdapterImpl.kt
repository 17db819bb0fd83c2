/*
 * Adapts the fill-credentials view model's authorization port to RecordAuthorizationCheckerImpl.
 * It fixes the credential-node domain, the client app's domain and the client fingerprint when it
 * is built, so callers pass only a Record. Each check forwards the record with those three stored
 * values unchanged and returns the checker's result as it is.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationCheckerImpl
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationResult
import com.peldenia.android_apps.keeper.autofill_api.repository.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.common.record.Record

class RecordAuthorizationCheckerAdapterImpl(
    assetLinksRepository: DigitalAssetLinksRepository,
    private val authenticationDomainForCredentialNodes: AuthenticationDomain,
    private val clientAppAuthDomain: AuthenticationDomain,
    private val clientAppFingerprint: String
): FillCredentialsViewModel.RecordAuthorizationCheckerAdapter {

    /**
     * Built once per adapter from the repository passed to the constructor; the repository itself
     * is not kept as a field.
     */
    private var recordAuthorizationChecker: RecordAuthorizationChecker
        = RecordAuthorizationCheckerImpl(assetLinksRepository)

    override fun checkRecordAuthorization(record: Record): RecordAuthorizationResult {
        return recordAuthorizationChecker.checkRecordAuthorization(
            record,
            authenticationDomainForCredentialNodes,
            clientAppAuthDomain,
            clientAppFingerprint
        )
    }
}
