/*
 * Turns folder-creation requests into one uniform result stream for callers. Each public method
 * passes a folder value to FolderAddProcessor and maps every emitted FolderAddResult through
 * toCreateFolderResult. On success, the uid comes from the input value, not from the result.
 * Failures become an error dialog, built from the processor's message or from a localized fallback
 * chosen by outcome. A paid-feature outcome becomes an upsell request whose dialog depends on the
 * account plan, and no mutable state is kept.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddResult
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import io.reactivex.Observable

class CreateFolderHelper(
    private val folderAddProcessor: FolderAddProcessor,
    private val resourceProvider: ResourceProvider,
    private val accountPlan: AccountPlan
) {

    /**
     * Callers branch on these three cases: navigate with the uid, show the error dialog, or launch
     * the upsell flow.
     */
    sealed class CreateFolderResult {
        class Success(val uid: String) : CreateFolderResult()
        class Failure(val messageProperties: MessageProperties) : CreateFolderResult()

        class ShowPaidFeatureUpsell(
            val analyticsId: AppInitiatedPurchase.Id,
            val dialogType: PlgDialogType,
            val paymentMode: Int
        ) : CreateFolderResult()
    }

    fun createSharedSubfolder(sharedFolderFolder: SharedFolderFolderVo): io.reactivex.Observable<CreateFolderResult> {
        return folderAddProcessor.addSharedFolderFolder(sharedFolderFolder).map { result ->
            result.toCreateFolderResult(sharedFolderFolder.folderUid)
        }
    }

    fun createUserFolder(userFolder: UserFolderVo): io.reactivex.Observable<CreateFolderResult> {
        return folderAddProcessor.addUserFolder(userFolder).map { result ->
            result.toCreateFolderResult(userFolder.folderUid)
        }
    }

    fun createSharedFolder(sharedFolder: SharedFolderVo): io.reactivex.Observable<CreateFolderResult> {
        return folderAddProcessor.addSharedFolder(sharedFolder).map { result ->
            result.toCreateFolderResult(sharedFolder.uid)
        }
    }

    /**
     * The uid reported on success is that of the new shared folder, not parentUid.
     */
    fun createSubfolderUnderParent(sharedFolder: SharedFolderVo, parentUid: String): io.reactivex.Observable<CreateFolderResult> {
        return folderAddProcessor.addSharedFolderWithParent(sharedFolder, parentUid).map { result ->
            result.toCreateFolderResult(sharedFolder.uid)
        }
    }

    private fun FolderAddResult.toCreateFolderResult(uid: String): CreateFolderResult {
        // A non-blank processor message wins over the fallback; for example, AccessDenied with
        // message "" resolves to the access_denied string. The text is computed before the outcome
        // is checked, but only the Failure branch uses it.
        val errorText = errorMessage?.takeIf { it.isNotBlank() } ?: resolveErrorText()
        return when (outcome) {
            FolderAddResult.Outcome.Success -> CreateFolderResult.Success(uid)
            // No error dialog is built for this outcome, even though a text was resolved for it.
            FolderAddResult.Outcome.PaidFeatureNotAvailable -> showPaidFeatureUpsell()
            else -> CreateFolderResult.Failure(createErrorMessage(errorText))
        }
    }

    /**
     * This when is an expression with no else branch, so the compiler requires every Outcome to be
     * listed; a new outcome needs a branch here.
     */
    private fun FolderAddResult.resolveErrorText(): String {
        return when (outcome) {
            // The empty string is never shown, because Success never reaches the Failure branch.
            FolderAddResult.Outcome.Success -> ""
            FolderAddResult.Outcome.NoNetworkConnection -> resolveString(R.string.Wi_FiOrDCRequired)
            FolderAddResult.Outcome.AccessDenied -> resolveString(R.string.access_denied)
            FolderAddResult.Outcome.BadInput -> resolveString(R.string.request_failed)
            // Reached only when errorMessage is null or blank. A null or blank message falls back
            // to request_failed.
            FolderAddResult.Outcome.SharingRejectedSender -> errorMessage?.takeUnless { it.isBlank() } ?: resolveString(R.string.request_failed)
            FolderAddResult.Outcome.Unknown -> resolveString(R.string.unknown_folder_add_result_error)
            FolderAddResult.Outcome.PaidFeatureNotAvailable -> resolveString(R.string.subfolders_upsell)
        }
    }

    /**
     * Every failure dialog uses the same Error title and a single OK button, and only the message
     * varies.
     */
    private fun createErrorMessage(message: String): MessageProperties {
        return MessageProperties(
            title = resolveString(R.string.Error),
            message = message,
            positiveButtonText = resolveString(R.string.OK)
        )
    }

    private fun showPaidFeatureUpsell(): CreateFolderResult.ShowPaidFeatureUpsell {
        // Family-plan accounts get the family upsell dialog; all other plans get the unlimited
        // one.
        val plgDialogType = if (accountPlan.isFamilyPlan()) {
            PlgDialogType.TURN_ON_KEEPER_FAMILY_CREATE_FOLDERS
        } else {
            PlgDialogType.TURN_ON_KEEPER_UNLIMITED_CREATE_FOLDERS
        }

        // The alert analytics id and the payment mode of 1 are fixed and do not depend on the
        // failure.
        return CreateFolderResult.ShowPaidFeatureUpsell(
            AppInitiatedPurchase.Id.alert,
            plgDialogType,
            1
        )
    }

    private fun resolveString(res: Int): String{
        return resourceProvider.getString(res)
    }

}
