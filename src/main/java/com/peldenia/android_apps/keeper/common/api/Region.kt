package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.servicecallapi.TLD

import kotlin.jvm.JvmStatic

object Region {
    @JvmStatic
    fun currentRegionGroup(hostProvider: HostProviderInterface): RegionGroup {
        return regionGroupForTld(hostProvider.tld)
    }

    fun regionGroupForTld(tld: TLD): RegionGroup {
        // A TLD missing from REGION_GROUP_FOR_TLD throws instead of defaulting to a group.
        return REGION_GROUP_FOR_TLD[tld] ?: throw IllegalArgumentException("Region group not configured for TLD $tld")
    }

    /**
     * @param hostProvider The host provider.
     * @return The current region.
     */
    fun currentRegion(hostProvider: HostProviderInterface): String {
        // Returns the enum constant name, not the TLD value used in URLs.
        return hostProvider.tld.name
    }

    /**
     * This includes only the configured regions.
     * @return All primary region TLDs.
     */
    fun primaryTLDs(): Set<TLD> {
        // Identity comparison is reliable for enum constants. Only TLDs present in the map are
        // returned.
        return REGION_GROUP_FOR_TLD.filter { it.value === RegionGroup.PRIMARY }.keys
    }
}
