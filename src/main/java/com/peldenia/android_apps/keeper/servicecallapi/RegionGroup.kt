/*
 * Enumerates two region groups, primary and government, carrying no data.
 */
package com.peldenia.android_apps.keeper.servicecallapi

enum class RegionGroup {
    PRIMARY,
    GOVERNMENT
}
