/*
 * Turns folder records from the server into folder merge objects. Records are first converted,
 * keeping only normal folders. They are then decrypted with the key the key handler holds for each
 * folder, parsed as JSON, and passed to the merge-object map. The three stages run in that order,
 * with a cancel check between them. A folder whose key is missing, whose decryption fails or whose
 * JSON is invalid is dropped without any error. A parent uid is kept only if that folder is stored
 * or in the same batch; otherwise the merge object gets a null parent.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.syncapi.SyncDriveFolderKeyHandler
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Folder
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class SyncDriveFolderDataHandler(
    private val encrypterCreator: EncrypterCreator,
    private val driveFolderRepository: DriveFolderRepository,
    private val keyHandler: SyncDriveFolderKeyHandler,
    private val mergeObjectMap: SyncDriveFolderMergeObjectMap
) {

    /**
     * Runs the stages as convert, then decrypt, then store; an empty batch returns at once.
     */
    internal fun syncFolderData(
        driveFolderDataProtos: List<Folder.FolderData>,
        canceled: AtomicBoolean
    ) {
        if (driveFolderDataProtos.isEmpty()) return
        val serverObjects = convertFolderProtos(driveFolderDataProtos, canceled)
        if (canceled.get()) return
        val decrypted = decryptAllFolders(serverObjects, canceled)
        if (canceled.get()) return
        storeFolders(decrypted, canceled)
    }

    private fun storeFolders(
        decryptedDriveFolderServerObjects: List<DecryptedDriveFolderDataServerObject>,
        canceled: AtomicBoolean
    ) {
        // Parent UIDs are resolved against stored folders and the folders of this batch.
        val storedFolderUids = driveFolderRepository.getFolderUids()
        // Including the batch's own uids lets a child keep a parent that arrives in the same
        // batch, even one placed after it in the list.
        val decryptedUids = decryptedDriveFolderServerObjects.map { it.uid }.toSet()
        val knownFolderUids = storedFolderUids + decryptedUids

        for (decryptedDriveFolderServerObject in decryptedDriveFolderServerObjects) {
            if (canceled.get()) return
            mergeFolder(decryptedDriveFolderServerObject, knownFolderUids)
        }
    }

    private fun mergeFolder(
        decryptedDriveFolderServerObject: DecryptedDriveFolderDataServerObject,
        knownFolderUids: Set<String>
    ) {
        // For example, a parent P that is neither stored nor in this batch resolves to null, and
        // the folder is merged with no parent.
        val parentUid = resolveKnownFolderUid(decryptedDriveFolderServerObject.parentUid, knownFolderUids)
        // The lambda receives the current merge object for this uid (or null) and a flag, and
        // returns the object built by mergeFolderObject.
        mergeObjectMap.computeMergeObject(decryptedDriveFolderServerObject.uid) { mergeObject, updatedFields ->
            mergeFolderObject(parentUid, decryptedDriveFolderServerObject, mergeObject, updatedFields)
        }
    }

    /**
     * A cancel discards the whole batch. Folders that fail to decrypt are skipped, so the result
     * can be shorter than the input.
     */
    private fun decryptAllFolders(
        folderDataList: List<DriveFolderDataServerObject>,
        canceled: AtomicBoolean
    ): List<DecryptedDriveFolderDataServerObject> {
        val decryptedFolders = mutableListOf<DecryptedDriveFolderDataServerObject>()
        for (folderData in folderDataList) {
            if (canceled.get()) {
                return emptyList()
            }
            val decryptedFolderData = decryptFolderData(folderData) ?: continue
            decryptedFolders.add(decryptedFolderData)
        }
        return decryptedFolders
    }

    /**
     * Returns null at any of three steps: no folder key, failed decryption or invalid JSON.
     */
    private fun decryptFolderData(folderData: DriveFolderDataServerObject): DecryptedDriveFolderDataServerObject? {
        val folderUid = folderData.uid
        // The key comes from the key handler, not from the encrypted key carried in the server
        // object.
        val folderKey = keyHandler.getFolderKey(folderUid) ?: return null
        val rawDecryptedData = decryptFolderPayload(folderKey, folderData.encryptedData) ?: return null
        val folderJsonObject = parseFolderJson(rawDecryptedData) ?: return null

        return DecryptedDriveFolderDataServerObject(
            folderData.uid,
            folderData.parentUid,
            folderKey,
            folderJsonObject,
            folderData.ownerAccountUid
        )
    }

    /**
     * Any exception, whether from building the encrypter or from decrypting, turns into null.
     */
    private fun decryptFolderPayload(decryptedFolderKey: ByteArray, encryptedFolderData: ByteArray): String? {
        return try {
            val dataEncrypter = encrypterCreator.createEncrypter(decryptedFolderKey)
            dataEncrypter.decryptString(encryptedFolderData)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only a JSONException is caught, so text that is not a JSON object gives null.
     */
    private fun parseFolderJson(decryptedFolderData: String): JSONObject? {
        return try {
            JSONObject(decryptedFolderData)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * When owner info is absent, the owner account uid is an empty string.
     */
    private fun Folder.FolderData.toServerObject(): DriveFolderDataServerObject {
        return DriveFolderDataServerObject(
            uid = folderUid.toEncodedString(),
            parentUid = parentUid.toEncodedString(),
            encryptedFolderKey = folderKey.toByteArray(),
            encryptedData = data.toByteArray(),
            ownerAccountUid = if (hasOwnerInfo()) ownerInfo.accountUid.toEncodedString() else ""
        )
    }

    /**
     * Keeps only folders of type UT_NORMAL; all other types are dropped.
     */
    private fun convertFolderProtos(
        folderDataProtos: List<Folder.FolderData>,
        canceled: AtomicBoolean
    ): List<DriveFolderDataServerObject> {
        val converted = mutableListOf<DriveFolderDataServerObject>()
        for (folderData in folderDataProtos) {
            if (canceled.get()) {
                return emptyList()
            }
            val serverObject = when (folderData.type) {
                Folder.FolderUsageType.UT_NORMAL -> folderData.toServerObject()
                else -> null
            }
            serverObject?.let(converted::add)
        }
        return converted
    }

    companion object {

        /**
         * Updates parentUid, key and data on an existing merge object. A new object is built when
         * there is none. ownerAccountUid is taken from the server object only when a new object is
         * built.
         */
        internal fun mergeFolderObject(
            parentUid: String?,
            decryptedDriveFolderServerObject: DecryptedDriveFolderDataServerObject,
            existingMergeObject: SyncDriveFolderMergeObject?,
            includeExistingFieldsInUpdateList: Boolean
        ): SyncDriveFolderMergeObject {

            if (existingMergeObject != null) {
                // copy keeps the existing object's uid and owner. A null parentUid here replaces
                // any parent the existing object held.
                existingMergeObject.copy(
                    parentUid = parentUid,
                    folderKey = decryptedDriveFolderServerObject.folderKey,
                    data = decryptedDriveFolderServerObject.data
                ).let {
                    return it
                }
            }

            // The owner uid can be an empty string when the proto had no owner info.
            return SyncDriveFolderMergeObject(
                uid = decryptedDriveFolderServerObject.uid,
                parentUid = parentUid,
                folderKey = decryptedDriveFolderServerObject.folderKey,
                data = decryptedDriveFolderServerObject.data,
                ownerAccountUid = decryptedDriveFolderServerObject.ownerAccountUid,
            )
        }
    }
}
