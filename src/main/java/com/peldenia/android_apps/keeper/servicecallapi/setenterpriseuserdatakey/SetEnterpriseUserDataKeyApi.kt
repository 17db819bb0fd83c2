package com.peldenia.android_apps.keeper.servicecallapi.setenterpriseuserdatakey

import org.json.JSONObject

interface SetEnterpriseUserDataKeyApi {
    /**
     * Send enterprise user data key.
     * @param userEncryptedDataKey
    the encrypted user data key
     * @return response for set enterprise user data key
     */
    fun setEnterpriseUserDataKey(userEncryptedDataKey: ByteArray): SetEnterpriseUserDataKeyResponse

    /**
     * Success carries no payload; only Failure keeps the JSON for callers to inspect.
     */
    sealed class SetEnterpriseUserDataKeyResponse {
        object Success : SetEnterpriseUserDataKeyResponse()
        data class Failure(val errorJson: JSONObject) : SetEnterpriseUserDataKeyResponse()
    }
}
