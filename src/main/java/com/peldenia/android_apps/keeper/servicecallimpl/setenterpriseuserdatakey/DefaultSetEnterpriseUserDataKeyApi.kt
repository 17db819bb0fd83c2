/*
 * Sends an encrypted user data key to an enterprise-specific protobuf REST endpoint. createRequest
 * wraps the bytes in an EnterpriseUserDataKey message, and its serialized form is posted through
 * KeeperRestApi. createResponse then maps the REST result to Success or to Failure carrying the
 * response data.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.setenterpriseuserdatakey

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.setenterpriseuserdatakey.SetEnterpriseUserDataKeyApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Enterprise

import javax.inject.Inject

class DefaultSetEnterpriseUserDataKeyApi @Inject constructor(private val api: KeeperRestApi) : SetEnterpriseUserDataKeyApi {

  /**
   * The key bytes pass through unchanged, so any encryption must happen before this call.
   */
  override fun setEnterpriseUserDataKey(userEncryptedDataKey: ByteArray): SetEnterpriseUserDataKeyApi.SetEnterpriseUserDataKeyResponse =
    createRequest(userEncryptedDataKey).let {
      api.getRestApiResponseFor(it.toByteArray(), RestEndpoint.SET_ENTERPRISE_USER_DATA_KEY)
        .let(::createResponse)
    }

  /**
   * Because this when has no else branch, Success and Failure are the only RestResponse kinds it
   * can receive.
   */
  private fun createResponse(response: KeeperRestApi.RestResponse): SetEnterpriseUserDataKeyApi.SetEnterpriseUserDataKeyResponse =
    when (response) {
      is KeeperRestApi.RestResponse.Success -> SetEnterpriseUserDataKeyApi.SetEnterpriseUserDataKeyResponse.Success
      is KeeperRestApi.RestResponse.Failure -> SetEnterpriseUserDataKeyApi.SetEnterpriseUserDataKeyResponse.Failure(response.data)
    }

  private fun createRequest(userEncryptedDataKey: ByteArray): Enterprise.EnterpriseUserDataKey =
    Enterprise.EnterpriseUserDataKey.newBuilder()
      .setUserEncryptedDataKey(ByteString.copyFrom(userEncryptedDataKey))
      .build()

  companion object {
    private const val TAG = "DefaultSetEnterpriseUserDataKeyApi"
  }
}
