/*
 * Contract for changing a two-factor expiration setting, which reports either a data-free success
 * or the failure's raw JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface TwoFactorUpdateExpirationApi {
    sealed class TwoFactorUpdateExpirationApiResult {
        object Success : TwoFactorUpdateExpirationApiResult() {
            /**
             * Gives a stable name, "class …Success", instead of the default name plus hash code.
             */
            override fun toString(): String {
                return this::class.java.toString()
            }
        }
        data class Failure(val jsonResponse: JSONObject) : TwoFactorUpdateExpirationApiResult()
    }

    fun updateExpiration(expiration: Authentication.TwoFactorExpiration): TwoFactorUpdateExpirationApiResult
}
