/*
 * Contract for deciding whether a stored record may fill a request, given the request's
 * authentication domains and the client app's fingerprint string.
 */
package com.peldenia.android_apps.keeper.autofill_api.fill.response.security

import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.common.record.Record

interface RecordAuthorizationChecker {
    fun checkRecordAuthorization(
        record: Record,
        requestAuthenticationDomains: RequestAuthenticationDomains,
        clientAppFingerprint: String
    ): RecordAuthorizationResult
}
