/*
 * Stores the session token from a login reply in AppAuthenticationParams. It takes the token
 * either from a protobuf LoginResponse, base64-encoding its raw bytes, or from the "session_token"
 * field of a JSON reply. It also reads the salt and iteration count from the first salt entry.
 * Both cache methods write only when a non-empty token is present, so an empty reply leaves any
 * token already stored untouched.
 */
package com.peldenia.android_apps.keeper.common.login

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.extensions.base64Encode
import com.veltalix.proto.Authentication
import org.json.JSONObject

class LoginResponseModelUtil(private val appAuthParams: AppAuthenticationParams = AppAuthenticationParams.INSTANCE) {

    fun cacheLoginResponseParams(response: Authentication.LoginResponse) {
        // Both paths end up storing a string, because the raw token bytes are base64-encoded here
        // first.
        if (response.encryptedSessionToken != null && response.encryptedSessionToken.toByteArray().isNotEmpty()) {
            appAuthParams.setSessionToken(
                response.encryptedSessionToken.toByteArray().base64Encode(),
                response.sessionTokenType
            )
        }
    }

    fun cacheSessionToken(response: JSONObject, sessionTokenType: Authentication.SessionTokenType) {
        // A missing key gives a blank value, which skips the write below.
        val sessionToken = response.optString("session_token")
        if (StringUtil.notBlank(sessionToken)) {
            appAuthParams.setSessionToken(sessionToken, sessionTokenType)
        }
    }

    companion object {
        private const val HARD_CODED_SALT_AND_ITERATIONS_INDEX = 0

        /**
         * This always reads entry 0, and the protobuf repeated getter throws
         * IndexOutOfBoundsException when the response has no salt entries.
         */
        fun saltAtZero(loginResponse: Authentication.LoginResponse): ByteArray =
            loginResponse.getSalt(HARD_CODED_SALT_AND_ITERATIONS_INDEX).salt.toByteArray()

        fun iterationsAtZero(loginResponse: Authentication.LoginResponse): Int =
            loginResponse.getSalt(HARD_CODED_SALT_AND_ITERATIONS_INDEX).iterations
    }
}
