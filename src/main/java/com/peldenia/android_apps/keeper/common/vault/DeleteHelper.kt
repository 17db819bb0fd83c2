/*
 * Deletes vault items in two steps through a DeleteProcessor: a preview, which reports what would
 * be removed and returns a token, and then a delete that uses that token. Vault nodes and record
 * targets are turned into PreDeleteObjects that always use the Unlink resolution. Preview outcomes
 * become either a PreDeleteMessage, which carries text, the token and a success flag, or a
 * paid-feature upsell. Where the processor's message is blank, text comes from localized strings
 * through ResourceProvider. prepare, delete and the full-delete path call blockingSingle, so they
 * block the calling thread.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.account.AccountPlan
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
import com.peldenia.android_apps.keeper.vaultapi.DriveDeleteOperationType
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import io.reactivex.Observable

/**
 * accountPlan only picks between the family and unlimited upsell dialogs.
 */
class DeleteHelper(
    private val deleteProcessor: DeleteProcessor,
    private val resourceProvider: ResourceProvider,
    private val accountPlan: AccountPlan
) {
  private val TAG = "DeleteHelper"

  /**
   * Nodes with no parent, or of a type that cannot be mapped, are dropped without notice; even if
   * every node is dropped, an empty list is still sent for preview.
   */
  fun getPreDeleteMessageObservable(nodes: Set<VaultNode>): Observable<PreDeleteResult> {
    val preDeleteObjects = arrayListOf<PreDeleteObject>()
    nodes.forEach { node ->
      getPreDeleteObject(node)?.let { preDeleteObjects.add(it) }
    }
    return getPreDeleteMessageObservable(preDeleteObjects)
  }

  fun getPreDeleteMessageObservable(preDeleteObjects: List<PreDeleteObject>): Observable<PreDeleteResult> =
      deleteProcessor.preDelete(preDeleteObjects).map { response ->
        createPreDeleteResult(response)
      }

  /**
   * The two paid-feature outcomes become upsells instead of messages, and every outcome except
   * Success yields success=false.
   */
  private fun createPreDeleteResult(preDeleteResponse: PreDeleteResponse) = when (preDeleteResponse.outcome) {
    PreDeleteResponse.Outcome.Success -> createPreDeleteSuccessResult(preDeleteResponse.wouldDelete, preDeleteResponse.preDeleteToken)
    PreDeleteResponse.Outcome.RecordDeletePaidFeatureNotAvailable -> createRecordDeletePaidFeatureUpsell()
    PreDeleteResponse.Outcome.FolderDeletePaidFeatureNotAvailable -> createFolderDeletePaidFeatureUpsell()
    else -> createPreDeleteMessageResult(preDeleteResponse)
  }

  /**
   * The would-delete lines are separated by blank lines, so ["a", "b"] becomes "a\n\nb", and an
   * empty list gives an empty message.
   */
  private fun createPreDeleteSuccessResult(wouldDelete: List<String>, preDeleteToken: String?) =
      PreDeleteResult.PreDeleteMessage(wouldDelete.joinToString("\n\n"), preDeleteToken, true)

  /**
   * A failed preview still passes its token through, so PreDeleteMessage builds a continuation
   * from it whenever the token is not null.
   */
  private fun createPreDeleteMessageResult(preDeleteResponse: PreDeleteResponse) =
      PreDeleteResult.PreDeleteMessage(
          preDeleteResponse.message.takeUnless { it.isNullOrBlank() } ?: getPreDeleteResponseMessage(preDeleteResponse),
          preDeleteResponse.preDeleteToken,
          false
      )

  /**
   * Both upsells use the delete purchase id and payment mode 1; only the dialog type depends on
   * the plan.
   */
  private fun createRecordDeletePaidFeatureUpsell() = PreDeleteResult.ShowPaidFeatureUpsell(
      AppInitiatedPurchase.Id.delete,
      if (accountPlan.family()) PlgDialogType.TURN_ON_KEEPER_FAMILY_DELETE_RECORDS
      else PlgDialogType.TURN_ON_KEEPER_UNLIMITED_DELETE_RECORDS,
      1
  )

  private fun createFolderDeletePaidFeatureUpsell() = PreDeleteResult.ShowPaidFeatureUpsell(
      AppInitiatedPurchase.Id.delete,
      if (accountPlan.family()) PlgDialogType.TURN_ON_KEEPER_FAMILY_DELETE_FOLDERS
      else PlgDialogType.TURN_ON_KEEPER_UNLIMITED_DELETE_FOLDERS,
      1
  )

  /**
   * Success and the paid-feature outcomes map to empty text because createPreDeleteResult handles
   * them elsewhere; the when must list every outcome.
   */
  private fun getPreDeleteResponseMessage(preDeleteResponse: PreDeleteResponse): String = when (preDeleteResponse.outcome) {
    PreDeleteResponse.Outcome.Success -> ""
    PreDeleteResponse.Outcome.AccessDenied -> getString(R.string.access_denied)
    PreDeleteResponse.Outcome.Unknown -> getString(R.string.unknown_delete_response_error)
    PreDeleteResponse.Outcome.ExceededDepth -> getString(R.string.exceeded_depth)
    PreDeleteResponse.Outcome.OutOfSync -> getString(R.string.doesnt_exist)
    PreDeleteResponse.Outcome.NoNetworkConnection -> getString(R.string.Wi_FiOrDCRequired)
    PreDeleteResponse.Outcome.InvalidSession -> getString(R.string.sessionTimedOut)
    PreDeleteResponse.Outcome.RecordDeletePaidFeatureNotAvailable -> ""
    PreDeleteResponse.Outcome.FolderDeletePaidFeatureNotAvailable -> ""
  }

  /**
   * A node with no parent, such as the root, returns null at once, and that early return is what
   * lets the later non-null assertion on parentNode hold.
   */
  private fun getPreDeleteObject(node: VaultNode): PreDeleteObject? {
    val objectType: PreDeleteObject.ObjectType?
    val parentNode: VaultNode? = node.parent ?: return null
    val parentObjectType: PreDeleteObject.ObjectType?
    objectType = getObjectType(node)
    parentObjectType = getParentObjectType(parentNode!!)
    return if (objectType != null && parentObjectType != null) {
      PreDeleteObject(
          node.uid,
          objectType,
          parentNode.uid,
          parentObjectType,
          PreDeleteObject.DeleteResolution.Unlink
      )
    } else null
  }

  /**
   * Plain records and shared-folder records both count as Record; any other node type is not
   * deletable here.
   */
  private fun getObjectType(node: VaultNode): PreDeleteObject.ObjectType? = when (node) {
    is UserFolderNode -> PreDeleteObject.ObjectType.UserFolder
    is SharedFolderNode -> PreDeleteObject.ObjectType.SharedFolder
    is SharedFolderFolderNode -> PreDeleteObject.ObjectType.SharedFolderFolder
    is RecordNode -> PreDeleteObject.ObjectType.Record
    is SharedFolderRecordNode -> PreDeleteObject.ObjectType.Record
    else -> null
  }

  /**
   * Parent types are reported differently from child types: a SharedFolderNode parent counts as
   * SharedFolderFolder and the RootNode as UserFolder.
   */
  private fun getParentObjectType(parentNode: VaultNode): PreDeleteObject.ObjectType? = when (parentNode) {
    is UserFolderNode -> PreDeleteObject.ObjectType.UserFolder
    is SharedFolderFolderNode -> PreDeleteObject.ObjectType.SharedFolderFolder
    is SharedFolderNode -> PreDeleteObject.ObjectType.SharedFolderFolder
    is RootNode -> PreDeleteObject.ObjectType.UserFolder
    else -> null
  }

  /**
   * Collapses FolderType the same way as the node-based overload: a shared folder parent is
   * SharedFolderFolder.
   */
  fun getParentObjectType(folderType: FolderType): PreDeleteObject.ObjectType = when (folderType) {
    FolderType.UserFolder -> PreDeleteObject.ObjectType.UserFolder
    FolderType.SharedFolderFolder -> PreDeleteObject.ObjectType.SharedFolderFolder
    FolderType.SharedFolder -> PreDeleteObject.ObjectType.SharedFolderFolder
  }

  /**
   * Success is judged only by the Success outcome; the processor's message is used whenever it is
   * not blank.
   */
  fun getDeleteObservable(token: String): Observable<DeleteResult> =
      deleteProcessor.delete(token).map { response ->
        DeleteResult(
            if (response.message.isNullOrBlank()) getDeleteResponseMessage(response) else response.message!!,
            response.outcome == DeleteResponse.Outcome.Success
        )
      }

  /**
   * Unlike the preview mapping, this when has no InvalidSession or paid-feature cases.
   */
  private fun getDeleteResponseMessage(deleteResponse: DeleteResponse): String = when (deleteResponse.outcome) {
    DeleteResponse.Outcome.Success -> ""
    DeleteResponse.Outcome.AccessDenied -> getString(R.string.access_denied)
    DeleteResponse.Outcome.Unknown -> getString(R.string.unknown_delete_response_error)
    DeleteResponse.Outcome.ExceededDepth -> getString(R.string.exceeded_depth)
    DeleteResponse.Outcome.OutOfSync -> getString(R.string.doesnt_exist)
    DeleteResponse.Outcome.NoNetworkConnection -> getString(R.string.Wi_FiOrDCRequired)
  }

  /**
   * Runs the preview and, if it allows, the delete in one stream; an upsell result is passed
   * through and nothing is deleted.
   */
  fun getFullDeleteObservable(preDeleteObjects: List<PreDeleteObject>): Observable<FullDeleteResult> =
      getPreDeleteMessageObservable(preDeleteObjects).map { result ->
        when (result) {
          is PreDeleteResult.PreDeleteMessage -> createFullDeleteCompletedResult(result)
          is PreDeleteResult.ShowPaidFeatureUpsell ->
            FullDeleteResult.ShowPaidFeatureUpsell(result.analyticsId, result.dialogType, result.paymentMode)
        }
      }

  /**
   * The delete runs only when the preview succeeded and returned a token, and blockingSingle waits
   * for exactly one result; otherwise the preview's message and flag become the final outcome.
   */
  private fun createFullDeleteCompletedResult(preDeleteMessage: PreDeleteResult.PreDeleteMessage) =
      if (preDeleteMessage.success && preDeleteMessage.token != null) getDeleteObservable(preDeleteMessage.token).blockingSingle()
          .let { FullDeleteResult.FullDeleteCompleted(it.message, it.success) }
      else FullDeleteResult.FullDeleteCompleted(preDeleteMessage.message, preDeleteMessage.success)

  class DeleteResult(val message: String, val success: Boolean)

  /**
   * The when in getFullDeleteObservable relies on these being the only two subclasses.
   */
  sealed class PreDeleteResult {
    // With the default continuation, a null token gives a null continuation.
    class PreDeleteMessage(
        val message: String,
        val token: String?,
        val success: Boolean,
        // A legacy preview is finished through its token.
        val continuation: PreDeleteContinuation? = token?.let { PreDeleteContinuation.SubfolderPreDelete(it) }
    ) : PreDeleteResult()
    class ShowPaidFeatureUpsell(val analyticsId: AppInitiatedPurchase.Id, val dialogType: PlgDialogType, val paymentMode: Int) : PreDeleteResult()
  }

  sealed class FullDeleteResult {
    class ShowPaidFeatureUpsell(val analyticsId: AppInitiatedPurchase.Id, val dialogType: PlgDialogType, val paymentMode: Int) : FullDeleteResult()
    class FullDeleteCompleted(val message: String, val success: Boolean) : FullDeleteResult()
  }

  /**
   * Builds the legacy pre-delete objects for the target and previews them; runs on the caller's
   * (I/O) thread. A Drive record has no legacy preview here and is reported as invalid.
   */
  fun prepare(target: DeleteTarget): DeletePreparation = when (target) {
    is DeleteTarget.VaultSelection ->
      DeletePreparation.PreviewReady(getPreDeleteMessageObservable(target.nodes).blockingSingle(), target.nodes.size)
    is DeleteTarget.RecordInFolder ->
      if (target.isDriveRecord) DeletePreparation.Invalid(1)
      else previewReady(recordPreDeleteObject(target.recordUid, target.parentUid, target.folderType))
    is DeleteTarget.AllRecordReferences ->
      if (target.isDriveRecord) DeletePreparation.Invalid(1)
      else previewReady(recordPreDeleteObject(target.recordUid, null, VaultFolderType.RootFolder))
  }

  /**
   * A single-object preview always reports an item count of 1.
   */
  private fun previewReady(preDeleteObject: PreDeleteObject) =
      DeletePreparation.PreviewReady(getPreDeleteMessageObservable(listOf(preDeleteObject)).blockingSingle(), 1)

  /**
   * Shared folders and their subfolders both map to SharedFolderFolder, and any other folder type,
   * including RootFolder, maps to UserFolder; AllRecordReferences passes RootFolder with a null
   * parent.
   */
  private fun recordPreDeleteObject(recordUid: String, parentUid: String?, folderType: VaultFolderType) = PreDeleteObject(
      recordUid,
      PreDeleteObject.ObjectType.Record,
      parentUid,
      when (folderType) {
        VaultFolderType.SharedFolder -> getParentObjectType(FolderType.SharedFolder)
        VaultFolderType.SharedFolderFolder -> getParentObjectType(FolderType.SharedFolderFolder)
        else -> getParentObjectType(FolderType.UserFolder)
      },
      PreDeleteObject.DeleteResolution.Unlink
  )

  /**
   * Drive removal is not reachable from this helper (it holds only the legacy delete processor),
   * so a Drive preview fails with the unknown-error message and no continuation.
   */
  @Suppress("UNUSED_PARAMETER")
  fun preDelete(target: DriveDeleteTarget, operationType: DriveDeleteOperationType): PreDeleteResult =
      PreDeleteResult.PreDeleteMessage(getString(R.string.unknown_delete_response_error), null, false)

  /**
   * Only a SubfolderPreDelete continuation performs a delete, blocking until the token call
   * returns; both Drive continuations always fail with the unknown-error text.
   */
  fun delete(continuation: PreDeleteContinuation): DeleteResult = when (continuation) {
    is PreDeleteContinuation.SubfolderPreDelete -> getDeleteObservable(continuation.preDeleteToken).blockingSingle()
    is PreDeleteContinuation.DrivePreRemoveFolders,
    is PreDeleteContinuation.DrivePreRemoveRecords -> DeleteResult(getString(R.string.unknown_delete_response_error), false)
  }

  /** A pre-delete message reports an invalid session with the sessionTimedOut text. */
  fun isInvalidSession(message: String): Boolean = message == getString(R.string.sessionTimedOut)

  /**
   * Every fallback message comes from here, so isInvalidSession matches only the local
   * sessionTimedOut text and not a message the processor supplies.
   */
  private fun getString(stringRes: Int) = resourceProvider.getString(stringRes)
}
