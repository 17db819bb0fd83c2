/*
 * Returns the encrypted device token and EC key pair for the host's current region. It uses a
 * stored token if one exists, migrates a legacy per-region token, registers an existing token in
 * one more region, or registers the device from scratch. getDeviceToken reads the region code and
 * region group, then takes the government path or the default path; each path checks local storage
 * before it calls the server. Tokens are saved per region group through DeviceTokenCache, and key
 * pairs are read per region group from EcKeyPairCache. A lock held by the companion makes
 * concurrent getDeviceToken calls from any instance run one at a time.
 */
package com.peldenia.android_apps.keeper.common.devicetoken

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.api.Region
import com.peldenia.android_apps.keeper.common.api.RegionGroup
import com.peldenia.android_apps.keeper.common.devicetoken.legacy.LoginV2RegionalDeviceTokenStorage
import com.peldenia.android_apps.keeper.common.devicetoken.legacy.LoginV2RegionalDeviceTokenStorage.Companion.RegionalDeviceTokenKey
import com.peldenia.android_apps.keeper.common.devicetoken.legacy.RegionalDeviceTokenStorage
import com.peldenia.android_apps.keeper.common.devicetoken.legacy.RegionalDeviceTokenStorage.RegionalDeviceToken
import com.peldenia.android_apps.keeper.common.eckeypair.EcKeyPairCache
import com.peldenia.android_apps.keeper.common.eckeypair.PreferencesEcKeyPairRawCache
import com.peldenia.android_apps.keeper.encryption.EcKeyPairRaw
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedRegisterDeviceInRegionApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.RegisterDeviceApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.RegisterDeviceInRegionApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi
import com.google.protobuf.ByteString
import org.json.JSONObject

