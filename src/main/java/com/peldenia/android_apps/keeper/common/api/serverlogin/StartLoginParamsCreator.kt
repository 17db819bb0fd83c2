/*
 * Builds the request for a start login call by combining the caller's ServerLoginParams with a
 * device token from EncryptedDeviceTokenModel and the TOTP device token held by
 * AppAuthenticationParams. No token is cached in this class: each createStartLoginParams call
 * fetches the device token again.
 */
package com.peldenia.android_apps.keeper.common.api.serverlogin

import android.content.Context
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi

/**
 * A factory class supplying methods to create [com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi.StartLoginParams]
 */
class StartLoginParamsCreator(
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val appAuthenticationParams: AppAuthenticationParams
) {
    /**
     * Creates a new StartLoginParams object from ServerLoginParams object and other parameters
     * provided by this instance.
     */
    fun createStartLoginParams(serverLoginParams: ServerLoginParams): StartLoginApi.StartLoginParams {
        val encryptedDeviceToken = getEncryptedDeviceToken()
        return StartLoginApi.StartLoginParams(
            encryptedDeviceToken,
            serverLoginParams.loginType,
            serverLoginParams.loginMethod,
            serverLoginParams.forceNewLogin,
            serverLoginParams.username,
            serverLoginParams.password,
            serverLoginParams.encryptedLoginToken,
            appAuthenticationParams.totpDeviceToken,
            serverLoginParams.accountUid
        )
    }

    /**
     * Turns the deviceToken field of the model's proto into the raw ByteArray that
     * StartLoginParams takes.
     */
    private fun getEncryptedDeviceToken(): ByteArray {
        val encryptedDeviceTokenProto =
            encryptedDeviceTokenModel.getDeviceToken()
        return encryptedDeviceTokenProto.deviceToken.toByteArray()
    }

    companion object {
        /**
         * Builds its own EncryptedDeviceTokenModel through the single-argument create, whereas
         * ServerLoginV3Factory passes a KeeperRestApi and HostProviderFacade when it builds one.
         */
        fun create(context: Context): StartLoginParamsCreator {
            val encryptedDeviceTokenModel =
                EncryptedDeviceTokenModel.create(context)

            return StartLoginParamsCreator(encryptedDeviceTokenModel, AppAuthenticationParams.INSTANCE)
        }
    }
}
