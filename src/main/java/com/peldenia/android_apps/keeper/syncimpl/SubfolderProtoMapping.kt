package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordRemovedServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRemovedServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFoldersRemovedServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFoldersRemovedRecordsServerObject
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.google.protobuf.ByteString
import com.veltalix.proto.Vault

/**
 * Sync-down protobuf messages to the server objects that SubfolderSyncMapper turns into Vo values.
 * Uids, keys and data use the mapper's URL-safe base64, as the JSON sync did; an empty parent or
 * folder uid becomes null.
 */
fun SubfolderSyncMapper.toUidString(uid: ByteString): String = base64Encode(uid.toByteArray())

private fun SubfolderSyncMapper.toUidOrNull(uid: ByteString): String? = if (uid.isEmpty) null else toUidString(uid)

fun SubfolderSyncMapper.toServerObject(proto: Vault.UserFolder) = UserFolderServerObject(
    folderUid = toUidString(proto.folderUid),
    parentUid = toUidOrNull(proto.parentUid),
    revision = proto.revision,
    folderType = FolderType.UserFolder.folderTypeValue,
    data = base64Encode(proto.data.toByteArray()),
    userFolderKey = base64Encode(proto.userFolderKey.toByteArray()),
    keyType = proto.keyType.number
)

fun SubfolderSyncMapper.toServerObject(proto: Vault.UserFolderSharedFolder) = UserFolderSharedFolderServerObject(
    folderUid = toUidOrNull(proto.folderUid),
    sharedFolderUid = toUidString(proto.sharedFolderUid),
    revision = proto.revision
)

fun SubfolderSyncMapper.toSharedFolderFolderServerObject(proto: Vault.SharedFolderFolder) = SharedFolderFolderServerObject(
    sharedFolderUid = toUidString(proto.sharedFolderUid),
    folderUid = toUidString(proto.folderUid),
    parentUid = toUidOrNull(proto.parentUid),
    sharedFolderFolderKey = base64Encode(proto.sharedFolderFolderKey.toByteArray()),
    keyType = proto.keyType.number,
    revision = proto.revision,
    folderType = FolderType.SharedFolderFolder.folderTypeValue,
    data = base64Encode(proto.data.toByteArray())
)

fun SubfolderSyncMapper.toSharedFolderFolderRemovedServerObject(proto: Vault.SharedFolderFolderRemove) =
    SharedFolderFolderRemovedServerObject(
        sharedFolderUid = toUidString(proto.sharedFolderUid),
        folderUid = toUidString(proto.folderUid),
        parentUid = null
    )

fun SubfolderSyncMapper.toUserFolderSharedFoldersRemovedServerObject(proto: Vault.UserFolderSharedFolderRemove) =
    UserFolderSharedFoldersRemovedServerObject(
        folderUid = toUidString(proto.folderUid),
        sharedFolderUid = toUidString(proto.sharedFolderUid),
        revision = 0L
    )

fun SubfolderSyncMapper.toUserFolderRecordServerObject(proto: Vault.UserFolderRecord) = UserFolderRecordServerObject(
    folderUid = toUidOrNull(proto.folderUid),
    recordUid = toUidString(proto.recordUid),
    revision = proto.revision
)

fun SubfolderSyncMapper.toUserFoldersRemovedRecordsServerObject(proto: Vault.UserFolderRecordRemove) =
    UserFoldersRemovedRecordsServerObject(
        folderUid = toUidString(proto.folderUid),
        recordUid = toUidString(proto.recordUid)
    )

fun SubfolderSyncMapper.toSharedFolderFolderRecordServerObject(proto: Vault.SharedFolderFolderRecord) =
    SharedFolderFolderRecordServerObject(
        sharedFolderUid = toUidString(proto.sharedFolderUid),
        folderUid = toUidOrNull(proto.folderUid),
        recordUid = toUidString(proto.recordUid),
        revision = proto.revision
    )

fun SubfolderSyncMapper.toSharedFolderFolderRecordRemovedServerObject(proto: Vault.SharedFolderFolderRecord) =
    SharedFolderFolderRecordRemovedServerObject(
        sharedFolderUid = toUidString(proto.sharedFolderUid),
        folderUid = toUidOrNull(proto.folderUid),
        recordUid = toUidString(proto.recordUid),
        revision = proto.revision
    )
