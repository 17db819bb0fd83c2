/*
 * Defines the authenticated call that lists the accounts the user can switch to. It returns either
 * the SwitchListResponse protobuf or the error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.switchaccount

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface SwitchAccountListAuthenticatedApi {

    fun listAccounts(): SwitchAccountListAuthenticatedResult

    sealed class SwitchAccountListAuthenticatedResult {

        data class Success(val switchListResponse: Authentication.SwitchListResponse) : SwitchAccountListAuthenticatedResult() {

            /**
             * Built on first access and then reused, so toString pays the cost once; it formats
             * each element through describeElement, for example Success(elementsList=[...]).
             */
            val description: String by lazy { describe() }
            override fun toString(): String = description

            companion object {
                private fun Success.describe(): String =
                    buildString {
                        append(Success::class.java.simpleName)
                        val listValues = switchListResponse.elementsList.map { it.describeElement() }
                        append("(elementsList=$listValues)")
                    }
            }

        }

        class Failure(val errorJson: JSONObject) : SwitchAccountListAuthenticatedResult()
    }
}
