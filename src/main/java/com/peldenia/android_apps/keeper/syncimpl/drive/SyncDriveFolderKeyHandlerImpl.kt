/*
 * Resolves decryption keys for drive folders during sync. handleFolderKeys turns the sync protos
 * into key server objects, groups them by folder uid and hands them to the shared state helper.
 * getFolderKey later returns a cached key, or resolves one from those objects, or falls back to
 * the key bytes stored in the repository, and caches whatever it finds. A folder key may be
 * encrypted by its parent's key, by a team key, or by an owner or data key, and the route is
 * chosen from the server objects present for that folder.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.syncapi.SyncDriveFolderKeyHandler
import com.peldenia.android_apps.keeper.utils.extensions.toUidString
import com.veltalix.proto.Folder
import java.util.concurrent.atomic.AtomicBoolean

class SyncDriveFolderKeyHandlerImpl(
    private val driveFolderRepository: DriveFolderRepository,
    private val driveFolderKeyStateHelper: SyncDriveFolderKeyStateHelper,
    private val driveFolderKeyEncryptionHelper: DriveFolderKeyEncryptionHelper,
    private val teamDAO: TeamDAO
) : SyncDriveFolderKeyHandler {
    /**
     * The inputs are untyped lists, so elements of any other class are silently ignored by the
     * filters below.
     */
    override fun handleFolderKeys(
        driveFolderKeyProtos: List<*>,
        driveFolderAccessProtos: List<*>,
        driveFolderDataProtos: List<*>,
        canceled: AtomicBoolean
    ) {
        val keyServerObjectsByUid = groupServerObjects(
            driveFolderKeyProtos.filterIsInstance<Folder.FolderKey>(),
            driveFolderAccessProtos.filterIsInstance<Folder.FolderAccessData>(),
            driveFolderDataProtos.filterIsInstance<Folder.FolderData>(),
            canceled
        )
        // Returning here keeps a grouping that was cut short by cancellation from reaching the
        // state helper.
        if (canceled.get()) return

        // Raw key server objects are stashed here instead of being resolved eagerly;
        // getFolderKey() resolves them lazily, recursing into parent folder keys as needed.
        driveFolderKeyStateHelper.putKeyServerObjects(keyServerObjectsByUid)
    }

    /**
     * The walk starts with an empty visited set and the requested uid is not added to it, so a
     * cycle back to this folder is caught one step later, when its parent is seen again.
     */
    override fun getFolderKey(folderUid: String): ByteArray? {
        return loadFolderKey(folderUid, emptySet())
    }

    /**
     * The lookup order is cache, then pending server objects, then repository, and the first
     * non-null result is cached. If server objects exist but yield no key, the code still falls
     * back to the repository value. It returns null only when all three fail.
     */
    private fun loadFolderKey(folderUid: String, visitedParentUids: Set<String>): ByteArray? {
        driveFolderKeyStateHelper.getFolderKey(folderUid)?.let { return it }

        driveFolderKeyStateHelper.getKeyServerObjectsFor(folderUid)?.let { serverObjects ->
            resolveFromServerObjects(serverObjects, visitedParentUids)?.let {
                driveFolderKeyStateHelper.putFolderKey(folderUid, it)
                return it
            }
        }

        fetchStoredFolderKey(folderUid)?.let {
            driveFolderKeyStateHelper.putFolderKey(folderUid, it)
            return it
        }

        return null
    }

    private fun resolveFromServerObjects(
        keyServerObjects: List<KeyServerObject>,
        visitedParentUids: Set<String>
    ): ByteArray? {
        // Only the first object of each kind is used. Within one sync that follows the proto list
        // order, and across syncs earlier-stored objects come first because the state helper
        // appends new ones.
        val keyServerObject = keyServerObjects.filterIsInstance<DriveFolderKeyServerObject>().firstOrNull()
        val accessDataServerObject = keyServerObjects.filterIsInstance<DriveFolderAccessDataFolderKeyServerObject>().firstOrNull()
        val folderDataServerObject = keyServerObjects.filterIsInstance<DriveFolderDataFolderKeyServerObject>().firstOrNull()

        // A parent-encrypted key object takes priority, and its outcome is returned even when
        // null, without trying the access data or folder data objects.
        if (keyServerObject?.encryptedBy == DriveFolderKeyEncryptedBy.ParentFolderKey) {
            return decryptWithParentKey(keyServerObject.parentFolderUid, keyServerObject.encryptedFolderKey, visitedParentUids)
        }

        return resolveFolderKey(keyServerObject, accessDataServerObject, folderDataServerObject)
    }

    private fun decryptWithParentKey(
        parentUid: String,
        encryptedFolderKey: ByteArray,
        visitedParentUids: Set<String>
    ): ByteArray? {
        // This is the cycle guard. For example, A is encrypted by B and B by A: loading A visits B
        // with {B}, B then asks for A with {B, A}, and A's key object names B again. B is already
        // in the set, so the chain ends with null instead of recursing forever.
        if (visitedParentUids.contains(parentUid)) return null
        // Resolving the parent also caches the parent's key, so sibling folders under the same
        // parent decrypt without repeating the chain.
        val parentKey = loadFolderKey(parentUid, visitedParentUids + parentUid) ?: return null
        return driveFolderKeyEncryptionHelper.decryptWithParentFolderKey(parentKey, encryptedFolderKey)
    }

    private fun fetchStoredFolderKey(folderUid: String): ByteArray? {
        // The repository result is returned as the folder key bytes as-is, with no decryption step
        // here.
        return driveFolderRepository.getFolderData(folderUid)
    }

    private fun resolveFolderKey(
        driveFolderKeyServerObject: DriveFolderKeyServerObject?,
        driveFolderAccessDataFolderKeyServerObject: DriveFolderAccessDataFolderKeyServerObject?,
        driveFolderDataKeyServerObject: DriveFolderDataFolderKeyServerObject?
    ): ByteArray? {
        // Access data is tried first. If it yields no key, the code falls through to the
        // single-encrypter path below rather than returning null.
        if (driveFolderAccessDataFolderKeyServerObject != null) {
            // The flag has three values: true when a key object exists and says TeamKey, false
            // when one exists with any other source, and null when no key object came for this
            // folder.
            val key = resolveAccessDataKey(
                driveFolderKeyServerObject?.let { it.encryptedBy == DriveFolderKeyEncryptedBy.TeamKey },
                driveFolderAccessDataFolderKeyServerObject,
            )
            if (key != null) return key
        }

        // The first available encrypted key is taken in this order: key object, folder data,
        // access data. It is decrypted with the alternate encrypter whichever source it came from,
        // and the result is null when none exists.
        val encrypted = driveFolderKeyServerObject?.encryptedFolderKey
            ?: driveFolderDataKeyServerObject?.encryptedFolderKey
            ?: driveFolderAccessDataFolderKeyServerObject?.encryptedFolderKey
            ?: return null

        return driveFolderKeyEncryptionHelper.decryptWithAlternateEncrypter(encrypted)
    }

    private fun resolveAccessDataKey(
        isKeyServerObjectEncryptedByTeamKey: Boolean?,
        keyServerObject: DriveFolderAccessDataFolderKeyServerObject,
    ): ByteArray? {
        val encrypted = keyServerObject.encryptedFolderKey
        val keyType = keyServerObject.encryptedFolderKeyType
        // Team decryption is tried when the key object says TeamKey, or when there is no key
        // object and the access type is Team. For example, with no key object and accessType Team,
        // the team path runs; a key object naming UserKey skips it.
        val teamKey = when {
            isKeyServerObjectEncryptedByTeamKey == true -> decryptWithTeamKey(keyServerObject.accessTypeUid, encrypted, keyType)
            isKeyServerObjectEncryptedByTeamKey == null && keyServerObject.accessType == AccessType.Team -> decryptWithTeamKey(
                keyServerObject.accessTypeUid, encrypted, keyType
            )

            else -> null
        }
        // If the team attempt fails, decryption falls back to the key type with no team private
        // keys, which means the owner public-key or data-key routes.
        if (teamKey != null) return teamKey

        return decryptByAccessType(encrypted, keyType, null, null)
            ?: return null
    }

    private fun decryptWithTeamKey(
        teamUid: String,
        encrypted: ByteArray,
        keyType: AccessKeyType
    ): ByteArray? {
        // A team that is not known locally gives null, which lets the caller fall back.
        val team = teamDAO.get(teamUid) ?: return null

        // Ensure Team Keys are available before attempting decryption
        val requiresRsa = (keyType == AccessKeyType.PublicKeyRsa)
        val requiresEcc = (keyType == AccessKeyType.PublicKeyEcc)

        // A team holds one private key, which stands for the public-key type the folder key was
        // encrypted for. A missing or empty team private key is treated as absent.
        val teamPrivateKey = team.privateKey()?.takeIf { it.isNotEmpty() }
        val teamRsaPrivateKey = teamPrivateKey?.takeIf { requiresRsa }
        val teamEccPrivateKey = teamPrivateKey?.takeIf { requiresEcc }
        // For RSA or ECC key types a non-empty team private key is required, or the result is
        // null. For data-key types both keys stay null and decryptByAccessType uses the data-key
        // encrypters.
        if (teamRsaPrivateKey == null && requiresRsa) return null
        if (teamEccPrivateKey == null && requiresEcc) return null

        return decryptByAccessType(encrypted, keyType, teamRsaPrivateKey, teamEccPrivateKey) ?: return null
    }

    private fun decryptByAccessType(
        encrypted: ByteArray,
        keyType: AccessKeyType,
        teamRsaPrivateKey: ByteArray?,
        teamEccPrivateKey: ByteArray?
    ): ByteArray? {
        // Team private keys select the team route for public-key types; without them the owner key
        // for that algorithm is used. The None type yields null, so such a folder key cannot be
        // decrypted here.
        return when (keyType) {
            AccessKeyType.PublicKeyRsa -> when {
                teamRsaPrivateKey != null -> driveFolderKeyEncryptionHelper.decryptWithTeamRsaPrivateKey(teamRsaPrivateKey, encrypted)
                else -> driveFolderKeyEncryptionHelper.decryptWithOwnerPublicKey(encrypted)
            }

            AccessKeyType.PublicKeyEcc -> when {
                teamEccPrivateKey != null -> driveFolderKeyEncryptionHelper.decryptWithTeamEccPrivateKey(teamEccPrivateKey, encrypted)
                else -> driveFolderKeyEncryptionHelper.decryptWithEciesOwnerPublicKey(encrypted)
            }

            AccessKeyType.DataKeyCbc -> driveFolderKeyEncryptionHelper.decryptWithDefaultEncrypter(encrypted)
            AccessKeyType.DataKeyGcm -> driveFolderKeyEncryptionHelper.decryptWithAlternateEncrypter(encrypted)
            AccessKeyType.None -> null
        }
    }

    private fun groupServerObjects(
        driveFolderKeyProtos: List<Folder.FolderKey>,
        driveFolderAccessProtos: List<Folder.FolderAccessData>,
        driveFolderDataProtos: List<Folder.FolderData>,
        canceled: AtomicBoolean
    ): Map<String, List<KeyServerObject>> {
        // The return inside these lambdas exits groupServerObjects itself, because mapNotNull and
        // map are inline functions. A cancel in mid-list therefore yields an empty map, never a
        // partial one.
        val keyServerObjects = driveFolderKeyProtos.mapNotNull {
            if (canceled.get()) return emptyMap()
            toFolderKeyObject(it)
        }
        val accessDataObjects = driveFolderAccessProtos.mapNotNull {
            if (canceled.get()) return emptyMap()
            toAccessDataObject(it)
        }
        // Folder data is always converted, unlike key protos with an unrecognized encryption type
        // and access entries without a folder key, which are dropped.
        val folderDataObjects = driveFolderDataProtos.map {
            if (canceled.get()) return emptyMap()
            toFolderDataObject(it)
        }

        // groupBy keeps insertion order, so each folder's list holds its key objects first, then
        // access data, then folder data.
        return buildList {
            addAll(keyServerObjects)
            addAll(accessDataObjects)
            addAll(folderDataObjects)
        }.groupBy { it.folderUid }
    }

    private fun toAccessDataObject(accessData: Folder.FolderAccessData): DriveFolderAccessDataFolderKeyServerObject? {
        // An entry with no folder key has nothing to decrypt and is dropped.
        if (!accessData.hasFolderKey()) return null
        val accessType = AccessType.fromValue(accessData.accessTypeValue)
        val accessTypeUid = accessData.accessTypeUid.toUidString()
        val folderKey = accessData.folderKey.encryptedKey.toByteArray()
        val folderKeyDecryptionKeyType = AccessKeyType.fromValue(accessData.folderKey.encryptedKeyTypeValue)
        val folderUid = accessData.folderUid.toUidString()

        return DriveFolderAccessDataFolderKeyServerObject(
            folderUid,
            folderKey,
            folderKeyDecryptionKeyType,
            accessType,
            accessTypeUid
        )
    }

    private fun toFolderDataObject(folderData: Folder.FolderData): DriveFolderDataFolderKeyServerObject {
        val folderUid = folderData.folderUid.toUidString()
        val parentUid = folderData.parentUid.toUidString()
        val folderKey = folderData.folderKey.toByteArray()

        return DriveFolderDataFolderKeyServerObject(
            folderUid,
            parentUid,
            folderKey
        )
    }

    private fun toFolderKeyObject(folderKey: Folder.FolderKey): DriveFolderKeyServerObject? {
        val encryptedBy = when (folderKey.encryptedBy) {
            Folder.FolderKeyEncryptionType.ENCRYPTED_BY_USER_KEY -> DriveFolderKeyEncryptedBy.UserKey
            Folder.FolderKeyEncryptionType.ENCRYPTED_BY_PARENT_KEY -> DriveFolderKeyEncryptedBy.ParentFolderKey
            Folder.FolderKeyEncryptionType.ENCRYPTED_BY_TEAM_KEY -> DriveFolderKeyEncryptedBy.TeamKey
            // Unrecognized encryption types yield null and are then dropped by mapNotNull in
            // groupServerObjects.
            Folder.FolderKeyEncryptionType.UNRECOGNIZED -> return null
        }
        val folderUid = folderKey.folderUid.toUidString()
        val parentUid = folderKey.parentUid.toUidString()
        val encryptedFolderKey = folderKey.folderKey.toByteArray()
        return DriveFolderKeyServerObject(
            folderUid,
            parentUid,
            encryptedFolderKey,
            encryptedBy
        )
    }
}
