/*
 * Models saved SSO login state as two variants sharing an SsoProviderDescription: one holds a
 * KeyBytesPair, the other a raw transmission key. Because the class is sealed, a when over it can
 * cover both cases without an else branch.
 */
package com.peldenia.android_apps.keeper.common.sso

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.encryption.KeyBytesPair

sealed class SsoTransmissionData(val ssoProviderDescription: SsoProviderDescription) {

    class SsoConnectTransmissionData(
        ssoProviderDescription: SsoProviderDescription,
        val keyBytesPair: KeyBytesPair
    ) : SsoTransmissionData(ssoProviderDescription)

    class CloudSsoTransmissionData(
        ssoProviderDescription: SsoProviderDescription,
        val transmissionKey: ByteArray
    ) : SsoTransmissionData(ssoProviderDescription) {
        /**
         * Compares the key by content, so two instances with equal descriptions and byte-for-byte
         * equal keys are equal, where array equality would compare references; hashCode uses
         * contentHashCode to match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CloudSsoTransmissionData

            if (ssoProviderDescription != other.ssoProviderDescription) return false
            if (!transmissionKey.contentEquals(other.transmissionKey)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ssoProviderDescription.hashCode()
            result = 31 * result + transmissionKey.contentHashCode()
            return result
        }
    }
}
