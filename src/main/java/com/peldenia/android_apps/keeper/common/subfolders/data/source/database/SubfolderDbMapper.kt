/*
 * Converts folder data between three forms: value objects holding plaintext JSON and folder keys,
 * database records holding those fields encrypted, and the ContentValues and Cursor rows of SQLite
 * tables. Writing goes from value object to database record, encrypting through the client-key
 * helpers inherited from BaseSubfolderMapper, and then to ContentValues. Reading goes from Cursor
 * to database record and then to value object, decrypting and parsing the JSON. It handles five
 * kinds of rows: user folders, records in user folders, folders inside shared folders, records in
 * those, and links between user folders and shared folders. Column names are literal strings
 * repeated in each writer and reader, so both must change together.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source.database

import android.content.ContentValues
import android.database.Cursor

import com.peldenia.android_apps.keeper.common.subfolders.BaseSubfolderMapper
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderKeyType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.utils.StringUtil

import org.json.JSONObject

/**
 * Keeps no state of its own; both encryption collaborators go straight to the base class, which
 * supplies encryptWithClientKey and decryptWithClientKey.
 */
class SubfolderDbMapper(
    encrypter: AbstractEncrypterFactory,
    encrypterCreator: EncrypterCreator
) : BaseSubfolderMapper(encrypter, encrypterCreator) {

    /**
     * Decrypts the data blob and the folder key with the client key, turns the stored int back
     * into a SubfolderKeyType, and parses the decrypted data as JSON; undoes
     * userFolderVoToUserFolderDbRecord.
     */
    internal fun userFolderDbRecordToUserFolderVo(
        userFolderDbRecord: UserFolderDbRecord
    ): UserFolderVo {
        val decryptedData = decryptWithClientKey(userFolderDbRecord.data)
        val folderKey = decryptWithClientKey(userFolderDbRecord.userFolderKey)

        // String(decryptedData) decodes the bytes as UTF-8; if the result is not valid JSON,
        // JSONObject throws, so a corrupt row fails the whole conversion instead of giving an
        // empty folder.
        return UserFolderVo(
            userFolderDbRecord.folderUid,
            userFolderDbRecord.parentUid,
            folderKey,
            SubfolderKeyType.getByInt(userFolderDbRecord.keyType),
            userFolderDbRecord.revision,
            userFolderDbRecord.folderType,
            JSONObject(String(decryptedData)),
        )
    }

    /**
     * Serialises the JSON with toString, encrypts it and the folder key with the client key, and
     * stores the key type as its int so that SubfolderKeyType.getByInt can map it back on read.
     */
    internal fun userFolderVoToUserFolderDbRecord(
        userFolderVo: UserFolderVo
    ): UserFolderDbRecord {
        val decryptedData = userFolderVo.data.toString()
        val encryptedData = encryptWithClientKey(decryptedData)
        val encryptedKey = encryptWithClientKey(userFolderVo.userFolderKey)

        // The record constructor takes revision and folderType before data and key, an order that
        // differs from UserFolderVo, so arguments must not be reordered to match the value object.
        return UserFolderDbRecord(
            userFolderVo.folderUid,
            userFolderVo.parentUid,
            userFolderVo.revision,
            userFolderVo.folderType,
            encryptedData,
            encryptedKey,
            userFolderVo.keyType.keyType
        )
    }

    /**
     * The column set here must match what cursorToUserFolderDbRecord reads; data and
     * user_folder_key are written already encrypted.
     */
    internal fun userFolderDbRecordToContentValues(userFolderDbRecord: UserFolderDbRecord): ContentValues {
        return ContentValues().apply {
            put("folder_uid", userFolderDbRecord.folderUid)
            // A missing parent is written as an explicit SQL NULL; cursorToUserFolderDbRecord
            // later passes it through blankToNull to restore a null parentUid.
            if(userFolderDbRecord.parentUid == null) {
                putNull("parent_uid")
            } else {
                put("parent_uid", userFolderDbRecord.parentUid)
            }
            put("revision", userFolderDbRecord.revision)
            put("folder_type", userFolderDbRecord.folderType)
            put("data", userFolderDbRecord.data)
            put("user_folder_key", userFolderDbRecord.userFolderKey)
            put("key_type", userFolderDbRecord.keyType)
        }
    }

    internal fun userFolderRecordVoToUserFolderRecordDbRecord(
        userFolderRecordVo: UserFolderRecordVo
    ): UserFolderRecordDbRecord {

        // Records without a folder are stored under the "root" folder uid
        val folderUid = if (userFolderRecordVo.folderUid != null && userFolderRecordVo.folderUid.isNotBlank()) {
            // For example, a folderUid of null, "" or "   " is stored as "root", while "F1" is
            // kept unchanged.
            userFolderRecordVo.folderUid
        } else {
            "root"
        }

        return UserFolderRecordDbRecord(
            folderUid,
            userFolderRecordVo.recordUid,
            userFolderRecordVo.revision
        )
    }

    /**
     * Only plain identifiers and revision are stored for this link, so no encryption is involved.
     */
    internal fun userFolderRecordDbRecordToContentValues(
        userFolderRecordDbRecord: UserFolderRecordDbRecord
    ): ContentValues {
        return ContentValues().apply {
            put("folder_uid", userFolderRecordDbRecord.folderUid)
            put("record_uid", userFolderRecordDbRecord.recordUid)
            put("revision", userFolderRecordDbRecord.revision)
        }
    }

    /**
     * Reverses the root substitution: when isInRootFolder() reports the record as being at the
     * root, the value object gets a null folderUid rather than the stored placeholder.
     */
    internal fun userFolderRecordDbRecordToUserFolderRecordVo(
        userFolderRecordDbRecord: UserFolderRecordDbRecord
    ): UserFolderRecordVo {
        return UserFolderRecordVo(
            if (userFolderRecordDbRecord.isInRootFolder()) null else userFolderRecordDbRecord.folderUid,
            userFolderRecordDbRecord.recordUid,
            userFolderRecordDbRecord.revision
        )
    }

    /**
     * Same scheme as userFolderVoToUserFolderDbRecord: JSON text and folder key are encrypted with
     * the client key, and the key type is stored as its int.
     */
    internal fun sharedFolderFolderVoToSharedFolderFolderDbRecord(
        sharedFolderFolderVo: SharedFolderFolderVo
    ): SharedFolderFolderDbRecord {
        val decryptedData = sharedFolderFolderVo.data.toString()
        val encryptedData = encryptWithClientKey(decryptedData)
        val encryptedFolderKey = encryptWithClientKey(sharedFolderFolderVo.sharedFolderFolderKey)

        return SharedFolderFolderDbRecord(
            sharedFolderFolderVo.sharedFolderUid,
            sharedFolderFolderVo.folderUid,
            sharedFolderFolderVo.parentUid,
            encryptedFolderKey,
            sharedFolderFolderVo.keyType.keyType,
            sharedFolderFolderVo.revision,
            sharedFolderFolderVo.folderType,
            encryptedData
        )
    }

    /**
     * Columns must match what cursorToShardFolderFolderDbRecord reads; a null parent becomes SQL
     * NULL, as in the user folder writer.
     */
    internal fun sharedFolderFolderDbRecordToContentValues(
        sharedFolderFolderDbRecord: SharedFolderFolderDbRecord
    ): ContentValues {
        return ContentValues().apply {
            put("shared_folder_uid", sharedFolderFolderDbRecord.sharedFolderUid)
            put("folder_uid", sharedFolderFolderDbRecord.folderUid)
            if(sharedFolderFolderDbRecord.parentUid == null) {
                putNull("parent_uid")
            } else {
                put("parent_uid", sharedFolderFolderDbRecord.parentUid)
            }
            put("shared_folder_folder_key", sharedFolderFolderDbRecord.sharedFolderFolderKey)
            put("revision", sharedFolderFolderDbRecord.revision)
            put("folder_type", sharedFolderFolderDbRecord.folderType)
            put("key_type", sharedFolderFolderDbRecord.keyType)
            put("data", sharedFolderFolderDbRecord.data)
        }
    }

    /**
     * Decrypts and parses in the same way as userFolderDbRecordToUserFolderVo; named arguments
     * make the field order of SharedFolderFolderVo irrelevant here.
     */
    internal fun toSharedFolderFolderVo(
        sharedFolderFolderDbRecord: SharedFolderFolderDbRecord
    ): SharedFolderFolderVo {
        val decryptedData = decryptWithClientKey(sharedFolderFolderDbRecord.data)
        val folderKey = decryptWithClientKey(sharedFolderFolderDbRecord.sharedFolderFolderKey)

        return SharedFolderFolderVo(
            sharedFolderUid = sharedFolderFolderDbRecord.sharedFolderUid,
            folderUid = sharedFolderFolderDbRecord.folderUid,
            parentUid = sharedFolderFolderDbRecord.parentUid,
            sharedFolderFolderKey = folderKey,
            keyType = SubfolderKeyType.getByInt(sharedFolderFolderDbRecord.keyType),
            folderType = sharedFolderFolderDbRecord.folderType,
            revision = sharedFolderFolderDbRecord.revision,
            data = JSONObject(String(decryptedData))
        )
    }

    /**
     * Reads columns by name and keeps data and user_folder_key as encrypted blobs; decryption
     * happens only later, in userFolderDbRecordToUserFolderVo. The cursor must already be
     * positioned on a row.
     */
    internal fun cursorToUserFolderDbRecord(
        cursor: Cursor
    ): UserFolderDbRecord {
        val uid = cursor.getString(cursor.getColumnIndex("folder_uid"))
        // A NULL or blank parent_uid comes back as null, so a parent written with putNull
        // round-trips to null.
        val parentUid = cursor.getString(cursor.getColumnIndex("parent_uid")).let {
            blankToNull(it)
        }
        val revision = cursor.getLong(cursor.getColumnIndex("revision"))
        val folderType = cursor.getString(cursor.getColumnIndex("folder_type"))
        val data = cursor.getBlob(cursor.getColumnIndex("data"))
        val userFolderKey = cursor.getBlob(cursor.getColumnIndex("user_folder_key"))
        val keyType = cursor.getInt(cursor.getColumnIndex("key_type"))

        return UserFolderDbRecord(
            uid,
            parentUid,
            revision,
            folderType,
            data,
            userFolderKey,
            keyType
        )
    }

    /**
     * Reads only folder_uid from the current row, for callers that need the identifier without
     * building a full record.
     */
    internal fun cursorToUserFolderUid(
        cursor: Cursor
    ): String {
        val uid = cursor.getString(cursor.getColumnIndex("folder_uid"))
        return uid
    }

    /**
     * Copies the stored folder_uid as is, the "root" placeholder included; turning it back into
     * null is left to userFolderRecordDbRecordToUserFolderRecordVo.
     */
    fun cursorToUserFolderRecordDbRecord(
        cursor: Cursor
    ): UserFolderRecordDbRecord {
        val folderUid = cursor.getString(cursor.getColumnIndex("folder_uid"))
        val recordUid = cursor.getString(cursor.getColumnIndex("record_uid"))
        val revision = cursor.getLong(cursor.getColumnIndex("revision"))

        return UserFolderRecordDbRecord(
            folderUid,
            recordUid,
            revision
        )
    }

    /**
     * Mirrors sharedFolderFolderDbRecordToContentValues column for column; key and data stay
     * encrypted until toSharedFolderFolderVo.
     */
    fun cursorToShardFolderFolderDbRecord(
        cursor: Cursor
    ): SharedFolderFolderDbRecord {
        val sharedFolderUid = cursor.getString(cursor.getColumnIndex("shared_folder_uid"))
        val folderUid = cursor.getString(cursor.getColumnIndex("folder_uid"))
        // As in cursorToUserFolderDbRecord, a NULL or blank parent becomes null.
        val parentUid = cursor.getString(cursor.getColumnIndex("parent_uid")).let {
            blankToNull(it)
        }
        val sharedFolderFolderKey = cursor.getBlob(cursor.getColumnIndex("shared_folder_folder_key"))
        val keyType = cursor.getInt(cursor.getColumnIndex("key_type"))
        val revision = cursor.getLong(cursor.getColumnIndex("revision"))
        val folderType = cursor.getString(cursor.getColumnIndex("folder_type"))
        val data = cursor.getBlob(cursor.getColumnIndex("data"))

        return SharedFolderFolderDbRecord(
            sharedFolderUid,
            folderUid,
            parentUid,
            sharedFolderFolderKey,
            keyType,
            revision,
            folderType,
            data
        )
    }

    /**
     * Plain field copy with no encryption; the constructor order is shared folder uid, folder uid,
     * revision.
     */
    fun userFolderSharedFolderVoToUserFolderSharedFolderDbRecord(
        userFolderSharedFolderVo: UserFolderSharedFolderVo
    ): UserFolderSharedFolderDbRecord {
        return UserFolderSharedFolderDbRecord(
            userFolderSharedFolderVo.sharedFolderUid,
            userFolderSharedFolderVo.folderUid,
            userFolderSharedFolderVo.revision
        )
    }

    /**
     * Columns must match cursorToUserFolderShardFolderDbRecord.
     */
    fun userFolderSharedFolderToContentValues(
        userFolderSharedFolderDbRecord: UserFolderSharedFolderDbRecord
    ): ContentValues {
        return ContentValues().apply {
            put("shared_folder_uid", userFolderSharedFolderDbRecord.sharedFolderUid)
            put("folder_uid", userFolderSharedFolderDbRecord.folderUid)
            put("revision", userFolderSharedFolderDbRecord.revision)
        }
    }

    /**
     * folder_uid is read before shared_folder_uid, but both are passed to the constructor in the
     * order sharedFolderUid, folderUid, the same order used in
     * userFolderSharedFolderVoToUserFolderSharedFolderDbRecord.
     */
    fun cursorToUserFolderShardFolderDbRecord(
        cursor: Cursor
    ): UserFolderSharedFolderDbRecord {
        val folderUid = cursor.getString(cursor.getColumnIndex("folder_uid"))
        val sharedFolderUid = cursor.getString(cursor.getColumnIndex("shared_folder_uid"))
        val revision = cursor.getLong(cursor.getColumnIndex("revision"))

        return UserFolderSharedFolderDbRecord(
            sharedFolderUid,
            folderUid,
            revision
        )
    }

    /**
     * Plain field copy back to the value object, with nothing to decrypt.
     */
    fun toUserFolderSharedFolderVo(
        userFolderSharedFolderDbRecord: UserFolderSharedFolderDbRecord
    ): UserFolderSharedFolderVo {
        return UserFolderSharedFolderVo(
            userFolderSharedFolderDbRecord.sharedFolderUid,
            userFolderSharedFolderDbRecord.folderUid,
            userFolderSharedFolderDbRecord.revision
        )
    }

    fun sharedFolderFolderRecordVoToSharedFolderFolderRecordDbRecord(
        sharedFolderFolderRecord: SharedFolderFolderRecordVo
    ): SharedFolderFolderRecordDbRecord {
        // Records at the top of a shared folder use the shared folder uid as their folder uid
        val folderUid = if (sharedFolderFolderRecord.folderUid != null && sharedFolderFolderRecord.folderUid.isNotBlank()) {
            // For example, sharedFolderUid "S1" with a null or blank folderUid is stored with
            // folder_uid "S1", while folderUid "F2" is kept.
            sharedFolderFolderRecord.folderUid
        } else {
            sharedFolderFolderRecord.sharedFolderUid
        }

        return SharedFolderFolderRecordDbRecord(
            sharedFolderFolderRecord.sharedFolderUid,
            folderUid,
            sharedFolderFolderRecord.recordUid,
            sharedFolderFolderRecord.revision
        )
    }

    /**
     * Columns must match cursorToSharedFolderFolderRecordDbRecord.
     */
    fun sharedFolderFolderRecordDbRecordToContentValues(sharedFolderFolderRecordDbRecord: SharedFolderFolderRecordDbRecord): ContentValues {
        return ContentValues().apply {
            put("shared_folder_uid", sharedFolderFolderRecordDbRecord.sharedFolderUid)
            put("folder_uid", sharedFolderFolderRecordDbRecord.folderUid)
            put("record_uid", sharedFolderFolderRecordDbRecord.recordUid)
            put("revision", sharedFolderFolderRecordDbRecord.revision)
        }
    }

    /**
     * Reverses the substitution in sharedFolderFolderRecordVoToSharedFolderFolderRecordDbRecord:
     * when isInRoot holds, the value object gets a null folderUid instead of the stored uid.
     */
    fun toSharedFolderFolderRecord(sharedFolderFolderRecord: SharedFolderFolderRecordDbRecord): SharedFolderFolderRecordVo {
        return SharedFolderFolderRecordVo(
            sharedFolderFolderRecord.sharedFolderUid,
            if (sharedFolderFolderRecord.isInRoot) {
                null
            } else {
                sharedFolderFolderRecord.folderUid
            },
            sharedFolderFolderRecord.recordUid,
            sharedFolderFolderRecord.revision
        )
    }

    /**
     * folder_uid is returned as stored, so for top-level records it holds the shared folder uid
     * until toSharedFolderFolderRecord maps it back.
     */
    fun cursorToSharedFolderFolderRecordDbRecord(cursor: Cursor): SharedFolderFolderRecordDbRecord {
        val sharedFolderUid = cursor.getString(cursor.getColumnIndex("shared_folder_uid"))
        val folderUid = cursor.getString(cursor.getColumnIndex("folder_uid"))
        val recordUid = cursor.getString(cursor.getColumnIndex("record_uid"))
        val revision = cursor.getLong(cursor.getColumnIndex("revision"))

        return SharedFolderFolderRecordDbRecord(
            sharedFolderUid,
            folderUid,
            recordUid,
            revision
        )
    }

    /**
     * Used for the parent_uid columns; StringUtil.isBlank decides which values count as blank and
     * are turned into null.
     */
    private fun blankToNull(input: String?): String? {
        return if (StringUtil.isBlank(input)) {
            null
        } else {
            input
        }
    }
}