class EncryptedDeviceTokenModel(
    private val registerDeviceApiProvider: RegisterDeviceApi,
    private val tokenCache: DeviceTokenCache,
    private val v2RegionalDeviceTokenCache: RegionalDeviceTokenStorage,
    private val registerDeviceInRegionApiProvider: RegisterDeviceInRegionApi,
    private val hostProvider: HostProviderFacade,
    private val ecKeyPairCache: EcKeyPairCache
) {

    /**
     * Both outcomes expose deviceToken, so a caller that reads it without checking the subtype
     * gets the token bytes on Success and an empty ByteString on Error.
     */
    sealed class EncryptedDeviceTokenModelResult protected constructor(val deviceToken: ByteString) {
        data class Success(
            val deviceTokenBytes: ByteString,
            val deviceEcKeyPairRaw: EcKeyPairRaw
        ) : EncryptedDeviceTokenModelResult(
            deviceToken = deviceTokenBytes
        )
        /**
         * Holds the server's error JSON from a failed registration, or an empty JSONObject when no
         * region is set.
         */
        data class Error(val errorResponse: JSONObject) : EncryptedDeviceTokenModelResult(
            deviceToken = ByteString.EMPTY
        )
    }

    /**
     * Resolves a token for the region the host provider reports now, registering or migrating as
     * needed, and returns an Error instead of throwing when registration fails.
     */
    fun getDeviceToken(): EncryptedDeviceTokenModelResult {
        // The lock belongs to the companion object, so it is shared by every instance in the
        // process and not only this one.
        synchronized(lock) {
            val regionCode = Region.currentRegion(hostProvider.hostProvider)
            val regionGroup = Region.currentRegionGroup(hostProvider.hostProvider)

            // A blank region code returns an Error with empty JSON, and neither storage nor the
            // network is touched.
            if(regionCode.isNotBlank()) {
                return when(regionGroup) {
                    // The government group skips both legacy v2 steps and only uses v3 tokens
                    // stored for that group.
                    RegionGroup.GOVERNMENT -> {
                        governmentEncryptedDeviceToken(regionCode, regionGroup)
                    } else -> {
                        getDefaultRegionGroupEncryptedDeviceToken(regionCode, regionGroup)
                    }

                }
            }

            return EncryptedDeviceTokenModelResult.Error(JSONObject())
        }
    }

    /**
     * The token this device already holds for the region of [tld], read from storage only (nothing
     * is registered or migrated); null when it holds none there.
     */
    fun loadEncryptedDeviceToken(tld: TLD): EncryptedDeviceTokenModelResult? {
        // Runs outside the lock, uses the TLD's enum name as the region, and asks for the key pair
        // only after a token is found.
        val regionGroup = Region.regionGroupForTld(tld)
        val token = getExistingV3token(tokenCache, tld.name, regionGroup) ?: return null
        return createSuccessResult(token, ecKeyPairCache.getEcKeyPair(regionGroup))
    }

    /**
     * Steps run from cheapest to costliest and the first match wins: a v3 token for this region,
     * then a legacy token for this region, then any legacy token, then any v3 token in the group,
     * then a new registration.
     */
    private fun getDefaultRegionGroupEncryptedDeviceToken(
        currentRegion: String,
        regionGroup: RegionGroup
    ): EncryptedDeviceTokenModelResult {
        getExistingV3token(tokenCache, currentRegion, regionGroup)?.let {
            return createSuccessResult(it, ecKeyPairCache.getEcKeyPair(regionGroup))
        }

        // A legacy token is found here only when the region name matches a TLD that has a legacy
        // key.
        getExistingV2RegionalDeviceToken(currentRegion)?.let {
            return migrateV2TokenToV3(it, currentRegion, regionGroup)
        }

        // Any legacy token, even one stored for another region, is migrated into the current one;
        // firstOrNull takes whichever the storage lists first. For example, with no token for the
        // current region and one legacy token for a different region, that token is registered
        // here.
        v2RegionalDeviceTokenCache.getAllRegionalDeviceTokens().firstOrNull()?.let { anyRegionalDeviceToken ->
            return migrateV2TokenToV3(anyRegionalDeviceToken, currentRegion, regionGroup)
        }

        // A v3 token already registered in another region of the same group is reused, so the
        // device keeps one token across the group.
        tokenCache.getAllDeviceTokens(regionGroup).firstOrNull()?.let {
            return registerV3TokenForNewRegion(it, currentRegion, regionGroup)
        }

        // No token is stored anywhere, so the device is registered afresh with the group's key
        // pair.
        return registerDevice(currentRegion, ecKeyPairCache.getEcKeyPair(regionGroup), regionGroup)
    }

    private fun governmentEncryptedDeviceToken(
        currentRegion: String,
        regionGroup: RegionGroup
    ): EncryptedDeviceTokenModelResult {
        getExistingV3token(tokenCache = tokenCache, currentRegion, regionGroup)?.let {
            return createSuccessResult(it, ecKeyPairCache.getEcKeyPair(regionGroup))
        }

        tokenCache.getAllDeviceTokens(regionGroup).firstOrNull()?.let {
            return registerV3TokenForNewRegion(it, currentRegion, regionGroup)
        }

        return registerDevice(currentRegion, ecKeyPairCache.getEcKeyPair(regionGroup), regionGroup)
    }

    private fun getExistingV3token(tokenCache: DeviceTokenCache, currentRegion: String, regionGroup: RegionGroup): RegisteredDeviceToken? {
        return tokenCache.getDeviceToken(currentRegion, regionGroup)
    }

    private fun getExistingV2RegionalDeviceToken(region: String): RegionalDeviceToken? {
        // The region name must equal a TLD enum name exactly, and that TLD must map to a legacy
        // key; otherwise this returns null without reading storage.
        val deviceTokenKey = deviceTokenKeyForRegionName(region)
        return deviceTokenKey?.let {
            v2RegionalDeviceTokenCache.deviceTokenForRegion(deviceTokenKey)
        }
    }

    // Registers the legacy token in the region and, on success, stores it as a v3 token and drops the legacy entry.
    private fun migrateV2TokenToV3(
        v2RegionalDeviceToken: RegionalDeviceToken,
        region: String,
        regionGroup: RegionGroup
    ): EncryptedDeviceTokenModelResult {
        // The v3 token keeps the legacy token's bytes, and its region set holds only the current
        // region.
        val deviceToken = RegisteredDeviceToken(
            v2RegionalDeviceToken.deviceToken.toByteArray(),
            setOf(region)
        )
        val result = registerDeviceInRegion(
            deviceToken.deviceToken,
            ecKeyPairCache.getEcKeyPair(regionGroup).publicKeyBytes
        )

        return when(result) {
            is RegisterDeviceInRegionApi.RegisterDeviceInRegionResult.Success -> {
                // The v3 token is saved before the legacy entry is removed, so if saving throws,
                // the legacy token is kept and the migration can run again.
                tokenCache.saveDeviceToken(deviceToken, regionGroup)
                removeV2RegionalDeviceToken(v2RegionalDeviceToken)
                createSuccessResult(deviceToken, ecKeyPairCache.getEcKeyPair(regionGroup))
            }
            is RegisterDeviceInRegionApi.RegisterDeviceInRegionResult.Failure -> {
                // On failure neither store changes, so the next call finds the same legacy token
                // and tries the migration again.
                EncryptedDeviceTokenModelResult.Error(result.errorJson)
            }
        }
    }

    private fun registerV3TokenForNewRegion(
        registeredDeviceToken: RegisteredDeviceToken,
        region: String,
        regionGroup: RegionGroup
    ): EncryptedDeviceTokenModelResult {
        // The token with this region added is sent to the server, and the cache only stores the
        // wider region set after the server accepts it.
        val updatedDeviceToken = registeredDeviceToken.addRegion(region)
        when(val result = registerDeviceInRegion(updatedDeviceToken.deviceToken, ecKeyPairCache.getEcKeyPair(regionGroup).publicKeyBytes)) {
            is RegisterDeviceInRegionApi.RegisterDeviceInRegionResult.Success -> {
                tokenCache.saveDeviceToken(updatedDeviceToken, regionGroup)
                return createSuccessResult(updatedDeviceToken, ecKeyPairCache.getEcKeyPair(regionGroup))
            }
            is RegisterDeviceInRegionApi.RegisterDeviceInRegionResult.Failure -> {
                return EncryptedDeviceTokenModelResult.Error(result.errorJson)
            }
        }
    }

    /**
     * Sends the public key of the given pair, and on success saves the server-issued token for
     * this single region and returns it with that same pair.
     */
    private fun registerDevice(region: String, ecKeyPairRaw: EcKeyPairRaw, regionGroup: RegionGroup): EncryptedDeviceTokenModelResult {
        when(val result = registerDevice(ecKeyPairRaw.publicKeyBytes)) {
            is RegisterDeviceApi.RegisterDeviceResult.Success ->  {
                val deviceToken = RegisteredDeviceToken(
                    result.device.encryptedDeviceToken.toByteArray(),
                    setOf(region)
                )
                tokenCache.saveDeviceToken(deviceToken, regionGroup)
                return createSuccessResult(deviceToken, ecKeyPairRaw)
            }
            is RegisterDeviceApi.RegisterDeviceResult.Failure -> {
                // Nothing is saved on failure, so a later call attempts a full registration again.
                return EncryptedDeviceTokenModelResult.Error(result.data)
            }
        }
    }

    private fun removeV2RegionalDeviceToken(v2RegionalDeviceToken: RegionalDeviceToken) {
        // The entry is removed by the regionKey the legacy token carries, not by the region it was
        // migrated into.
        v2RegionalDeviceTokenCache.removeToken(v2RegionalDeviceToken.regionKey)
    }

    private fun registerDevice(publicKeyBytes: ByteArray): RegisterDeviceApi.RegisterDeviceResult {
        return registerDeviceApiProvider.registerDevice(publicKeyBytes)
    }

    private fun registerDeviceInRegion(
        deviceToken: ByteArray,
        devicePublicKey: ByteArray
    ): RegisterDeviceInRegionApi.RegisterDeviceInRegionResult {
        return registerDeviceInRegionApiProvider.register(deviceToken, devicePublicKey = devicePublicKey)
    }

    private fun ByteString.toHexString(): String {
        return this.toByteArray().joinToString("") { "%02x".format(it) }
    }

    /**
     * Storage for v3 tokens, kept apart per region group. getDeviceToken returns the token whose
     * region set covers the region, or null; saveDeviceToken stores a token whose region set may
     * have grown.
     */
    interface DeviceTokenCache {
        fun getAllDeviceTokens(regionGroup: RegionGroup): List<RegisteredDeviceToken>
        fun saveDeviceToken(token: RegisteredDeviceToken, regionGroup: RegionGroup)
        fun getDeviceToken(region: String, regionGroup: RegionGroup): RegisteredDeviceToken?
    }

    /**
     * ByteString.copyFrom copies the token's array, so later changes to that array do not reach
     * the result.
     */
    private fun createSuccessResult(
        deviceToken: RegisteredDeviceToken,
        ecKeyPairRaw: EcKeyPairRaw
    ): EncryptedDeviceTokenModelResult.Success {
        return EncryptedDeviceTokenModelResult.Success(
            ByteString.copyFrom(deviceToken.deviceToken),
            ecKeyPairRaw
        )
    }

    companion object {
        val TAG: String = EncryptedDeviceTokenModel::class.java.simpleName
        private val lock = Any()

        /**
         * Builds the model with the default register APIs and host provider, all created from the
         * application context so no activity context is kept.
         */
        fun create(context: Context): EncryptedDeviceTokenModel {
            return EncryptedDeviceTokenModel(
                registerDeviceApiProvider = RegisterDeviceApiProvider(context.applicationContext).getRegisterDeviceApi(),
                tokenCache = defaultTokenCache(context),
                v2RegionalDeviceTokenCache = LoginV2RegionalDeviceTokenStorage.create(context),
                registerDeviceInRegionApiProvider = RegisterDeviceInRegionApiProvider(context.applicationContext).getRegisterDeviceInRegionApi(),
                hostProvider = DefaultHostProviderFacade(),
                ecKeyPairCache = defaultEcKeyPairCache(context)
            )
        }

        /**
         * Same stores as the default factory, but both register APIs send their calls through the
         * given restApi, and regions are read from the given hostProvider.
         */
        fun create(context: Context, restApi: KeeperRestApi, hostProvider: HostProviderFacade) : EncryptedDeviceTokenModel {
            return EncryptedDeviceTokenModel(
                registerDeviceApiProvider = AssistedRegisterDeviceApiProvider(context.applicationContext).getRegisterDeviceApi(restApi),
                tokenCache = defaultTokenCache(context),
                v2RegionalDeviceTokenCache = LoginV2RegionalDeviceTokenStorage.create(context),
                registerDeviceInRegionApiProvider = AssistedRegisterDeviceInRegionApiProvider(context.applicationContext).getRegisterDeviceInRegionApi(restApi),
                hostProvider = hostProvider,
                ecKeyPairCache = defaultEcKeyPairCache(context)
            )
        }

        private fun defaultTokenCache(context: Context): DeviceTokenCache = PreferencesDeviceTokenCache.newInstance(context.applicationContext)
        private fun defaultEcKeyPairCache(context: Context): EcKeyPairCache = PreferencesEcKeyPairRawCache.newInstance(context.applicationContext)


        /**
         * Returns the first legacy key whose tld equals the given one, or null when no legacy key
         * was defined for that TLD.
         */
        internal fun regionalDeviceTokenKeyByTld(tld: TLD): RegionalDeviceTokenKey? {
            return RegionalDeviceTokenKey.entries.find { it.tld == tld }
        }

        /**
         * Goes from a region name to a TLD, then to its legacy key; a name that matches no TLD, or
         * a TLD with no legacy key, gives null.
         */
        fun deviceTokenKeyForRegionName(regionName: String): RegionalDeviceTokenKey? {
            return TLD.entries.find { it.name == regionName }?.let { tld ->
                regionalDeviceTokenKeyByTld(tld)
            }
        }
    }
}
