/*
 * Builds a MoveRequest from a list of objects and a destination and reports an outcome together
 * with either the new request or MoveRequest.EMPTY. It checks the destination first, then requires
 * at least one object. Each object is mapped to a MoveObject with a cascade flag, and the
 * TransitionKeyBuilder is asked for the keys. A single empty key rejects the whole request. The
 * Move/Link choice only sets the request's link flag.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject.MoveFromType
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject.MoveObjectType
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

class MoveRequestBuilder(private val transitionKeyBuilder: TransitionKeyBuilder) {

    enum class ParentType(val property: String) {
        UserFolder("user_folder"),
        SharedFolder("shared_folder"),
        SharedFolderFolder("shared_folder_folder")
    }

    data class MoveDestination(val type: MoveToType, val uid: String?)

    data class ObjectToMove(
        val type: MoveObjectType,
        val uid: String,
        val fromUid: String?,
        val fromType: MoveFromType
    )

    data class BuildMoveResult(
        val outcome: Outcome,
        val moveRequest: MoveRequest
    ) {
        enum class Outcome {
            Success,
            Error,
            InvalidMoveDestination,
            InvalidMoveTo,
            TransitionKeyError
        }
    }

    enum class MoveOrLink { Move, Link }

    /**
     * The failure results are shared instances that all carry MoveRequest.EMPTY, so callers must
     * check the outcome before using the request.
     */
    private val invalidMoveDestinationResult =
        BuildMoveResult(BuildMoveResult.Outcome.InvalidMoveDestination, MoveRequest.EMPTY)

    private val invalidMoveToResult =
        BuildMoveResult(BuildMoveResult.Outcome.InvalidMoveTo, MoveRequest.EMPTY)

    private val transitionKeyErrorResult =
        BuildMoveResult(BuildMoveResult.Outcome.TransitionKeyError, MoveRequest.EMPTY)

    companion object {
        private const val TAG = "MoveRequestBuilder"
    }

    /**
     * The no-argument constructor gets its transition key builder from the factory and passes in
     * the shared encrypter factory instance.
     */
    constructor() : this(TransitionKeyBuilderFactory.createTransitionKeyBuilder(EncrypterFactory.INSTANCE))

    fun createMoveRequest(
        objectsToMove: List<ObjectToMove>,
        moveDestination: MoveDestination,
        moveOrLink: MoveOrLink
    ): BuildMoveResult {

        // The destination is checked before the object list, so a bad destination with an empty
        // list reports InvalidMoveDestination, not InvalidMoveTo.
        if (hasInvalidDestination(moveDestination)) {
            return invalidMoveDestinationResult
        }

        if (objectsToMove.isEmpty()) {
            return invalidMoveToResult
        }

        debug("createMoveRequest: moveDestination = $moveDestination")

        val moveObjects = objectsToMove.map { createMoveObject(it) }

        debug("createMoveRequest: moveObjects = $moveObjects")

        // The keys are built from the original ObjectToMove list and the destination, not from the
        // mapped MoveObjects.
        val transitionKeys =
            transitionKeyBuilder.createTransitionKeys(objectsToMove, moveDestination)

        debug("createMoveRequest: transitionKeys = $transitionKeys")

        // One EMPTY key is enough to fail the whole request, and the mapped objects are thrown
        // away.
        if (transitionKeys.any { it == TransitionKey.EMPTY }) {
            return transitionKeyErrorResult
        }

        // The link flag is true only for MoveOrLink.Link. The destination type and uid are copied
        // in unchanged.
        val moveRequest = MoveRequest(
            moveDestination.type,
            moveDestination.uid,
            moveOrLink == MoveOrLink.Link,
            moveObjects,
            transitionKeys
        )

        return BuildMoveResult(BuildMoveResult.Outcome.Success, moveRequest)
    }

    private fun createMoveObject(objectToMove: ObjectToMove): MoveObject {
        val from_type = objectToMove.fromType
        val from_uid = objectToMove.fromUid
        val cascade = getCascade(objectToMove.type)

        return MoveObject(
            objectToMove.type,
            objectToMove.uid,
            from_type,
            from_uid,
            cascade = cascade
        )
    }

    /**
     * Cascade is true for the three folder types and false for any other object type.
     */
    private fun getCascade(type: MoveObjectType) = type == MoveObjectType.SharedFolder ||
            type == MoveObjectType.SharedFolderFolder ||
            type == MoveObjectType.UserFolder

    /**
     * A null or blank uid is allowed only for a UserFolder destination. For example, a
     * SharedFolder destination with uid "  " is invalid, while a UserFolder destination with a
     * null uid is valid.
     */
    private fun hasInvalidDestination(moveDestination: MoveDestination) =
        moveDestination.uid.isNullOrBlank() && moveDestination.type != MoveToType.UserFolder

    private fun debug(msg: String) {
    }
}
