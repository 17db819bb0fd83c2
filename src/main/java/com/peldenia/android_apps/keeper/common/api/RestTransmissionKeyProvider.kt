package com.peldenia.android_apps.keeper.common.api

import android.util.Base64
import com.peldenia.android_apps.keeper.common.BuildConfig
import com.peldenia.android_apps.keeper.settings.SettingsInterface

class RestTransmissionKeyProvider(private val settings: SettingsInterface) {

    /**
     * Only reads the stored id here. The key list is declared below and is not yet initialised
     * while this line runs, so this initialiser must not call isValidTransmissionPublicKeyId.
     */
    var transmissionPublicKeyId = settings.getInt("default_transmission_public_key_id")
        get() {
            // An out-of-range stored id is replaced through the setter, so the default is also
            // saved to settings.
            if (!isValidTransmissionPublicKeyId(field)) {
                transmissionPublicKeyId = DEFAULT_TRANSMISSION_PUBLIC_KEY_ID
                return DEFAULT_TRANSMISSION_PUBLIC_KEY_ID
            }

            return field
        }
        set (value) {
            // Only saves when the value changes and is in range. An invalid id is ignored, leaving
            // the previous id.
            if (field != value
                && isValidTransmissionPublicKeyId(value)
            ) {
                settings.save("default_transmission_public_key_id", value)
                field = value
            }
        }

    // "ids" are base 1 but the array is base 0
    fun isValidTransmissionPublicKeyId(keyId: Int): Boolean {
        // With 17 entries and a minimum of 7, valid ids are 7..17. Id 17 reads index 16. Ids 1..6 are the
        // BuildConfig slots, valid only when the local-server configuration has filled them.
        return keyId in MIN_TRANSMISSION_PUBLIC_KEY_ID..transmissionPublicKeys.size
                || keyId in 1 until MIN_TRANSMISSION_PUBLIC_KEY_ID && transmissionPublicKeys[keyId - 1].isNotEmpty()
    }

    fun getTransmissionPubKey(keyId: Int): ByteArray {
        // There is no range check here. An id outside 1..17 throws IndexOutOfBoundsException.
        return Base64.decode(transmissionPublicKeys[keyId-1], Base64.URL_SAFE)
    }

    /**
     * Position n-1 holds key id n. Adding keys at the end keeps existing ids pointing at the same
     * key.
     */
    private val transmissionPublicKeys = listOf(BuildConfig.TRANSMISSION_PUB_KEY_1, BuildConfig.TRANSMISSION_PUB_KEY_2, BuildConfig.TRANSMISSION_PUB_KEY_3, BuildConfig.TRANSMISSION_PUB_KEY_4, BuildConfig.TRANSMISSION_PUB_KEY_5, BuildConfig.TRANSMISSION_PUB_KEY_6,"BK9w6TZFxE6nFNbMfIpULCup2a8xc6w2tUTABjxny7yFmxW0dAEojwC6j6zb5nTlmb1dAx8nwo3qF7RPYGmloRM","BKnhy0obglZJK-igwthNLdknoSXRrGB-mvFRzyb_L-DKKefWjYdFD2888qN1ROczz4n3keYSfKz9Koj90Z6w_tQ","BAsPQdCpLIGXdWNLdAwx-3J5lNqUtKbaOMV56hUj8VzxE2USLHuHHuKDeno0ymJt-acxWV1xPlBfNUShhRTR77g","BNYIh_Sv03nRZUUJveE8d2mxKLIDXv654UbshaItHrCJhd6cT7pdZ_XwbdyxAOCWMkBb9AZ4t1XRCsM8-wkEBRg","BA6uNfeYSvqagwu4TOY6wFK4JyU5C200vJna0lH4PJ-SzGVXej8l9dElyQ58_ljfPs5Rq6zVVXpdDe8A7Y3WRhk", "BMjTIlXfohI8TDymsHxo0DqYysCy7yZGJ80WhgOBR4QUd6LBDA6-_318a-jCGW96zxXKMm8clDTKpE8w75KG-FY", "BJBDU1P1H21IwIdT2brKkPqbQR0Zl0TIHf7Bz_OO9jaNgIwydMkxt4GpBmkYoprZ_DHUGOrno2faB7pmTR7HhuI", "BJFF8j-dH7pDEw_U347w2CBM6xYM8Dk5fPPAktjib-opOqzvvbsER-WDHM4ONCSBf9O_obAHzCyygxmtpktDuiE", "BDKyWBvLbyZ-jMueORl3JwJnnEpCiZdN7yUvT0vOyjwpPBCDf6zfL4RWzvSkhAAFnwOni_1tQSl8dfXHbXqXsQ8", "BDXyZZnrl0tc2jdC5I61JjwkjK2kr7uet9tZjt8StTiJTAQQmnVOYBgbtP08PWDbecxnHghx3kJ8QXq1XE68y8c", "BFX68cb97m9_sweGdOVavFM3j5ot6gveg6xT4BtGahfGhKib-zdZyO9pwvv1cBda9ahkSzo1BQ4NVXp9qRyqVGU")

    private val registry = TransmissionKeyRegistry()

    /**
     * The mode for the key ids that the server last asked for; with none stored yet, Failure, so
     * that the caller takes the host's default mode.
     */
    fun resolveCurrentMode(): TransmissionKeyRegistry.KeyResolutionResult =
        registry.resolve(settings.getInt(PRIMARY_KEY_ID), settings.getInt(SECONDARY_KEY_ID))

    fun resolveForKeyIds(primaryKeyId: Int, secondaryKeyId: Int): TransmissionKeyRegistry.KeyResolutionResult =
        registry.resolve(primaryKeyId, secondaryKeyId)

    /** Keeps the key ids from an error reply, so that later requests start with them. */
    fun refreshRegistry(primaryKeyId: Int, secondaryKeyId: Int) {
        settings.save(PRIMARY_KEY_ID, primaryKeyId)
        settings.save(SECONDARY_KEY_ID, secondaryKeyId)
    }

    fun defaultGovCloudMode(): TransmissionMode = registry.createEcOnlyMode()

    fun defaultCommercialMode(): TransmissionMode = registry.createMlkemHybridMode()

    /** The EC key of the current id, as the base64 text that the key list holds. */
    fun serverKey() = ServerKey(transmissionPublicKeyId, transmissionPublicKeys[transmissionPublicKeyId - 1])

    data class ServerKey(val keyId: Int, val publicKey: String)

    companion object {
        private const val DEFAULT_TRANSMISSION_PUBLIC_KEY_ID = 7
        private const val MIN_TRANSMISSION_PUBLIC_KEY_ID = 7
        private const val PRIMARY_KEY_ID = "transmission_primary_key_id"
        private const val SECONDARY_KEY_ID = "transmission_secondary_key_id"
    }
}
