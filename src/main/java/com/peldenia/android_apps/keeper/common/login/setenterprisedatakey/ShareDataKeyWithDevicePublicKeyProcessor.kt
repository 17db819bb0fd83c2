/*
 * When the account summary's settings ask for it, this code fetches the device token and key pair
 * from EncryptedDeviceTokenModel. It then encrypts the data key held by KeyManager with the device
 * public key and sends the token and ciphertext to the register API. The steps must run in that
 * order, and each one stops quietly if its input is missing or fails, so the API is called only
 * when every step succeeds. create wires up the default parts from a Context.
 */
package com.peldenia.android_apps.keeper.common.login.setenterprisedatakey

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.registerencrypteddatakeyfordevice.RegisterEncryptedDataKeyForDeviceApi
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.veltalix.proto.AccountSummary

/**
 * Encrypts the user's data key with the device public key and registers it with the backend for the device token.
 */
class ShareDataKeyWithDevicePublicKeyProcessor internal constructor(
    private val eciesCryptoHelper: EciesCryptoHelper,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val registerEncryptedDataKeyForDeviceApi: RegisterEncryptedDataKeyForDeviceApi,
    private val keyManager: KeyManager
) {

    companion object {

        /**
         * Builds the processor from an API on the application context with no progress UI, a model
         * made from the given context, and the KeyManager singleton.
         */
        fun create(context: Context): ShareDataKeyWithDevicePublicKeyProcessor {
            val api = RegisterEncryptedDataKeyForDeviceApi(api(context))
            val encryptedDeviceTokenModel = EncryptedDeviceTokenModel.create(context)
            return ShareDataKeyWithDevicePublicKeyProcessor(
                EciesCryptoHelper(), encryptedDeviceTokenModel,
                api,
                KeyManager.getInstance()
            )
        }

        private fun api(context: Context): API {
            return API(context.applicationContext, API.ProgressType.NONE)
        }
    }

    fun shareDataKeyWithDevicePublicKey(accountSummaryElements: AccountSummary.AccountSummaryElements) {
        if (!shareDataKeyWithDevicePublicKeyRequired(accountSummaryElements)) {
            return
        }

        val getDeviceTokenResult = getDeviceToken()
        // An Error result ends the method without any network call.
        if (getDeviceTokenResult is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Error) {
            return
        }
        // The cast assumes every non-Error result is Success; any other subtype would throw
        // ClassCastException here.
        getDeviceTokenResult as EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success

        // With no data key in memory there is nothing to share, so the method returns.
        val userDataKey = keyManager.dataKey ?: return
        // A null result means the encryption threw, so registration is skipped.
        val encryptedDataKey = encryptedDataKey(userDataKey, getDeviceTokenResult.deviceEcKeyPairRaw.publicKeyBytes) ?: return
        val token = getDeviceTokenResult.deviceToken.toByteArray()
        // The API's result is ignored, so a failed registration is not reported to the caller.
        registerEncryptedDataKeyForDeviceApi.registerEncryptedDataKeyForDevice(token, encryptedDataKey)
    }

    /**
     * runCatching turns any exception from eciesEncrypt, such as one caused by a bad public key,
     * into null instead of letting it propagate.
     */
    private fun encryptedDataKey(dataKey: ByteArray, devicePublicKey: ByteArray): ByteArray? {
        return kotlin.runCatching {
            eciesCryptoHelper.eciesEncrypt(dataKey, devicePublicKey)
        }.getOrNull()
    }

    private fun getDeviceToken(): EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult {
        return encryptedDeviceTokenModel.getDeviceToken()
    }

    /**
     * When the flag in the summary's settings is false, shareDataKeyWithDevicePublicKey does no
     * work at all.
     */
    private fun shareDataKeyWithDevicePublicKeyRequired(accountSummaryElements: AccountSummary.AccountSummaryElements): Boolean {
        return accountSummaryElements.settings.shareDataKeyWithDevicePublicKey
    }
}
