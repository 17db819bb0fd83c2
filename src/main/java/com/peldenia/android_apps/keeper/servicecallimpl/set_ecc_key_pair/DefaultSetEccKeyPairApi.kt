/*
 * Uploads an ECC key pair, made of an already encrypted private key and a public key, through a
 * protobuf REST endpoint. The public entry point builds the request, sends its serialized bytes
 * and reduces the REST response to Success or to Failure holding the status code as text.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.set_ecc_key_pair

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.ecc_key_pair.SetEccKeyPairApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import javax.inject.Inject

class DefaultSetEccKeyPairApi @Inject constructor(private val api: KeeperRestApi) : SetEccKeyPairApi {

  override fun setEccKeyPair(eccKeyParam: SetEccKeyPairApi.SetEccKeyPairParams): SetEccKeyPairApi.SetEccKeyPairResponse =
    buildSetEccKeyPairRequest(
      eccKeyParam.encryptedEccPrivateKey,
      eccKeyParam.eccPublicKey
    )
      .let {
        setEccKeyPair(it)
      }
      .let {
        processResponse(it)
      }

  private fun buildSetEccKeyPairRequest(encryptedEccPrivateKey: ByteArray, eccPublicKey: ByteArray): Authentication.SetEccKeyPairRequest =
    Authentication.SetEccKeyPairRequest.newBuilder()
      .setEncryptedPrivateKey(ByteString.copyFrom(encryptedEccPrivateKey))
      .setPublicKey(ByteString.copyFrom(eccPublicKey))
      .build()

  private fun setEccKeyPair(eccKeyRequest: Authentication.SetEccKeyPairRequest) =
    api.getRestApiResponseFor(eccKeyRequest.toByteArray(), RestEndpoint.SET_ECC_KEY_PAIR)

  private fun processResponse(response: KeeperRestApi.RestResponse): SetEccKeyPairApi.SetEccKeyPairResponse =
    if (response is KeeperRestApi.RestResponse.Success) {
      SetEccKeyPairApi.SetEccKeyPairResponse.Success
    } else {
      // Any response that is not Success lands here, and only its status code is kept. For
      // example, a code of 401 becomes the string "401".
      SetEccKeyPairApi.SetEccKeyPairResponse.Failure(response.statusCode.toString())
    }
}
