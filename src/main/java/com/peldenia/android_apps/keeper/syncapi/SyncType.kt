/*
 * Kind of sync, full or partial; fromFullSync maps true to Full and false to Partial.
 */
package com.peldenia.android_apps.keeper.syncapi

enum class SyncType {
    Full, Partial;

    companion object {
        fun fromFullSync(fullSync: Boolean): SyncType {
            return if (fullSync) Full else Partial
        }
    }
}
