/*
 * Checks a move request and, if it passes, turns it into a JSON command, sends it through the
 * uploader and returns the result, all wrapped in an Observable. The checks run in a fixed order:
 * connectivity, then object count, then account plan, then shared-folder nesting. The first check
 * that fails returns a prebuilt response, and the mapper, command creator and uploader are never
 * called. A request that passes is mapped to one sync object, turned into one command and
 * executed, and the uploader's response is returned unchanged.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject

class MoveProcessor(
    private val commandCreator: MoveCommandCreator,
    private val mapper: MoveRequestMapper,
    private val uploader: MoveUploader,
    private val networkStatus: NetworkStatus,
    private val accountPlan: AccountPlan
) {

    interface MoveCommandCreator {
        @Throws(JSONException::class)
        fun createCommand(moveSyncObject: MoveSyncObject): JSONObject
    }

    interface MoveRequestMapper {
        fun createMoveSyncObject(moveRequest: MoveRequest): MoveSyncObject
    }

    interface MoveUploader {
        fun executeMove(command: JSONObject): MoveResponse
    }

    /**
     * Each failure response is built once per processor, so every rejected call gets back the same
     * instance.
     */
    private val noNetworkConnection = MoveResponse(MoveResponse.Outcome.NoNetworkConnection)
    private val maxMoveObjectsExceeded = MoveResponse(MoveResponse.Outcome.MaxMoveObjectsExceeded)
    private val paidFeature = MoveResponse(MoveResponse.Outcome.PaidFeatureNotAvailable)
    private val cannotMoveSharedFolderToSharedFolder = MoveResponse(MoveResponse.Outcome.CannotMoveSharedFolderIntoSharedFolder)

    companion object {
        private const val maxMoveObjects = 1000
        private const val TAG = "MoveProcessor"
    }

    /**
     * Nothing runs until something subscribes. fromCallable then runs performMove and passes any
     * thrown JSONException to the subscriber as an error instead of throwing it to the caller.
     */
    fun move(moveRequest: MoveRequest): Observable<MoveResponse> =
        Observable.fromCallable { performMove(moveRequest) }

    @Throws(JSONException::class)
    private fun performMove(moveRequest: MoveRequest): MoveResponse {
        if (!networkStatus.isOnline()) {
            return noNetworkConnection
        }

        // The limit is inclusive: 1000 objects pass, while 1001 return MaxMoveObjectsExceeded.
        if (moveRequest.moveObjects.size > maxMoveObjects) {
            return maxMoveObjectsExceeded
        }

        if (!accountPlan.subfoldersAvailable()) {
            return paidFeature
        }

        if (movingSharedFolderToSharedFolder(moveRequest)) {
            return cannotMoveSharedFolderToSharedFolder
        }

        // Wrapping the request in a one-element list always gives exactly one sync object. One
        // command and one response follow from it, so first() below always has an element to
        // return.
        val moveSyncObjects = listOf(moveRequest).map { mapper.createMoveSyncObject(moveRequest) }
        moveSyncObjects.forEach {
            debug("performMove: move sync-object = $it")
        }

        val moveCommands = moveSyncObjects.map { commandCreator.createCommand(it) }
        moveCommands.forEach {
            debug("performMove: move command = $it")
        }

        val responses = moveCommands.map { uploader.executeMove(it) }
        responses.forEach {
            debug("performMove: move response = $it")
        }

        return responses.first()
    }

    /**
     * Rejects only when the destination is a shared folder and at least one moved object is itself
     * a shared folder. Objects of any other type do not trigger this check.
     */
    private fun movingSharedFolderToSharedFolder(moveRequest: MoveRequest): Boolean {
        val toSharedFolder = moveRequest.toType == MoveToType.SharedFolder
        val sharedFolderExists = isAnyMoveObjectASharedFolder(moveRequest.moveObjects)
        return toSharedFolder && sharedFolderExists
    }

    private fun isAnyMoveObjectASharedFolder(moveObjects: List<MoveObject>) =
        moveObjects.any { it.type == MoveObject.MoveObjectType.SharedFolder }

    private fun debug(msg: String) {
    }
}
