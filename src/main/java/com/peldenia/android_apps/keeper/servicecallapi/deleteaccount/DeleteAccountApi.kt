/*
 * Defines an account-deletion call that takes an optional reason, empty by default, and returns
 * either a bare Success or a Failure carrying JSON details.
 */
package com.peldenia.android_apps.keeper.servicecallapi.deleteaccount

import org.json.JSONObject

interface DeleteAccountApi {

    sealed class DeleteAccountResult {
        object Success : DeleteAccountResult()
        class Failure(val response: JSONObject) : DeleteAccountResult()
    }

    fun deleteAccount(deleteAccountParams: DeleteAccountParams): DeleteAccountResult

    data class DeleteAccountParams(
        val reason: String = ""
    )
}
