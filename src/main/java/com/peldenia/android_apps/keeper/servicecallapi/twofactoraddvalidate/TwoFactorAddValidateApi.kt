/*
 * Declares a call that validates a two-factor code. Callers bundle the code bytes, expiry days,
 * value type and channel uid into a params object. They get back a sealed result holding either
 * the validation response or the error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate

import com.veltalix.proto.Authentication
import org.json.JSONObject

/**
 * Provides methods for validating two-factor codes.
 */
interface TwoFactorAddValidateApi {
    /**
     * @param params
     * Provides all data needed to validate the two-factor code.
     */
    fun twoFactorAddValidate(params: TwoFactorAddValidateParams): TwoFactorAddValidateApiResult

    /**
     * Only Success and Failure extend this, so a `when` over it can be exhaustive; their internal
     * constructors limit creation to this module.
     */
    sealed class TwoFactorAddValidateApiResult {
        data class Success internal constructor(val response: Authentication.TwoFactorValidateResponse) : TwoFactorAddValidateApiResult()
        data class Failure internal constructor(val errorJson: JSONObject) : TwoFactorAddValidateApiResult()
    }

    data class TwoFactorAddValidateParams (
        val value: ByteArray,
        val expirationDays: Int,
        val twoFactorValueType: Authentication.TwoFactorValueType,
        val channelUid: ByteArray
    ) {
        // Byte arrays are compared by content rather than by reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An exact class match, rather than an is-check, keeps equals symmetric, and the cast
            // below relies on it.
            if (javaClass != other?.javaClass) return false

            other as TwoFactorAddValidateParams

            if (!value.contentEquals(other.value)) return false
            if (expirationDays != other.expirationDays) return false
            if (twoFactorValueType != other.twoFactorValueType) return false
            if (!channelUid.contentEquals(other.channelUid)) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same four fields that equals compares, multiplying by 31 at each step,
            // so params with equal contents always hash alike.
            var result = value.contentHashCode()
            result = 31 * result + expirationDays
            result = 31 * result + twoFactorValueType.hashCode()
            result = 31 * result + channelUid.contentHashCode()
            return result
        }
    }
}
