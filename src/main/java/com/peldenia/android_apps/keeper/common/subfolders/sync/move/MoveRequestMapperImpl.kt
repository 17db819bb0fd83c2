/*
 * Turns a MoveRequest into the MoveSyncObject payload and keeps the order of both lists. Each move
 * object becomes an ObjectToMoveSyncObject, with its enum types replaced by their property
 * strings. Each transition key's key is passed through the inherited base64Encode.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import com.peldenia.android_apps.keeper.common.subfolders.BaseSubfolderMapper
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator

class MoveRequestMapperImpl(encrypter: AbstractEncrypterFactory, encrypterCreator: EncrypterCreator) :
    BaseSubfolderMapper(encrypter, encrypterCreator), MoveProcessor.MoveRequestMapper {
    /**
     * toUid and link are copied unchanged, and empty input lists give empty lists.
     */
    override fun createMoveSyncObject(moveRequest: MoveRequest): MoveSyncObject {
        val moveObjects = moveRequest.moveObjects.map { createMoveSyncObject(it) }
        val transitionKeys = moveRequest.transitionKeys.map { createTransitionKeySyncObject(it) }

        return MoveSyncObject(
            toType = moveRequest.toType.property,
            toUid = moveRequest.toUid,
            link = moveRequest.link,
            move = moveObjects,
            transitionKeys = transitionKeys
        )
    }

    /**
     * The arguments are positional, so they must follow the order of ObjectToMoveSyncObject's
     * constructor.
     */
    private fun createMoveSyncObject(moveObject: MoveObject): ObjectToMoveSyncObject =
        ObjectToMoveSyncObject(
            moveObject.uid,
            moveObject.type.property,
            moveObject.fromUid,
            moveObject.fromType.property,
            moveObject.cascade
        )

    private fun createTransitionKeySyncObject(transitionKey: TransitionKey): TransitionKeySyncObject =
        TransitionKeySyncObject(transitionKey.uid, base64Encode(transitionKey.key))
}
