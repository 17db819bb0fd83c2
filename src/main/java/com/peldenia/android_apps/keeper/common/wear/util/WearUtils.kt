/*
 * Turns the result of a Wearable capability lookup into one KeeperWearableDevice per reported
 * node, keeping its id, nearby flag and display name.
 */
package com.peldenia.android_apps.keeper.common.wear.util

import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityInfo

object WearUtils {

    @JvmStatic
    fun parseCapabilityInfo(task: Task<CapabilityInfo>): List<KeeperWearableDevice> {
        val list = mutableListOf<KeeperWearableDevice>()
        if (task.isSuccessful) {
            // A failed task or a null result gives an empty list instead of an error.
            val info = task.result ?: return list
            val nodes = info.nodes
            nodes.forEach { node ->
                list.add(KeeperWearableDevice(node.id, node.isNearby, node.displayName))
            }
        }
        return list
    }
}
