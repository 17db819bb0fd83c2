package com.peldenia.android_apps.keeper.servicecallapi.setkeypair

import org.json.JSONObject

/**
 * No typed result here, so success or failure must be read from the returned JSON.
 */
interface SetKeyPairApi {

    /**
     * Send RSA key pair.
     * @param username User login name
     * @param rsaPublicKey User RSA public key
     * @param encryptedRsaPrivateKey User encrypted RSA private key
     * @return Response for set key pair
     */
    fun setKeyPair(username: String, rsaPublicKey: ByteArray, encryptedRsaPrivateKey: ByteArray): JSONObject
}
