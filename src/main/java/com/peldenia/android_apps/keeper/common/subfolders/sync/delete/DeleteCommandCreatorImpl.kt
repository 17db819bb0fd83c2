/*
 * Builds the JSON bodies for a two-step delete. createPreDeleteCommand lists the objects to
 * remove, and createDeleteCommand carries the pre_delete_token for them. Both set the command name
 * first, then pass the object through the injected AuthenticatedCommandHelper for authentication
 * and then the pt token before returning it.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.delete

import com.peldenia.android_apps.keeper.common.subfolders.data.PreDeleteObject
import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.common.subfolders.sync.SubfolderSyncProperties
import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONArray
import org.json.JSONObject

class DeleteCommandCreatorImpl(private val authenticatedCommandHelper: AuthenticatedCommandHelper) :
    DeleteProcessor.PreDeleteCommandCreator {

    override fun createDeleteCommand(preDeleteToken: String): JSONObject {
        val json = JSONObject()
        json.put(SubfolderSyncProperties.DeleteProps.pre_delete_token, preDeleteToken)
        json.put("command", "delete")
        authenticatedCommandHelper.addAuthenticationToCommand(json)
        authenticatedCommandHelper.addPassThroughToken(json)
        return json
    }

    override fun createPreDeleteCommand(preDeleteObjects: List<PreDeleteObject>): JSONObject {
        val json = createPreDeleteObjectsJson(preDeleteObjects)
        json.put("command", "pre_delete")
        authenticatedCommandHelper.addAuthenticationToCommand(json)
        authenticatedCommandHelper.addPassThroughToken(json)
        return json
    }

    /**
     * Maps each PreDeleteObject to a JSONObject in list order and folds them into one JSONArray,
     * wrapped as {"objects": [...]}. An empty list still yields an empty objects array. For
     * example, two objects give two entries, each holding object_uid, object_type, from_type,
     * delete_resolution and, when present, from_uid.
     */
    private fun createPreDeleteObjectsJson(preDeleteObjects: List<PreDeleteObject>): JSONObject {
        val delObjects = preDeleteObjects.map {
            val jsonObject = JSONObject()
            jsonObject.put(SubfolderSyncProperties.PreDeleteProps.object_uid, it.objectUid)
            jsonObject.put(SubfolderSyncProperties.PreDeleteProps.object_type, it.objectType.property)
            jsonObject.optionalPut(SubfolderSyncProperties.PreDeleteProps.from_uid, it.fromUid)
            jsonObject.put(SubfolderSyncProperties.PreDeleteProps.from_type, it.fromType.property)
            jsonObject.put(
                SubfolderSyncProperties.PreDeleteProps.delete_resolution,
                it.deleteResolution.property
            )
            jsonObject
        }.fold(JSONArray(), { accum: JSONArray, element: JSONObject -> accum.put(element) })

        val json = JSONObject()
        json.put(SubfolderSyncProperties.PreDeleteProps.objects, delObjects)
        return json
    }

    /**
     * Leaves the key out entirely when StringUtil.notBlank rejects the value, so the entry has no
     * from_uid rather than an empty one.
     */
    private fun JSONObject.optionalPut(propertyName: String, value: String?) {
        if (StringUtil.notBlank(value)) {
            putOpt(propertyName, value)
        }
    }
}
