/*
 * Decides whether a record may serve a caller by checking the caller's authentication domains
 * against it through RecordAuthorizationChecker. The first authorized domain ends the search with
 * true.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker
import com.peldenia.android_apps.keeper.common.record.Record

import javax.inject.Inject

class RecordAuthorizationHelper @Inject constructor(
    private val recordAuthorizationChecker: RecordAuthorizationChecker
) {

    /**
     * An empty list returns false. Domains are checked in order, so a non-Android domain throws
     * only if no earlier domain was authorized; for example, [authorized Android, web] returns
     * true.
     */
    fun isRecordAuthorized(callerAuthenticationDomains: List<AuthenticationDomain>, record: Record): Boolean {
        callerAuthenticationDomains.forEach {
            // The same domain fills both slots, and its string form is the checker's third
            // argument.
            val requestAuthenticationDomain = RequestAuthenticationDomains(it, it)

            if (!it.isAndroidDomain) throw IllegalStateException("non-Android Authentication domain $it")

            val recordAuthorizationResult =
                recordAuthorizationChecker.checkRecordAuthorization(
                    record,
                    requestAuthenticationDomain,
                    it.toString()
                )
            if (recordAuthorizationResult.authorized) {
                return true
            }
        }
        return false
    }
}
