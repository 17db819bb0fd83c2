package com.peldenia.android_apps.keeper.wearapi

import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityInfo
import java.util.Objects

/**
 * Helper to interpret CapabilityInfo results used to determine which devices have the app installed
 *
 * - parse capability Task response in to separate KeeperWearableDevice's.
 */
class WearCapabilityHelper
{

    // Failed tasks and null results both give an empty list.
    fun parseCapabilityInfo(task: Task<CapabilityInfo?>): List<KeeperWearableDevice> {
        val keeperAppCapabilities: MutableList<KeeperWearableDevice> = ArrayList<KeeperWearableDevice>()

        // getResult() throws on a failed task, so success is checked first.
        if (task.isSuccessful()) {
            val capabilityInfo = task.getResult() ?: return keeperAppCapabilities

            for (node in capabilityInfo.getNodes()) {
                // A node with a null id or display name throws, aborting the whole parse.
                keeperAppCapabilities.add(
                    KeeperWearableDevice(
                        Objects.requireNonNull<String?>(node.getId()),
                        node.isNearby(),
                        Objects.requireNonNull<String?>(node.getDisplayName())
                    )
                )
            }
        }

        return keeperAppCapabilities
    }
}
