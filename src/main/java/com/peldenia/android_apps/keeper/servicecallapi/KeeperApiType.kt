/*
 * Names the two API kinds, REST and BI, as an enum.
 */
package com.peldenia.android_apps.keeper.servicecallapi

enum class KeeperApiType {
    REST,
    BI
}
