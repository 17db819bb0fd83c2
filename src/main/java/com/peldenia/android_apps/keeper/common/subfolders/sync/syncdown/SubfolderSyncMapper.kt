/*
 * Turns JSON entries from a sync-down response into server objects, and then into value objects
 * for user folders, shared-folder subfolders, and the record and shared-folder links that belong
 * to them. Each kind follows a two-step path: one method reads the JSON with lenient opt getters
 * into a server object, and a second method maps that object to a Vo. Only the two folder paths
 * decrypt anything. They unwrap the folder key according to key_type, then use that key to decrypt
 * the base64 data into a JSONObject. The RSA private key given to the constructor is the only
 * state this class adds to the base mapper.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.common.subfolders.BaseSubfolderMapper
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderKeyType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordRemovedServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordRemovedVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRemovedServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRemovedVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRemovedRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFoldersRemovedServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFoldersRemovedVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFoldersRemovedRecordsServerObject
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil

import org.json.JSONObject

/**
 * Holds the private key used by the PublicKey branches. The encrypter factory and creator go to
 * BaseSubfolderMapper, which supplies base64Decode, decryptWithDataKey and createEncrypterFromKey.
 */
open class SubfolderSyncMapper(
    encrypter: AbstractEncrypterFactory,
    encrypterCreator: EncrypterCreator,
    private val privateKey: ByteArray,
) : BaseSubfolderMapper(encrypter, encrypterCreator) {

    /**
     * A missing folder_uid gives an empty string, because optString falls back to "" rather than
     * throwing.
     */
    fun userFolderRemovedJsonToFolderUid(json: JSONObject): String = json.optString(
        "folder_uid"
    )

    /**
     * Only copies the raw fields; no decryption happens here. parent_uid becomes null when it is
     * missing or blank, so "" and "  " both give null and "abc" stays "abc". A missing revision or
     * key_type reads as 0, and the still-encrypted key and data stay as base64 strings.
     */
    fun userFolderJsonToUserFolderServerObject(userFolderJson: JSONObject): UserFolderServerObject {
        return UserFolderServerObject(
            folderUid = userFolderJson.optString("folder_uid"),
            parentUid = userFolderJson.optString("parent_uid", "").takeIf { it.isNotBlank() },
            revision = userFolderJson.optLong("revision"),
            folderType = userFolderJson.optString("type"),
            data = userFolderJson.optString("data"),
            userFolderKey = userFolderJson.optString("user_folder_key"),
            keyType = userFolderJson.optInt("key_type")
        )
    }

    /**
     * Decrypts in two stages: first the folder key, then the folder data with that key. The order
     * is fixed, because the data can only be read with the unwrapped key.
     */
    fun userFolderServerObjectToUserFolderVo(userFolderServerObject: UserFolderServerObject): UserFolderVo {
        val keyType: SubfolderKeyType = SubfolderKeyType.getByInt(
            userFolderServerObject.keyType
        )

        // OwnerKey keys are decrypted with the data key from the base mapper, and PublicKey keys
        // with the RSA private key. If the chosen branch yields null, the method returns
        // UserFolderVo.EMPTY and never touches the data.
        val decryptedKey: ByteArray = when (keyType) {
            SubfolderKeyType.OwnerKey -> decryptWithDataKey(
                base64Decode(userFolderServerObject.userFolderKey)
            )

            SubfolderKeyType.PublicKey -> decryptWithPrivateKey(
                base64Decode(userFolderServerObject.userFolderKey)
            )
        } ?: return UserFolderVo.EMPTY

        // The decrypted data bytes are read as a String and parsed by JSONObject. If the plaintext
        // is not valid JSON, the constructor throws JSONException instead of returning EMPTY.
        val decryptedData: ByteArray = createEncrypterFromKey(decryptedKey).decrypt(
            base64Decode(userFolderServerObject.data)
        )

        // Stores the decrypted key, not the base64 form, so later code can decrypt with it
        // directly.
        return UserFolderVo(
            folderUid = userFolderServerObject.folderUid,
            parentUid = userFolderServerObject.parentUid,
            userFolderKey = decryptedKey,
            keyType = keyType,
            revision = userFolderServerObject.revision,
            folderType = userFolderServerObject.folderType,
            data = JSONObject(String(decryptedData)),
        )
    }

    /**
     * folder_uid becomes null when it is missing or blank. In that case the record is stored with
     * no folder set.
     */
    fun userFolderRecordsJsonToUserFolderRecordServerObject(json: JSONObject): UserFolderRecordServerObject {
        return UserFolderRecordServerObject(
            folderUid = json.optString("folder_uid", "").takeIf { it.isNotBlank() },
            recordUid = json.optString("record_uid"),
            revision = json.optLong("revision")
        )
    }

    /**
     * A plain field copy; a null folderUid is passed through unchanged.
     */
    fun userFolderRecordServerObjectToUserFolderRecordVo(userFolderRecordServerObject: UserFolderRecordServerObject): UserFolderRecordVo {
        return UserFolderRecordVo(
            folderUid = userFolderRecordServerObject.folderUid,
            recordUid = userFolderRecordServerObject.recordUid,
            revision = userFolderRecordServerObject.revision,
        )
    }

    /**
     * Unlike the record mapping above, a missing folder_uid stays "" here and is not turned into
     * null.
     */
    fun userFoldersRemovedRecordsJsonToUserFoldersRemovedRecordsServerObject(json: JSONObject): UserFoldersRemovedRecordsServerObject {
        return UserFoldersRemovedRecordsServerObject(
            folderUid = json.optString("folder_uid"),
            recordUid = json.optString("record_uid"),
        )
    }

    /**
     * Builds the removal Vo from the folder and record UIDs only; the server object carries no
     * revision.
     */
    fun userFoldersRemovedRecordsServerObjectToUserFolderRemovedRecordVo(userFoldersRemovedRecordsServerObject: UserFoldersRemovedRecordsServerObject) =
        UserFolderRemovedRecordVo(
            folderUid = userFoldersRemovedRecordsServerObject.folderUid,
            recordUid = userFoldersRemovedRecordsServerObject.recordUid
        )


    /**
     * Same lenient reading as the user-folder parser. A blank parent_uid becomes null, and a
     * missing key_type reads as 0 before SubfolderKeyType.getByInt maps it.
     */
    fun sharedFolderFolderJsonToSharedFolderFolderServerObject(json: JSONObject) =
        SharedFolderFolderServerObject(
            sharedFolderUid = json.optString("shared_folder_uid"),
            folderUid = json.optString("folder_uid"),
            parentUid = json.optString("parent_uid", "").takeIf { it.isNotBlank() },
            sharedFolderFolderKey = json.optString("shared_folder_folder_key"),
            keyType = json.optInt("key_type"),
            revision = json.optLong("revision"),
            folderType = json.optString("type"),
            data = json.optString("data")
        )

    /**
     * The caller must pass the already decrypted key of the parent shared folder. That key is used
     * only for OwnerKey subfolders, and it has to be raw key bytes, since it goes straight to
     * createEncrypterFromKey.
     */
    fun toSharedFolderFolderVo(
        sharedFolderFolder: SharedFolderFolderServerObject,
        sharedFolderKey: ByteArray
    ): SharedFolderFolderVo {
        val keyType: SubfolderKeyType = SubfolderKeyType.getByInt(
            sharedFolderFolder.keyType
        )

        // OwnerKey subfolder keys are decrypted with the parent shared folder's key, not the
        // user's data key, and PublicKey keys with the RSA private key. A null result returns
        // SharedFolderFolderVo.EMPTY.
        val decryptedKey: ByteArray = when (keyType) {
            SubfolderKeyType.OwnerKey -> createEncrypterFromKey(sharedFolderKey).decrypt(
                base64Decode(sharedFolderFolder.sharedFolderFolderKey)
            )

            SubfolderKeyType.PublicKey -> decryptWithPrivateKey(
                base64Decode(sharedFolderFolder.sharedFolderFolderKey)
            )
        } ?: return SharedFolderFolderVo.EMPTY

        // As in the user-folder path, the data is decrypted with the unwrapped subfolder key and
        // must parse as JSON.
        val decryptedData: ByteArray = createEncrypterFromKey(decryptedKey).decrypt(
            base64Decode(sharedFolderFolder.data)
        )

        return SharedFolderFolderVo(
            sharedFolderUid = sharedFolderFolder.sharedFolderUid,
            folderUid = sharedFolderFolder.folderUid,
            parentUid = sharedFolderFolder.parentUid,
            sharedFolderFolderKey = decryptedKey,
            keyType = keyType,
            revision = sharedFolderFolder.revision,
            folderType = sharedFolderFolder.folderType,
            data = JSONObject(String(decryptedData))
        )
    }

    /**
     * Only parent_uid is turned into null when blank; the shared folder and folder UIDs stay ""
     * when missing.
     */
    fun sharedFolderFolderRemovedJsonToSharedFolderFolderRemovedServerObject(json: JSONObject) =
        SharedFolderFolderRemovedServerObject(
            sharedFolderUid = json.optString("shared_folder_uid"),
            folderUid = json.optString("folder_uid"),
            parentUid = json.optString("parent_uid", "").takeIf { it.isNotBlank() }
        )

    /**
     * A plain field copy; a null parentUid is kept as null.
     */
    fun sharedFolderFolderRemovedServerObjectToSharedFolderFolderRemovedVo(sharedFolderFolderRemovedServerObject: SharedFolderFolderRemovedServerObject) =
        SharedFolderFolderRemovedVo(
            sharedFolderUid = sharedFolderFolderRemovedServerObject.sharedFolderUid,
            folderUid = sharedFolderFolderRemovedServerObject.folderUid,
            parentUid = sharedFolderFolderRemovedServerObject.parentUid
        )

    /**
     * A blank folder_uid becomes null, which leaves the shared folder with no folder set.
     */
    fun userFolderSharedFolderToUserFolderSharedFolderServerObject(json: JSONObject) =
        UserFolderSharedFolderServerObject(
            folderUid = json.optString("folder_uid", "").takeIf { it.isNotBlank() },
            sharedFolderUid = json.optString("shared_folder_uid"),
            revision = json.optLong("revision")
        )


    /**
     * A plain field copy of both UIDs and the revision.
     */
    fun userFolderSharedFolderServerObjectToUserFolderSharedFolderVo(userFolderSharedFolderServerObject: UserFolderSharedFolderServerObject) =
        UserFolderSharedFolderVo(
            folderUid = userFolderSharedFolderServerObject.folderUid,
            sharedFolderUid = userFolderSharedFolderServerObject.sharedFolderUid,
            revision = userFolderSharedFolderServerObject.revision
        )

    /**
     * Here folder_uid is kept as "" when missing, not turned into null.
     */
    fun userFolderSharedFoldersRemovedToUserFolderSharedFoldersRemovedServerObject(json: JSONObject) =
        UserFolderSharedFoldersRemovedServerObject(
            folderUid = json.optString("folder_uid"),
            sharedFolderUid = json.optString("shared_folder_uid"),
            revision = json.optLong("revision")
        )


    /**
     * The revision read by the parser above is dropped here, because the Vo takes only the two
     * UIDs.
     */
    fun userFolderSharedFoldersRemovedServerObjectToUserFolderSharedFoldersRemovedVo(userFolderSharedFoldersRemovedServerObject: UserFolderSharedFoldersRemovedServerObject) =
        UserFolderSharedFoldersRemovedVo(
            folderUid = userFolderSharedFoldersRemovedServerObject.folderUid,
            sharedFolderUid = userFolderSharedFoldersRemovedServerObject.sharedFolderUid
        )

    /**
     * As with user-folder records, a blank folder_uid becomes null, while the shared folder and
     * record UIDs stay "" when missing.
     */
    fun sharedFolderFolderRecordToSharedFolderFolderRecordServerObject(json: JSONObject) =
        SharedFolderFolderRecordServerObject(
            sharedFolderUid = json.optString("shared_folder_uid"),
            folderUid = json.optString("folder_uid", "").takeIf { it.isNotBlank() },
            recordUid = json.optString("record_uid"),
            revision = json.optLong("revision")
        )

    /**
     * A plain copy that keeps the revision and a possibly null folderUid.
     */
    fun sharedFolderFolderRecordServerObjectToSharedFolderFolderRecordVo(sharedFolderFolderRecordServerObject: SharedFolderFolderRecordServerObject) =
        SharedFolderFolderRecordVo(
            folderUid = sharedFolderFolderRecordServerObject.folderUid,
            sharedFolderUid = sharedFolderFolderRecordServerObject.sharedFolderUid,
            recordUid = sharedFolderFolderRecordServerObject.recordUid,
            revision = sharedFolderFolderRecordServerObject.revision
        )

    /**
     * Every UID stays "" when missing, and a missing revision reads as 0.
     */
    fun sharedFolderFolderRecordRemovedJsonToSharedFolderFolderRecordRemovedServerObject(json: JSONObject) =
        SharedFolderFolderRecordRemovedServerObject(
            sharedFolderUid = json.optString("shared_folder_uid"),
            folderUid = json.optString("folder_uid"),
            recordUid = json.optString("record_uid"),
            revision = json.optLong("revision")
        )

    /**
     * Unlike the user-folder removal Vo, this one keeps the revision.
     */
    fun sharedFolderFolderRecordRemovedServerObjectToSharedFolderFolderRecordRemovedVo(
        sharedFolderFolderRecordRemovedServerObject: SharedFolderFolderRecordRemovedServerObject
    ) =
        SharedFolderFolderRecordRemovedVo(
            folderUid = sharedFolderFolderRecordRemovedServerObject.folderUid,
            sharedFolderUid = sharedFolderFolderRecordRemovedServerObject.sharedFolderUid,
            recordUid = sharedFolderFolderRecordRemovedServerObject.recordUid,
            revision = sharedFolderFolderRecordRemovedServerObject.revision
        )

    /**
     * Decrypts with the RSA private key given at construction. The nullable return is what lets
     * both folder paths fall back to their EMPTY value.
     */
    private fun decryptWithPrivateKey(data: ByteArray): ByteArray? {
        return SpongyRSAEncryptionUtil.decryptWithPrivateKey(privateKey, data)
    }

    companion object {
        private const val TAG = "SubfolderSyncMapper"
    }
}
