/*
 * Defines a call that takes a reused-password count and yields either Success or a Failure
 * carrying error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.setreusedpasswords

import org.json.JSONObject

interface SetReusedPasswordsApi {
    /**
     * The return type is nullable, so callers must handle null as well as both result cases.
     */
    fun setReusedPasswords(count: Int): SetReusedPasswordsResponse?

    sealed class SetReusedPasswordsResponse {
        object Success : SetReusedPasswordsResponse()
        data class Failure(val errorJson: JSONObject) : SetReusedPasswordsResponse()
    }
}
