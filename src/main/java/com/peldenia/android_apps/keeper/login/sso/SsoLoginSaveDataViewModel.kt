/*
 * Keeps the key material for one SSO login in a SavedStateHandle, so it survives process
 * recreation while the external SSO redirect is under way. initializeIfNecessary stores the
 * provider and then, depending on cloudSso, either a fresh AES transmission key or a fresh RSA key
 * pair. getSavedSsoTransmissionData reads the same entries back into the matching
 * SsoTransmissionData variant. When the provider changes, all three entries are cleared before new
 * keys are generated, so one provider's keys are not kept for another. The view model is scoped to
 * a FragmentActivity through SsoLoginViewModelFactory.
 */
package com.peldenia.android_apps.keeper.login.sso

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionData
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionDataStorageProvider
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.encryption.KeyBytesPair
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil

class SsoLoginSaveDataViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), SsoTransmissionDataStorageProvider {

    companion object {
        private val TAG = SsoLoginSaveDataViewModel::class.java.simpleName

        /**
         * These are the three SavedStateHandle keys, and clearSavedValues removes all of them.
         */
        const val RSA_KEYPAIR_KEY = "keypair_key"
        const val AES_TRANSMISSION_KEY_KEY = "transmission_key_key"
        const val SSO_PROVIDER_KEY = "sso_provider_key"

        @JvmStatic
        fun getSsoLoginViewModel(activity: FragmentActivity): SsoLoginSaveDataViewModel {
            // Because the activity is the owner, repeated calls from the same activity return the
            // same instance and the same saved keys.
            return ViewModelProvider(activity, SsoLoginViewModelFactory(activity, null))
                .get(SsoLoginSaveDataViewModel::class.java)
        }
    }

    private fun initializeSsoTransmissionData(providerDescription: SsoProviderDescription) {
        setSsoProvider(providerDescription)

        // Only one kind of key is stored per provider: a symmetric transmission key for cloud SSO
        // and an RSA key pair otherwise.
        if (providerDescription.cloudSso) {
            setAesTransmissionKey(generateTransmissionKey())
        } else {
            setRsaKeyPair(generateRsaKeyPair())
        }
    }

    override fun initializeIfNecessary(providerDescription: SsoProviderDescription) {
        // If the same provider is seen again, the stored keys are kept, so a redirect that arrives
        // after recreation can still be decrypted with them.
        getSavedSsoTransmissionData().let {
            if (it == null) {
                initializeSsoTransmissionData(providerDescription)
                return
            }

            // Uses SsoProviderDescription's equals, and any difference discards the old keys.
            if (it.ssoProviderDescription != providerDescription) {
                clearSavedValues()
                initializeSsoTransmissionData(providerDescription)
            }
        }
    }

    override fun getSavedSsoTransmissionData(): SsoTransmissionData? {
        // Returns null when any required entry is missing, for example a cloud provider saved
        // without its transmission key.
        val provider = getSsoProvider() ?: return null

        if (provider.cloudSso) {
            val transmissionKey = getTransmissionKey() ?: return null
            return SsoTransmissionData.CloudSsoTransmissionData(provider, transmissionKey)
        }

        return getRsaKeyBytesPair()?.let { SsoTransmissionData.SsoConnectTransmissionData(provider, it) }
    }

    override fun clearSavedValues() {
        savedStateHandle.remove<Any>(SSO_PROVIDER_KEY)
        savedStateHandle.remove<Any>(RSA_KEYPAIR_KEY)
        savedStateHandle.remove<Any>(AES_TRANSMISSION_KEY_KEY)
    }

    private fun generateTransmissionKey(): ByteArray {
        return EncryptionUtil.generateKey()
    }

    private fun generateRsaKeyPair(): KeyBytesPair {
        return SpongyRSAEncryptionUtil.generateKeyPair()
    }

    private fun setAesTransmissionKey(transmissionKey: ByteArray) {
        savedStateHandle[AES_TRANSMISSION_KEY_KEY] = transmissionKey
    }

    private fun setRsaKeyPair(keyBytesPair: KeyBytesPair) {
        // The KeyBytesPair is converted to RsaParcelableKeyPair before it is stored, and
        // getRsaKeyBytesPair converts it back.
        savedStateHandle[RSA_KEYPAIR_KEY] = keyBytesPair.toRsaParcelableKeyPair()
    }

    private fun setSsoProvider(providerDescription: SsoProviderDescription) {
        savedStateHandle[SSO_PROVIDER_KEY] = providerDescription
    }

    private fun KeyBytesPair.toRsaParcelableKeyPair(): RsaParcelableKeyPair {
        return RsaParcelableKeyPair(publicKey, privateKey)
    }

    private fun getRsaKeyBytesPair(): KeyBytesPair? {
        return savedStateHandle.get<RsaParcelableKeyPair>(RSA_KEYPAIR_KEY)?.let {
            KeyBytesPair(it.publicKey, it.privateKey)
        }
    }

    private fun getTransmissionKey(): ByteArray? {
        return savedStateHandle[AES_TRANSMISSION_KEY_KEY]
    }

    private fun getSsoProvider(): SsoProviderDescription? {
        return savedStateHandle[SSO_PROVIDER_KEY]
    }
}
