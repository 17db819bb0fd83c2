/*
 * Immutable value pairing a node ID with nearby status and display name.
 */
package com.peldenia.android_apps.keeper.wearapi

data class KeeperWearableDevice(val nodeId: String, val nearby: Boolean, val displayName: String)
