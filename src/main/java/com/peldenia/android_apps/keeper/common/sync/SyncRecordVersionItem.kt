/*
 * Holds one record's uid with its key type and version, as merged by the parser.
 */
package com.peldenia.android_apps.keeper.common.sync

import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.encryption.KeyType

data class SyncRecordVersionItem(
        val recordUid: String,
        val recordKeyType: KeyType,
        val recordVersion: RecordVersion
)
