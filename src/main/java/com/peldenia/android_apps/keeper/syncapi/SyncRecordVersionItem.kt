/*
 * Ties a record uid to that record's key type and record version.
 */
package com.peldenia.android_apps.keeper.syncapi

import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.recordapi.RecordVersion

data class SyncRecordVersionItem(
    val recordUid: String,
    val recordKeyType: KeyType,
    val recordVersion: RecordVersion
)
