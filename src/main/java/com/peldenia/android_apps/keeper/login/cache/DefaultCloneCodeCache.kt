/*
 * Persists region clone codes in secure device storage as one protobuf-encoded map, keyed by TLD
 * and region group name, whose values are parcel-serialized RegionCloneCode bytes. Each read
 * decodes the whole stored map, and each save reads it, updates one entry and rewrites it. The
 * current-host helpers take the TLD from the host provider, resolve its region group, then
 * delegate to the keyed find and save.
 */
package com.peldenia.android_apps.keeper.login.cache

import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage
import com.peldenia.android_apps.keeper.loginapi.RegionCloneCode
import com.peldenia.android_apps.keeper.loginapi.cache.CloneCodeCache
import com.peldenia.android_apps.keeper.servicecallapi.Region
import com.peldenia.android_apps.keeper.servicecallapi.RegionGroup
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.protobuf.ProtoBuf

class DefaultCloneCodeCache(
    val secureDeviceStorage: SecureDeviceStorage,
    val hostProvider: HostProviderFacade
) : CloneCodeCache {

    @OptIn(ExperimentalSerializationApi::class)
    override fun findCloneCode(tld: TLD, regionGroup: RegionGroup): RegionCloneCode? {
        val props = loadCloneCodeMap()
        if (props.isEmpty()) {
            return null
        }

        val cachedCloneCode = props[cacheKey(tld, regionGroup)] ?: return null
        return ParcelableUtils.toParcelable(cachedCloneCode, RegionCloneCode.CREATOR)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun saveCloneCode(regionCloneCode: RegionCloneCode) {
        val props = loadCloneCodeMap().toMutableMap()

        // A save for an existing TLD and region group pair replaces that pair's previous bytes.
        props[cacheKey(regionCloneCode.tld, regionCloneCode.regionGroup)] = ParcelableUtils.toByteArray(regionCloneCode)

        // The whole map is re-encoded, so the file keeps every pair saved so far.
        secureDeviceStorage.putBytes(
            REGION_CLONE_CODE_PROPS_FILE_NAME,
            ProtoBuf.encodeToByteArray(mapSerializer, props)
        )
    }

    override fun getCachedCloneCode(): RegionCloneCode? {
        val currentTld = hostProvider.hostProvider.tld
        // A TLD with no region group returns null without reading storage.
        val currentRegionGroup = Region.groupOf(currentTld) ?: return null

        return findCloneCode(currentTld, currentRegionGroup)
    }

    override fun saveCloneCodeBytes(cloneCode: ByteArray) {
        // Empty input, or a TLD without a region group, returns early and leaves the cache
        // unchanged.
        if (cloneCode.isEmpty())
            return

        val currentTld = hostProvider.hostProvider.tld
        val region = Region.groupOf(currentTld) ?: return
        val cachedClone = RegionCloneCode(cloneCode, currentTld, region)

        saveCloneCode(cachedClone)
    }

    /**
     * Joins both enum names with an underscore; names A and B give key A_B.
     */
    fun cacheKey(tld: TLD, regionGroup: RegionGroup) = "${tld.name}_${regionGroup.name}"

    @OptIn(ExperimentalSerializationApi::class)
    fun loadCloneCodeMap(): Map<String, ByteArray> {
        // A missing file reads as an empty map, so the first save starts from nothing.
        val props = secureDeviceStorage.getBytes(REGION_CLONE_CODE_PROPS_FILE_NAME)
            ?: return mapOf()

        return ProtoBuf.decodeFromByteArray(mapSerializer, props)
    }

    companion object {
        private const val REGION_CLONE_CODE_PROPS_FILE_NAME = "region_clone_code_props"

        @OptIn(ExperimentalSerializationApi::class)
        val mapSerializer = MapSerializer(String.serializer(), ByteArraySerializer())
    }
}
