package com.peldenia.android_apps.keeper.common.api

/**
 * Every TLD in REGION_GROUP_FOR_TLD maps to exactly one of these groups.
 */
enum class RegionGroup {
    /**
     * Production regions.
     */
    PRIMARY,

    /**
     * Government regions.
     */
    GOVERNMENT
}
