/*
 * Defines a logout call whose result is either a stateless Success or a Failure carrying the error
 * as JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.logout

import org.json.JSONObject

interface LogoutV3Api {
    fun logout(): LogoutV3ApiResult

    sealed class LogoutV3ApiResult {
        data object Success : LogoutV3ApiResult() {
            override fun toString() = "Success"
        }

        data class Failure(val errorJson: JSONObject) : LogoutV3ApiResult()
    }
}
