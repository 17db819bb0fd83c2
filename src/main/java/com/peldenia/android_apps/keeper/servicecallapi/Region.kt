/*
 * Finds which RegionGroup a TLD belongs to, either directly or from a host provider's tld, using
 * the regions map.
 */
package com.peldenia.android_apps.keeper.servicecallapi

import logging.DebugLogger

object Region {

    @JvmStatic
    fun groupFor(hostProvider: HostProviderInterface) : RegionGroup? {
        return groupOf(hostProvider.tld)
    }

    fun tldName(tld: TLD): String = tld.name

    fun primaryTlds() : Set<TLD> {
        // This is recomputed on each call. With the current map it returns every TLD except
        // GOV_CLOUD.
        return regions.filterValues { it == RegionGroup.PRIMARY }.keys
    }

    /**
     * A TLD missing from the map is logged and gives null, not a default group.
     */
    fun groupOf(tld: TLD) : RegionGroup? {
        val group = regions[tld]
        if (group != null) {
            return group
        } else {
            DebugLogger.log("Region group not configured for TLD ", tld)
            return null
        }
    }

}
