/*
 * Builds a set_key_pair command for a user from an RSA public key and an encrypted private key,
 * both passed through base64Encode, and posts it through the JSON REST client. The response object
 * is returned as is, with no success check made here.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.setkeypair

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.setkeypair.SetKeyPairApi
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode

import javax.inject.Inject

import org.json.JSONObject

class DefaultSetKeyPairApi @Inject constructor(
    private val api: KeeperJsonRestApi,
    private val apiCommand: ApiCommandInterface) : SetKeyPairApi {

    override fun setKeyPair(username: String, rsaPublicKey: ByteArray, encryptedRsaPrivateKey: ByteArray): JSONObject {
        val command = createJsonCommand(username, rsaPublicKey, encryptedRsaPrivateKey)
        return api.getRestApiResponseFor(command).response
    }

    private fun createJsonCommand(username: String, rsaPublicKey: ByteArray, encryptedRsaPrivateKey: ByteArray): JSONObject {
        // apply adds the two key fields to the authenticated request in place, keeping whatever
        // fields the factory already set.
        return apiCommand.createAuthenticatedRequest("set_key_pair", username).apply {
            put("public_key", base64Encode(rsaPublicKey))
            put("encrypted_private_key", base64Encode(encryptedRsaPrivateKey))
        }
    }

    companion object {
        private val TAG = SetKeyPairApi::class.java.simpleName
    }
}
