/*
 * Sends the user's approve or deny decision for another device to the server.
 * sendDeviceApprovalRequest wraps the incoming encrypted device token in an ApproveDeviceRequest,
 * adding the data key encrypted with the new device's public key for cloud SSO accounts only. It
 * then posts the request to the APPROVE_DEVICE endpoint and maps the REST response to
 * ApproveDeviceModelResult. A missing local account or a missing data key throws
 * IllegalStateException instead of producing a Failure.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.request.domain

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class ApproveDeviceModel(
    private val api: API,
    private val settings: Settings,
    private val keyManager: KeyManager,
    private val eciesCryptoHelper: EciesCryptoHelper,
    private val localAccountHelper: LocalAccountHelper
) {

    /**
     * The SSO check also runs when denying, so a deny still needs a stored local account for the
     * saved email address, and for cloud SSO a data key, or this method throws.
     */
    fun sendDeviceApprovalRequest(
        incomingEncryptedDeviceToken: ByteArray,
        incomingDevicePublicKey: ByteArray,
        approve: Boolean
    ): ApproveDeviceModelResult {
        // The data key is only shared with the new device for cloud SSO accounts
        val encryptedDataKey =
            if (isCloudSsoUser()) {
                val key = getEciesEncryptedDataKey(incomingDevicePublicKey)
                ByteString.copyFrom(key)
            } else {
                null
            }

        val encryptedDeviceToken = ByteString.copyFrom(incomingEncryptedDeviceToken)

        val approveDeviceRequest =
            createDeviceApprovalRequest(
                approveDevice = approve ,
                incomingEncryptedDeviceToken = encryptedDeviceToken ,
                encryptedDeviceDataKey = encryptedDataKey
            )

        // The when below has no else branch, so it must cover every RestResponse subtype, and a
        // new subtype has to be handled here before this compiles.
        val response = api.getRestApiResponseFor(approveDeviceRequest.toByteArray(), RestEndpoint.APPROVE_DEVICE)

        return when (response) {
            is KeeperRestApi.RestResponse.Success -> ApproveDeviceModelResult.Success
            is KeeperRestApi.RestResponse.Failure -> {
                // Server error keys not listed in Failure.Error map to UNKNOWN, while the server
                // message is passed on unchanged.
                val error = ApiExts.errorProp(response.data)
                val message = ApiExts.messageProp(response.data)
                ApproveDeviceModelResult.Failure(
                    ApproveDeviceModelResult.Failure.Error.fromErrorKey(error),
                    message
                )
            }
        }
    }

    private fun isCloudSsoUser(): Boolean {
        val accountName = settings.getString("email_address")
        // A null lookup means no account is stored for that email, and throwing here avoids
        // treating an unknown account as non-SSO.
        return localAccountHelper.findLocalAccountInfo(accountName)?.isCloudSso
            ?: throw IllegalStateException("local account doesn't exist")
    }

    private fun getEciesEncryptedDataKey(incomingDevicePublicKey: ByteArray): ByteArray {
        val dataKey = keyManager.dataKey ?: throw IllegalStateException("data key doesn't exist")
        return eciesCryptoHelper.eciesEncrypt(dataKey, incomingDevicePublicKey)
    }

    private fun createDeviceApprovalRequest(
        approveDevice: Boolean,
        incomingEncryptedDeviceToken: ByteString,
        encryptedDeviceDataKey: ByteString?
    ): Authentication.ApproveDeviceRequest {
        return Authentication.ApproveDeviceRequest.newBuilder()
            .setDenyApproval(approveDevice.not())
            .setEncryptedDeviceToken(incomingEncryptedDeviceToken)
            .apply {
                // The data key field is set only when present, since protobuf builder setters
                // reject null, so for non-SSO accounts it stays unset.
                encryptedDeviceDataKey?.let(this::setEncryptedDeviceDataKey)
            }
            .build()
    }
}
