/*
 * Turns the four kinds of folder creation offered by FolderAddProcessor into CreateFolderResult
 * values the UI can act on. Each public method passes its value object to the processor. In the
 * map step it pairs each FolderAddResult with the uid of the folder it sent, not any uid from the
 * result. Success carries that uid, PaidFeatureNotAvailable becomes an upsell request, and every
 * other outcome becomes error dialog properties. Message text comes from the processor when it is
 * not blank, and from string resources chosen by outcome otherwise.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddResult
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import io.reactivex.Observable

class CreateFolderHelper(
    private val folderAddProcessor: FolderAddProcessor,
    private val resourceProvider: ResourceProvider,
    private val accountPlan: AccountPlan
) {
    private val TAG = "CreateFolderHelper"

    fun createUserFolder(userFolder: UserFolderVo): Observable<CreateFolderResult> {
        return folderAddProcessor
            .addUserFolder(userFolder)
            .map { folderAddResult ->
                createCreateFolderResult(folderAddResult, userFolder.folderUid)
            }
    }

    fun createSharedFolder(sharedFolder: SharedFolderVo): Observable<CreateFolderResult> {
        return folderAddProcessor
            .addSharedFolder(sharedFolder)
            .map { folderAddResult ->
                createCreateFolderResult(folderAddResult, sharedFolder.uid)
            }
    }

    /**
     * The shared folder is added under parentUid, but the result still carries the shared folder's
     * own uid.
     */
    fun createUserFolderSharedFolder(
        sharedFolder: SharedFolderVo,
        parentUid: String
    ): Observable<CreateFolderResult> {
        return folderAddProcessor
            .addUserFolderSharedFolder(sharedFolder, parentUid)
            .map { folderAddResult ->
                createCreateFolderResult(folderAddResult, sharedFolder.uid)
            }
    }

    /**
     * The result carries the subfolder's folderUid.
     */
    fun createSharedFolderFolder(sharedFolderFolder: SharedFolderFolderVo): Observable<CreateFolderResult> {
        return folderAddProcessor
            .addSharedFolderFolder(sharedFolderFolder)
            .map { folderAddResult ->
                createCreateFolderResult(folderAddResult, sharedFolderFolder.folderUid)
            }
    }

    private fun createCreateFolderResult(
        folderAddResult: FolderAddResult,
        uid: String
    ): CreateFolderResult {
        // A processor message of "  " with outcome AccessDenied is replaced by the access_denied
        // string, while a non-blank message is kept as is. The message is only used by the Failure
        // branch.
        val message = if (folderAddResult.message.isNullOrBlank()) getMessage(folderAddResult) else folderAddResult.message

        // The else branch covers the five remaining outcomes handled in getMessage: AccessDenied,
        // BadInput, SharingRejectedSender, NoNetworkConnection and Unknown.
        return when (folderAddResult.outcome) {
            FolderAddResult.Outcome.Success -> CreateFolderResult.Success(uid)
            FolderAddResult.Outcome.PaidFeatureNotAvailable -> createShowPaidFeatureUpsellResult()
            else -> CreateFolderResult.Failure(createErrorMessageProperties(message))
        }
    }

    /**
     * Family plans get the family dialog type, and every other plan gets the unlimited one. The
     * analytics id and payment mode are fixed.
     */
    private fun createShowPaidFeatureUpsellResult(): CreateFolderResult.ShowPaidFeatureUpsell {
        val dialogType = if (accountPlan.family()) {
            PlgDialogType.TURN_ON_KEEPER_FAMILY_CREATE_FOLDERS
        } else {
            PlgDialogType.TURN_ON_KEEPER_UNLIMITED_CREATE_FOLDERS
        }
        return CreateFolderResult.ShowPaidFeatureUpsell(
            AppInitiatedPurchase.Id.alert,
            dialogType,
            1
        )
    }

    /**
     * A null message becomes empty text. The title and button are always the Error and OK strings.
     */
    private fun createErrorMessageProperties(message: String?): MessageProperties {
        return MessageProperties(
            messageText = message ?: "",
            titleText = getString(R.string.Error),
            positiveText = getString(R.string.OK)
        )
    }

    /**
     * The when has no else branch, so adding an outcome to FolderAddResult will not compile until
     * a text is chosen here.
     */
    private fun getMessage(folderAddResult: FolderAddResult): String {
        return when (folderAddResult.outcome) {
            FolderAddResult.Outcome.Success -> ""
            FolderAddResult.Outcome.AccessDenied -> getString(R.string.access_denied)
            FolderAddResult.Outcome.BadInput -> getString(R.string.request_failed)
            FolderAddResult.Outcome.PaidFeatureNotAvailable -> getString(R.string.subfolders_upsell)
            // Only reached when the processor message is null or blank. A null or blank message
            // falls back to the generic request-failed text.
            FolderAddResult.Outcome.SharingRejectedSender -> folderAddResult.message?.takeUnless { it.isBlank() }
                ?: getString(R.string.request_failed)
            FolderAddResult.Outcome.NoNetworkConnection -> getString(R.string.Wi_FiOrDCRequired)
            FolderAddResult.Outcome.Unknown -> getString(R.string.unknown_folder_add_result_error)
        }
    }

    /**
     * Text is resolved through the injected ResourceProvider, so this class holds no Context.
     */
    private fun getString(@StringRes stringRes: Int) = resourceProvider.getString(stringRes)

    /**
     * Callers that branch over a result with when must handle all three subclasses.
     */
    sealed class CreateFolderResult {
        // Carries what the caller needs to open the upsell dialog instead of an error.
        class ShowPaidFeatureUpsell(
            val analyticsId: AppInitiatedPurchase.Id,
            val dialogType: PlgDialogType,
            val paymentMode: Int
        ) : CreateFolderResult()

        // Ready-made dialog properties, so the caller only has to display them.
        class Failure(val messageProperties: MessageProperties) : CreateFolderResult()
        // uid is the one from the value object given to the create call.
        class Success(val uid: String) : CreateFolderResult()
    }
}
