/*
 * Room entity holding one access entry per user, record, access type and access type uid, with
 * record-level permission flags, an owner flag and timestamps. Like DriveFolderAccess, it is tied
 * only to LocalUser, and its two indexes serve lookups by record and by access type and uid. It
 * has no array fields, so the data class's generated equals and hashCode compare every field by
 * value.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "DriveRecordAccess",
    primaryKeys = ["userId", "recordUid", "accessType", "accessTypeUid"],
    foreignKeys = [
        ForeignKey(
            entity = LocalUser::class,
            parentColumns = ["id"],
            childColumns = ["userId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["userId", "recordUid"]), Index(value = ["userId", "accessType", "accessTypeUid"])],
)
/**
 * A null tla is stored as null in every tla_ prefixed column and read back as null when all of
 * those columns are null.
 */
data class DbDriveRecordAccess(
    val userId: Int,
    val recordUid: String,
    val accessTypeUid: String,
    val accessType: Int,
    val accessRoleType: Int,
    val owner: Boolean,
    val inherited: Boolean,
    val hidden: Boolean,
    val deniedAccess: Boolean,
    val canViewTitle: Boolean,
    val canEdit: Boolean,
    val canView: Boolean,
    val canListAccess: Boolean,
    val canUpdateAccess: Boolean,
    val canDelete: Boolean,
    val canChangeOwnership: Boolean,
    val canRequestAccess: Boolean,
    val canApproveAccess: Boolean,
    val dateCreated: Long,
    val lastModified: Long,
    @Embedded(prefix = "tla_")
    val tla: DbTlaFields?
)
