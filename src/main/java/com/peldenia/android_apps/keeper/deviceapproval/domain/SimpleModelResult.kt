/*
 * Reduces a REST response to plain success or a failure carrying the message taken from the
 * response data. Success is a single object with no data, so every successful response maps to the
 * same instance and its body is not read.
 */
package com.peldenia.android_apps.keeper.deviceapproval.domain

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp

sealed class SimpleModelResult {

    data class Failure(val errorMessage: String) : SimpleModelResult()

    object Success : SimpleModelResult()

    companion object {
        fun fromRestResponse(response: KeeperRestApi.RestResponse): SimpleModelResult =
            when (response) {
                is KeeperRestApi.RestResponse.Success -> {
                    Success
                }
                is KeeperRestApi.RestResponse.Failure -> {
                    // Only the message is kept, so any other fields of the failure data are lost.
                    Failure(response.data.messageProp())
                }
            }
    }
}
