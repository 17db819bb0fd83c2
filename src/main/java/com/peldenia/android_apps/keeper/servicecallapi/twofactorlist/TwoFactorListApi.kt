/*
 * Contract for fetching two-factor channel entries, which yields either the proto channel list or
 * the raw error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactorlist

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface TwoFactorListApi {

    sealed class TwoFactorListApiResult {
        data class Failure(val jsonResponse: JSONObject) : TwoFactorListApiResult()
        data class Success(
            val twoFactorChannelData: List<Authentication.TwoFactorChannelInfo>
        ) : TwoFactorListApiResult()
    }

    /**
     * Takes no arguments, so any filtering or caching is up to the implementation.
     */
    fun getTwoFactorList(): TwoFactorListApiResult
}
