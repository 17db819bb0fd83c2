@file:JvmName("RegionKt")

package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.servicecallapi.TLD

/**
 * A new TLD must be added here, or Region.regionGroupForTld throws for it.
 */
val REGION_GROUP_FOR_TLD = mapOf(
    TLD.NA to RegionGroup.PRIMARY,
    TLD.EUROPEAN to RegionGroup.PRIMARY,
    TLD.AUS to RegionGroup.PRIMARY,
    TLD.GOV_CLOUD to RegionGroup.GOVERNMENT,
    TLD.JAPAN to RegionGroup.PRIMARY,
    TLD.CANADA to RegionGroup.PRIMARY,
    // A host given as an IP, such as the local-server configuration's, has no TLD (HostProvider uses NONE).
    TLD.NONE to RegionGroup.PRIMARY
)
