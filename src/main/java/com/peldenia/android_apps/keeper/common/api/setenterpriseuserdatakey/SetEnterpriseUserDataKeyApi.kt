/*
 * Uploads the user's encrypted data key to the enterprise endpoint by wrapping it in an
 * EnterpriseUserDataKey protobuf, serializing it and returning the server's raw REST response.
 */
package com.peldenia.android_apps.keeper.common.api.setenterpriseuserdatakey

import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.common.api.API
import com.google.protobuf.ByteString
import com.veltalix.proto.Enterprise

class SetEnterpriseUserDataKeyApi(private val api: API) {
    companion object {
        private val TAG = SetEnterpriseUserDataKeyApi::class.java.simpleName
    }

    fun setEnterpriseUserDataKey(userEncryptedDataKey: ByteArray): KeeperRestApi.RestResponse {
        val request = createRequest(userEncryptedDataKey)
        return api.getRestApiResponseFor(
            request.toByteArray(),
            RestEndpoint.SET_ENTERPRISE_USER_DATA_KEY
        )
    }

    /**
     * Key bytes are copied in as given; nothing here encrypts or checks them, so callers pass an
     * already encrypted key.
     */
    private fun createRequest(userEncryptedDataKey: ByteArray): Enterprise.EnterpriseUserDataKey =
        Enterprise.EnterpriseUserDataKey.newBuilder()
            .setUserEncryptedDataKey(ByteString.copyFrom(userEncryptedDataKey))
            .build()
}
