/*
 * Serves the two enterprise public keys from settings when both are stored, and otherwise asks the
 * wrapped api and stores what it returns. A stored key is accepted only when it is longer than one
 * byte. A Success reply is saved before it is returned, while a Failure is passed on unsaved.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.enterprisepublickey

import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi.GetEnterprisePublicKeyResult
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface

class CachingGetEnterprisePublicKeyApi(
    private val getEnterprisePublicKeyApi: GetEnterprisePublicKeyApi,
    private val settings: SettingsInterface
) : GetEnterprisePublicKeyApi {

    override fun getEnterprisePublicKey(): GetEnterprisePublicKeyResult {
        val localPublicKey = getLocalPublicKey()
        val localEccPublicKey = getLocalEccPublicKey()

        // Both keys must pass; if either is missing or too short, the server is asked and both
        // settings are written again from its reply.
        if (localPublicKey != null && localPublicKey.isValid() && localEccPublicKey != null && localEccPublicKey.isValid()) {
            return GetEnterprisePublicKeyResult.Success(localPublicKey, localEccPublicKey)
        }

        val enterprisePublicKey = getEnterprisePublicKeyApi.getEnterprisePublicKey()
        (enterprisePublicKey as? GetEnterprisePublicKeyResult.Success)?.let {
            savePublicKeys(it)
        }

        return enterprisePublicKey
    }

    private fun getLocalPublicKey() = getLocalKey("breach_watch_public_key")

    private fun getLocalEccPublicKey() = getLocalKey("enterprise_ecc_public_key")

    private fun savePublicKeys(publicKeyResult: GetEnterprisePublicKeyResult.Success) {
        settings.save("breach_watch_public_key", publicKeyResult.enterprisePublicKey)
        // A reply without an ECC key leaves that setting as it was, so the cache check keeps
        // failing and later calls go to the server again.
        publicKeyResult.enterpriseECCPublicKey?.let {
            settings.save("enterprise_ecc_public_key", it)
        }
    }

    private fun ByteArray.isValid() = this.size > 1

    /**
     * Only an empty array becomes null; a one-byte array gets through here but then fails isValid.
     */
    private fun getLocalKey(name: String): ByteArray? {
        val byteArray = settings.getByteArray(name)
        return if (byteArray.isEmpty()) null else byteArray
    }
}
