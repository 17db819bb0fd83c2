/*
 * Shared sync constants: a string key and a batch size.
 */
package com.peldenia.android_apps.keeper.syncapi

object SyncConstants {
    const val INVALID_FILE_IDS = "invalid_file_ids"
    const val BATCH_SIZE = 100
}
