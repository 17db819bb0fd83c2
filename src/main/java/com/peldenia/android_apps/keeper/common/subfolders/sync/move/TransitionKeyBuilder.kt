/*
 * Builds the list of encrypted keys that must go along with records and folders being moved or
 * linked to a new place. createTransitionKeys first checks the destination. It then picks an
 * encrypter: the destination's shared folder key for shared locations, or the data key for user
 * folders. It keeps only the objects whose root (user folders, or one particular shared folder)
 * differs from the destination's root. For each kept object, the keys of its child nodes from
 * NodeKeyBuilder and then its own key are encrypted and paired with their uids.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject.MoveFromType
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject.MoveObjectType
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.MoveDestination
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.ObjectToMove
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.NodeKeyBuilder.NodeKey

class TransitionKeyBuilder(
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderService: SharedFolderService,
    private val recordDaoFacade: RecordDaoFacade,
    private val transitionKeyEncrypterProvider: TransitionKeyEncrypterProvider,
    private val nodeKeyBuilder: NodeKeyBuilder
) {

    /**
     * Returns an empty list, without throwing, when the destination is invalid or no encrypter can
     * be built. Otherwise it returns the keys of every object that needs them, in input order,
     * with each object's child keys ahead of its own.
     */
    fun createTransitionKeys(
        objectsToMove: List<ObjectToMove>,
        moveDestination: MoveDestination
    ): List<TransitionKey> {
        debug("createTransitionKeys: objectsToMove = $objectsToMove")
        debug("createTransitionKeys: moveDestination = $moveDestination")

        if (!isMoveDestinationValid(moveDestination)) {
            return emptyList()
        }

        val moveDestinationEncrypter = getMoveDestinationEncrypter(moveDestination)
        if (moveDestinationEncrypter == null) {
            // The private error below shadows Kotlin's throwing error, so this call does not throw
            // and the return that follows runs.
            error("createTransitionKeys: failed to create encrypter for move destination")
            return emptyList()
        }

        // The sequence runs the filter, logging and key building one object at a time, so the
        // result keeps the order of objectsToMove.
        return objectsToMove.asSequence()
            .filter { transitionKeysRequired(it, moveDestination).also { required ->
                debug("createTransitionKeys: key required for $it? $required") } }
            .onEach { debug("createTransitionKeys: key required to move/link $it to $moveDestination") }
            .flatMap { createTransitionKey(it, moveDestinationEncrypter).asSequence() }
            .toList()
    }

    private fun isMoveDestinationValid(moveDestination: MoveDestination): Boolean {
        val moveDestinationType = moveDestination.type
        // Both shared-folder destination types need a uid to find the shared folder whose key is
        // used for encryption; a user folder destination needs none.
        if ((moveDestinationType == MoveToType.SharedFolder || moveDestinationType == MoveToType.SharedFolderFolder)
            && moveDestination.uid == null) {
            error("validateMoveDestination: move destination type is " +
                    moveDestinationType + " but move destination uid is null")
            return false
        }
        return true
    }

    private fun createTransitionKey(
        objectToMove: ObjectToMove,
        transitionKeyEncrypter: TransitionKeyEncrypter
    ): List<TransitionKey> {
        debug("createTransitionKey: ")
        val keyForObjectToMove = getKeyForObjectToMove(objectToMove)
        // A missing key still yields one entry, TransitionKey.EMPTY, rather than nothing, and no
        // child keys are built for that object.
        if (keyForObjectToMove == null) {
            error("createTransitionKey: failed to get key for $objectToMove")
            return listOf(TransitionKey.EMPTY)
        }
        val encryptedKey =
            transitionKeyEncrypter.encrypt(ObjectToMoveKey(keyForObjectToMove, objectToMove.type))
        val transitionKey = TransitionKey(objectToMove.uid, encryptedKey)

        // Child nodes without a key are skipped here, which keeps the require in the NodeKey
        // overload from failing.
        val childTransitionKeys = nodeKeyBuilder.getChildNodeKeys(objectToMove).asSequence()
            .filter { it.key != null }
            .map { createTransitionKey(it, transitionKeyEncrypter) }
            .toList()

        // Children come first, so the moved object's own key is the last entry of its group.
        return childTransitionKeys + transitionKey
    }

    private fun createTransitionKey(
        nodeKey: NodeKey,
        transitionKeyEncrypter: TransitionKeyEncrypter
    ): TransitionKey {
        // Callers pass only nodes that have a key; a null key here throws
        // IllegalArgumentException.
        require(nodeKey.key != null)
        val encryptedKey =
            transitionKeyEncrypter.encrypt(ObjectToMoveKey(nodeKey.key, nodeKey.type))

        return TransitionKey(nodeKey.uid, encryptedKey)
    }

    private fun getMoveDestinationEncrypter(moveDestination: MoveDestination): TransitionKeyEncrypter? {
        val type = moveDestination.type
        val uid = moveDestination.uid
        return when {
            type == MoveToType.SharedFolder && uid != null -> {
                createEncrypterForSharedFolder(uid)
            }

            // For a subfolder of a shared folder, the encrypter uses the key of the shared folder
            // that contains it, found through the repository.
            type == MoveToType.SharedFolderFolder && uid != null -> {
                createEncrypterForSharedFolder(
                    subfolderRepository.getSharedFolderFolderByFolderUid(uid)
                        .sharedFolderUid
                )
            }

            // Destinations among the user's own folders encrypt with the data key rather than a
            // folder key.
            type == MoveToType.UserFolder -> {
                transitionKeyEncrypterProvider.createWithDataKey()
            }

            else -> {
                // Reached only for a shared-folder type with a null uid, which
                // isMoveDestinationValid has already rejected.
                error("getMoveDestinationEncrypter: invalid moveDestination")
                null
            }
        }
    }

    private fun createEncrypterForSharedFolder(
        sharedFolderUid: String
    ): TransitionKeyEncrypter? {
        // Returns null when the shared folder or its key cannot be fetched, which
        // createTransitionKeys turns into an empty result.
        val sharedFolderKey = getSharedFolderKey(sharedFolderUid) ?: return null

        return transitionKeyEncrypterProvider.createWithKey(sharedFolderKey)
    }

    private fun getKeyForObjectToMove(objectToMove: ObjectToMove): ByteArray? {
        return when (objectToMove.type) {
            // Version 2 and version 3 records share the same record lookup.
            MoveObjectType.RecordV2, MoveObjectType.RecordV3 -> getRecordKey(objectToMove.uid)
            MoveObjectType.UserFolder -> getUserFolderKey(objectToMove.uid)
            MoveObjectType.SharedFolder -> getSharedFolderKey(objectToMove.uid)
            MoveObjectType.SharedFolderFolder -> getSharedFolderFolderKey(
                objectToMove.uid
            )
        }
    }

    private fun getRecordKey(recordUid: String): ByteArray? {
        val record = recordDaoFacade.getRecordByUid(recordUid)

        return record?.recordKey
    }

    private fun getUserFolderKey(folderUid: String): ByteArray? {
        val folder = subfolderRepository.getUserFolderByFolderUid(folderUid)

        // The repository reports a missing folder with the EMPTY sentinel rather than null, so the
        // sentinel is mapped to null here.
        return if (folder == UserFolderVo.EMPTY) null else folder.userFolderKey
    }

    private fun getSharedFolderKey(folderUid: String): ByteArray? {
        val folder = sharedFolderService.fetchFolder(folderUid)

        return folder?.key
    }

    private fun getSharedFolderFolderKey(folderUid: String): ByteArray? {
        val folder = subfolderRepository.getSharedFolderFolderByFolderUid(folderUid)

        return if (folder == SharedFolderFolderVo.EMPTY) null else folder.sharedFolderFolderKey
    }

    /**
     * Every user-folder location maps to the same root with no uid, and a subfolder maps to the
     * shared folder that holds it; a null fromUid for a subfolder throws IllegalStateException.
     */
    private fun ObjectToMove.asMoveRoot(): MoveRoot {
        return when (fromType) {
            MoveFromType.UserFolder -> MoveRoot(RootFolderType.UserFolder, null)
            MoveFromType.SharedFolder -> MoveRoot(RootFolderType.SharedFolder, fromUid)
            MoveFromType.SharedFolderFolder -> {
                val folder = subfolderRepository.getSharedFolderFolderByFolderUid(checkNotNull(fromUid))

                MoveRoot(RootFolderType.SharedFolder, folder.sharedFolderUid)
            }
        }
    }

    private fun MoveDestination.asMoveRoot(): MoveRoot {
        return when (type) {
            MoveToType.UserFolder -> MoveRoot(RootFolderType.UserFolder, null)
            MoveToType.SharedFolder -> MoveRoot(RootFolderType.SharedFolder, uid)
            MoveToType.SharedFolderFolder -> {
                // The uid is non-null here because createTransitionKeys validates the destination
                // before the filter calls this.
                val folder = subfolderRepository.getSharedFolderFolderByFolderUid(checkNotNull(uid))

                MoveRoot(RootFolderType.SharedFolder, folder.sharedFolderUid)
            }
        }
    }

    /**
     * Example: an object in shared folder A moved into a subfolder of shared folder B gives roots
     * (SharedFolder, A) and (SharedFolder, B), so keys are needed. An object moved between folders
     * inside A gives the same root on both sides, so none are needed. A move between a user folder
     * and any shared location always needs them.
     */
    private fun transitionKeysRequired(
        objectToMove: ObjectToMove,
        moveDestination: MoveDestination
    ): Boolean {
        val objectToMoveRoot = objectToMove.asMoveRoot()
        val destinationMoveRoot = moveDestination.asMoveRoot()
        debug("transitionKeysRequired: objectToMoveRoot = $objectToMoveRoot")
        debug("transitionKeysRequired: destinationMoveRoot = $destinationMoveRoot")

        return when {
            objectToMoveRoot.rootFolderType != destinationMoveRoot.rootFolderType -> true
            objectToMoveRoot.rootFolderType == RootFolderType.UserFolder
                    && destinationMoveRoot.rootFolderType == RootFolderType.UserFolder ->
                false
            objectToMoveRoot.rootFolderType == RootFolderType.SharedFolder
                    && destinationMoveRoot.rootFolderType == RootFolderType.SharedFolder ->
                objectToMoveRoot.sharedFolderUid != destinationMoveRoot.sharedFolderUid
            else -> false
        }
    }

    private fun debug(msg: String) {
    }

    private fun error(msg: String) {
    }

    private enum class RootFolderType {
        UserFolder, SharedFolder
    }

    private data class MoveRoot(
        val rootFolderType: RootFolderType,
        val sharedFolderUid: String?
    )

    /**
     * Input to TransitionKeyEncrypter: the plain key plus the type of object it belongs to.
     * Equality and hashing compare the key bytes, not array identity.
     */
    data class ObjectToMoveKey(
        val key: ByteArray,
        val objectType: MoveObjectType
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ObjectToMoveKey

            if (!key.contentEquals(other.key)) return false
            if (objectType != other.objectType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = key.contentHashCode()
            result = 31 * result + objectType.hashCode()
            return result
        }
    }

    interface TransitionKeyEncrypter {
        fun encrypt(objectToMoveKey: ObjectToMoveKey): ByteArray
    }

    /**
     * Supplied through the constructor. createWithKey is given a shared folder key, and
     * createWithDataKey is used for user folder destinations.
     */
    interface TransitionKeyEncrypterProvider {
        fun createWithKey(key: ByteArray): TransitionKeyEncrypter
        fun createWithDataKey(): TransitionKeyEncrypter
    }

    companion object {
        private const val TAG = "TransitionKeyBuilder"
    }
}
