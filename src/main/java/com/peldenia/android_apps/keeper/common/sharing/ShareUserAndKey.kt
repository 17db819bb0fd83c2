/*
 * Value type for one sharee's share: the user, the target record, the permission, the key scheme,
 * and an optional encrypted record key.
 */
package com.peldenia.android_apps.keeper.common.sharing

import com.peldenia.android_apps.keeper.common.record.Permission

data class ShareUserAndKey(
    val userName: String,
    val useECC: Boolean,
    val recordUid: String,
    val encryptedRecordKey: String?,
    val permission: Permission
)
