/*
 * Turns selected vault nodes into pre-delete requests, sends them through DeleteProcessor, and
 * maps each response into a message for the user. Deletion takes two steps.
 * getPreDeleteMessageObservable returns a PreDeleteMessage, and the token it carries is passed to
 * getDeleteObservable to perform the delete. In both steps a non-blank message from the response
 * is shown as it is; otherwise the outcome selects a localized string through ResourceProvider.
 */
package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.subfolders.data.DeleteResponse
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.PreDeleteObject
import com.peldenia.android_apps.keeper.common.subfolders.data.PreDeleteResponse
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteProcessor
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import io.reactivex.Observable

class DeleteHelper(
    private val deleteProcessor: DeleteProcessor,
    private val resourceProvider: ResourceProvider
) {

    private val TAG = DeleteHelper::class.java.simpleName

    /**
     * On success, message lists what the delete would remove. token is taken from the response
     * whatever the outcome.
     */
    class PreDeleteMessage(
        val message: String,
        val token: String?,
        val success: Boolean
    )

    class DeleteResult(
        val message: String,
        val success: Boolean
    )

    /**
     * A node is skipped without error when it has no parent or when its own type or its parent's
     * type is not mapped. An empty set still calls preDelete with an empty list.
     */
    fun getPreDeleteMessageObservable(nodes: Set<VaultNode>): Observable<PreDeleteMessage> {
        val theObjects = ArrayList<PreDeleteObject>()
        nodes.forEach { theNode ->
            getPreDeleteObject(theNode)?.let { theObject ->
                theObjects.add(theObject)
            }
        }

        return getPreDeleteMessageObservable(theObjects)
    }

    /**
     * Each response from preDelete becomes one PreDeleteMessage. success is true only for the
     * Success outcome.
     */
    fun getPreDeleteMessageObservable(preDeleteObjects: List<PreDeleteObject>): Observable<PreDeleteMessage> {
        return deleteProcessor.preDelete(preDeleteObjects).map { theResponse ->
            val success = theResponse.outcome == PreDeleteResponse.Outcome.Success
            val preDeleteMessage = if (success) {
                // Entries are separated by a blank line; for example, wouldDelete ["a", "b"] gives
                // "a\n\nb", and an empty list gives "".
                theResponse.wouldDelete.joinToString("\n\n")
            } else {
                // A null or blank server message falls back to the outcome's local string. For
                // paid-feature outcomes this gives an empty message.
                theResponse.message.let { theString ->
                    if (!theString.isNullOrBlank()) {
                        theString
                    } else {
                        getPreDeleteResponseMessage(theResponse)
                    }
                }
            }
            PreDeleteMessage(preDeleteMessage, theResponse.preDeleteToken, success)
        }
    }

    /**
     * The when is used as an expression, so a new Outcome value does not compile until it gets a
     * branch here. Success yields an empty string.
     */
    private fun getPreDeleteResponseMessage(preDeleteResponse: PreDeleteResponse): String {
        return when (preDeleteResponse.outcome) {
            PreDeleteResponse.Outcome.Success -> ""
            PreDeleteResponse.Outcome.AccessDenied -> getString(R.string.access_denied)
            PreDeleteResponse.Outcome.Unknown -> getString(R.string.unknown_delete_response_error)
            PreDeleteResponse.Outcome.OutOfSync -> getString(R.string.doesnt_exist)
            PreDeleteResponse.Outcome.ExceededDepth -> getString(R.string.exceeded_depth)
            PreDeleteResponse.Outcome.NoNetworkConnection -> getString(R.string.Wi_FiOrDCRequired)
            PreDeleteResponse.Outcome.InvalidSession -> getString(R.string.sessionTimedOut)
            // These open the paid-feature upsell instead of a message.
            PreDeleteResponse.Outcome.RecordDeletePaidFeatureNotAvailable -> ""
            PreDeleteResponse.Outcome.FolderDeletePaidFeatureNotAvailable -> ""
        }
    }


    /**
     * Every object is sent with the Unlink resolution and names both the node's uid and its
     * parent's uid and type.
     */
    private fun getPreDeleteObject(theNode: VaultNode): PreDeleteObject? {
        val theParent = theNode.parent ?: return null
        val theObjectType = getObjectType(theNode)
        val theParentType = getParentObjectType(theParent)
        if (theObjectType == null || theParentType == null) {
            return null
        }
        return PreDeleteObject(
            theNode.uid, theObjectType,
            theParent.uid, theParentType,
            PreDeleteObject.DeleteResolution.Unlink
        )
    }

    /**
     * Both record node classes map to Record. Any other VaultNode subclass, RootNode included,
     * gives null, and getPreDeleteObject then drops that node.
     */
    private fun getObjectType(theNode: VaultNode): PreDeleteObject.ObjectType? {
        return when (theNode) {
            is UserFolderNode -> PreDeleteObject.ObjectType.UserFolder
            is SharedFolderNode -> PreDeleteObject.ObjectType.SharedFolder
            is SharedFolderFolderNode -> PreDeleteObject.ObjectType.SharedFolderFolder
            is RecordNode -> PreDeleteObject.ObjectType.Record
            is SharedFolderRecordNode -> PreDeleteObject.ObjectType.Record
            else -> null
        }
    }

    /**
     * A RootNode parent is sent as UserFolder, so items at the top level are unlinked from a user
     * folder.
     */
    private fun getParentObjectType(parentNode: VaultNode): PreDeleteObject.ObjectType? {
        return when (parentNode) {
            is UserFolderNode -> PreDeleteObject.ObjectType.UserFolder
            is SharedFolderFolderNode -> PreDeleteObject.ObjectType.SharedFolderFolder
            // A shared folder parent is sent as a shared folder folder
            is SharedFolderNode -> PreDeleteObject.ObjectType.SharedFolderFolder
            is RootNode -> PreDeleteObject.ObjectType.UserFolder
            else -> null
        }
    }

    /**
     * Public overload for callers that hold a FolderType instead of a node. It uses the same
     * mapping as the node version: SharedFolder becomes SharedFolderFolder. The when covers every
     * FolderType, so it never returns null.
     */
    fun getParentObjectType(folderType: FolderType): PreDeleteObject.ObjectType {
        return when (folderType) {
            FolderType.UserFolder -> PreDeleteObject.ObjectType.UserFolder
            FolderType.SharedFolderFolder -> PreDeleteObject.ObjectType.SharedFolderFolder
            FolderType.SharedFolder -> PreDeleteObject.ObjectType.SharedFolderFolder
        }
    }

    /**
     * token should be the preDeleteToken from an earlier getPreDeleteMessageObservable result.
     */
    fun getDeleteObservable(token: String): Observable<DeleteResult> {
        return deleteProcessor.delete(token).map { theResponse ->
            val deleteMessage = theResponse.message.let { theString ->
                if (!theString.isNullOrBlank()) {
                    theString
                } else {
                    getDeleteResponseMessage(theResponse)
                }
            }
            // success is true only for the Success outcome. A successful delete without a server
            // message gives an empty message string.
            DeleteResult(deleteMessage, theResponse.outcome == DeleteResponse.Outcome.Success)
        }
    }

    /**
     * Unlike the pre-delete mapping, there are no session or paid-feature outcomes here. Each
     * outcome apart from Success maps to the same string resource as its pre-delete counterpart.
     */
    private fun getDeleteResponseMessage(deleteResponse: DeleteResponse): String {
        return when (deleteResponse.outcome) {
            DeleteResponse.Outcome.Success -> ""
            DeleteResponse.Outcome.AccessDenied -> getString(R.string.access_denied)
            DeleteResponse.Outcome.Unknown -> getString(R.string.unknown_delete_response_error)
            DeleteResponse.Outcome.ExceededDepth -> getString(R.string.exceeded_depth)
            DeleteResponse.Outcome.OutOfSync -> getString(R.string.doesnt_exist)
            DeleteResponse.Outcome.NoNetworkConnection -> getString(R.string.Wi_FiOrDCRequired)
        }
    }

    private fun getString(stringRes: Int): String {
        return resourceProvider.getString(stringRes)
    }

}
