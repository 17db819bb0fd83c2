/*
 * Maps each supported TLD to its region group. TLDs left out of this map resolve to null in
 * Region.
 */
@file:JvmName("RegionKt")

package com.peldenia.android_apps.keeper.servicecallapi

val regions = mapOf(
	TLD.NA to RegionGroup.PRIMARY,
	TLD.EUROPEAN to RegionGroup.PRIMARY,
	TLD.AUS to RegionGroup.PRIMARY,
	TLD.GOV_CLOUD to RegionGroup.GOVERNMENT,
	TLD.JAPAN to RegionGroup.PRIMARY,
	TLD.CANADA to RegionGroup.PRIMARY
)
