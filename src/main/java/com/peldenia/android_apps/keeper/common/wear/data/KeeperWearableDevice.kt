/*
 * Holds one wearable node's id, nearby flag and display name.
 */
package com.peldenia.android_apps.keeper.common.wear.data

data class KeeperWearableDevice(val nodeId: String, val isNearby: Boolean, val displayName: String)
