/*
 * The outcome of the account-creation check: either a flag saying whether creation is needed, or a
 * JSON error.
 */
package com.peldenia.android_apps.keeper.login.sso

import org.json.JSONObject

sealed class SsoAccountCreationRequiredResult {
    data class Success(val accountCreationRequired: Boolean) : SsoAccountCreationRequiredResult()

    data class Failure(val response: JSONObject) : SsoAccountCreationRequiredResult()
}
