/*
 * Declares a parameterless query for Duo two-factor status, returning either the status object or
 * a Failure that wraps the JSON response.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface TwoFactorDuoStatusApi {
    fun getTwoFactorDuoStatus(): TwoFactorDuoStatusApiResult

    sealed class TwoFactorDuoStatusApiResult {
        data class Success internal constructor(val twoFactorDuoStatus: Authentication.TwoFactorDuoStatus) : TwoFactorDuoStatusApiResult() {
            /**
             * True only when enrollUrl holds a non-whitespace character; null, "" or "  " all give
             * false.
             */
            val isEnrollmentRequired: Boolean
                get() = twoFactorDuoStatus.enrollUrl.isNullOrBlank().not()
        }
        data class Failure internal constructor(val jsonResponse: JSONObject) : TwoFactorDuoStatusApiResult()
    }
}
