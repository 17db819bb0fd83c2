/*
 * Serializes a MoveSyncObject into a JSON "move" command with one array of objects to move and one
 * array of transition keys. The AuthenticatedCommandHelper then adds authentication and a
 * pass-through token to that same object. Optional uids are left out entirely when blank.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONArray
import org.json.JSONObject

class MoveCommandCreatorImpl(
    private val authenticatedCommandHelper: AuthenticatedCommandHelper
)  : MoveProcessor.MoveCommandCreator {
    override fun createCommand(moveSyncObject: MoveSyncObject): JSONObject {
        val command = JSONObject()
        command.put("command", "move")
        command.put("to_type", moveSyncObject.toType)
        optionalPut(command, moveSyncObject.toUid, "to_uid")
        command.put("link", moveSyncObject.link)
        command.put("move", createMoveArray(moveSyncObject.move))
        // An empty key list still produces an empty "transition_keys" array, so the field is
        // always present.
        command.put("transition_keys", createTransitionKeyArray(moveSyncObject.transitionKeys))

        // Authentication is added after all move fields are in place, and it is applied to the
        // same object that is returned.
        authenticatedCommandHelper.addAuthenticationToCommand(command)
        authenticatedCommandHelper.addPassThroughToken(command)
        return command
    }

    private fun createMoveArray(moveList: List<ObjectToMoveSyncObject>): JSONArray {
        // JSONArray.put returns the array it was called on, so the reassignment keeps the same
        // array, and elements follow moveList order.
        var moveArray = JSONArray()
        moveList.forEach {
            val moveElement = JSONObject()
            moveElement.put("uid", it.uid)
            moveElement.put("type", it.type)
            optionalPut(moveElement, it.fromUid, "from_uid")
            moveElement.put("from_type", it.fromType)
            moveElement.put("cascade", it.cascade)
            moveArray = moveArray.put(moveElement)
        }
        return moveArray
    }

    private fun createTransitionKeyArray(transitionKeys: List<TransitionKeySyncObject>): JSONArray {
        var transitionKeyArray = JSONArray()
        transitionKeys.forEach {
            val transitionKeyElement = JSONObject()
            transitionKeyElement.put("uid", it.uid)
            transitionKeyElement.put("key", it.key)
            transitionKeyArray = transitionKeyArray.put(transitionKeyElement)
        }
        return transitionKeyArray
    }

    /**
     * Writes the property only when StringUtil.notBlank accepts the value. Otherwise the key is
     * omitted rather than sent empty.
     */
    private fun optionalPut(target: JSONObject, value: String?, propertyName: String) {
        if (StringUtil.notBlank(value)) {
            target.putOpt(propertyName, value)
        }
    }
}
