/*
 * Writes session tokens into AppAuthenticationParams from a protobuf LoginResponse, a ready base64
 * string or a JSON object. The protobuf path base64-encodes the encrypted token bytes. The
 * protobuf and JSON paths skip the write when the token is empty or blank, which leaves any
 * earlier token in place. The companion reads the salt and iteration count from the first salt
 * entry of a LoginResponse.
 */
package com.peldenia.android_apps.keeper.common.login

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.veltalix.proto.Authentication
import javax.inject.Inject
import org.json.JSONObject

class DefaultLoginResponseCacher @Inject constructor(private val appAuthParams: AppAuthenticationParams) :
    LoginResponseCacher {

    override fun cacheLoginResponseParams(response: Authentication.LoginResponse) {
        val encryptedSessionToken = response.encryptedSessionToken
        // Protobuf getters return an empty ByteString instead of null, so the emptiness check is
        // what filters out a missing token.
        if (encryptedSessionToken != null) {
            val encryptedSessionTokenString = encryptedSessionToken.toByteArray()
            if (encryptedSessionTokenString.isNotEmpty()) {
                val temp = response.encryptedSessionToken.toByteArray()
                val theSessionToken = base64Encode(temp)
                appAuthParams.setSessionToken(
                    theSessionToken,
                    response.sessionTokenType
                )
            }
        }
    }

    override fun cacheSessionToken(sessionToken: String, sessionTokenType: Authentication.SessionTokenType) {
        appAuthParams.setSessionToken(sessionToken, sessionTokenType)
    }

    override fun cacheSessionTokenJson(response: JSONObject, sessionTokenType: Authentication.SessionTokenType) {
        val sessionToken = response.optString("session_token")
        if (sessionToken.isNotBlank()) {
            appAuthParams.setSessionToken(sessionToken, sessionTokenType)
        }
    }

    companion object {
        private const val HARD_CODED_SALT_AND_ITERATIONS_INDEX = 0

        /**
         * Throws if the response has no salt entries, because index 0 is read without a size
         * check.
         */
        fun saltAtZero(loginResponse: Authentication.LoginResponse): ByteArray {
            return loginResponse.getSalt(HARD_CODED_SALT_AND_ITERATIONS_INDEX).salt.toByteArray()
        }

        fun iterationsAtZero(loginResponse: Authentication.LoginResponse): Int {
            return loginResponse.getSalt(HARD_CODED_SALT_AND_ITERATIONS_INDEX).iterations
        }
    }
}
