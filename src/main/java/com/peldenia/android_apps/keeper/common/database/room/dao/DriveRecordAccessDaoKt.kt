/*
 * Reduces a record access row to the record uid, access type and access type uid, which
 * syncRecordAccess compares when it diffs stored and downloaded rows.
 */
@file:JvmName("DriveRecordAccessDaoKt")

package com.peldenia.android_apps.keeper.common.database.room.dao

import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccessCompositeKey

fun DbDriveRecordAccess.toCompositeKey(): DbDriveRecordAccessCompositeKey =
    DbDriveRecordAccessCompositeKey(
        recordUid = recordUid,
        accessType = accessType,
        accessTypeUid = accessTypeUid,
    )
