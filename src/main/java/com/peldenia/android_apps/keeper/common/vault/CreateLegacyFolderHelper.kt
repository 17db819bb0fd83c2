/*
 * Turns folder-creation requests into CreateFolderResult values. Each of the four folder kinds
 * calls the matching FolderAddProcessor add method. A private adapter maps the result by choosing
 * the uid and whether a shared folder is being made, then passes it to toCreateFolderResult. The
 * *Result methods block for the first mapped item, while the *Observable methods return the mapped
 * stream without subscribing. The outcome picks the variant: success carries the uid, a
 * paid-feature block becomes an upsell whose dialog depends on the shared flag and the account
 * plan, and anything else becomes an error dialog built from resource strings.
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
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddResult.Outcome
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import io.reactivex.Observable

/**
 * Helper for the synchronous and asynchronous creation of shared, nested-shared, and user
 * folders from legacy (`common`) code. Maps the [FolderAddProcessor] [FolderAddResult]
 * outcome to a [CreateFolderResult].
 */
class CreateLegacyFolderHelper(
    private val folderAddProcessor: FolderAddProcessor,
    private val resourceProvider: ResourceProvider,
    private val accountPlan: AccountPlan
) {
    /**
     * Blocks the calling thread until the stream emits. blockingFirst rethrows an error from the
     * stream and throws if the stream completes with no item, and the three blocking wrappers
     * below behave the same way.
     */
    fun createSharedFolderResult(sharedFolder: SharedFolderVo): CreateFolderResult =
        createSharedFolderObservable(sharedFolder).blockingFirst()

    fun createSharedFolderFolderResult(sharedFolderFolder: SharedFolderFolderVo): CreateFolderResult =
        createSharedFolderFolderObservable(sharedFolderFolder).blockingFirst()

    fun createUserFolderResult(userFolder: UserFolderVo): CreateFolderResult =
        createUserFolderObservable(userFolder).blockingFirst()

    /**
     * parentUid goes only to the processor; on success the reported uid is still the shared
     * folder's own uid.
     */
    fun createNestedSharedFolderResult(sharedFolder: SharedFolderVo, parentUid: String): CreateFolderResult =
        createNestedSharedFolderObservable(sharedFolder, parentUid).blockingFirst()

    /**
     * Nothing runs until subscribed, and map converts each emitted FolderAddResult, so every
     * processor emission yields one CreateFolderResult.
     */
    fun createSharedFolderObservable(sharedFolder: SharedFolderVo): Observable<CreateFolderResult> =
        folderAddProcessor.addSharedFolder(sharedFolder).map { createFolderResult ->
            createFromSharedFolderVo(sharedFolder, createFolderResult)
        }

    fun createSharedFolderFolderObservable(sharedFolderFolder: SharedFolderFolderVo): Observable<CreateFolderResult> =
        folderAddProcessor.addSharedFolderFolder(sharedFolderFolder).map { createFolderResult ->
            createFromSharedFolderFolder(sharedFolderFolder, createFolderResult)
        }

    /**
     * On success the uid is userFolder.folderUid, and a paid-feature block is mapped as a
     * user-folder upsell.
     */
    fun createUserFolderObservable(userFolder: UserFolderVo): Observable<CreateFolderResult> =
        folderAddProcessor.addUserFolder(userFolder).map { createFolderResult ->
            createFromUserFolder(userFolder, createFolderResult)
        }

    /**
     * Maps with the shared flag set, so a paid-feature block gives one of the share-records dialog
     * types.
     */
    fun createNestedSharedFolderObservable(
        sharedFolder: SharedFolderVo,
        parentUid: String
    ): Observable<CreateFolderResult> =
        folderAddProcessor.addUserFolderSharedFolder(sharedFolder, parentUid).map { createFolderResult ->
            createFromSharedFolderWithParent(sharedFolder, createFolderResult)
        }

    private fun createFromSharedFolderVo(sharedFolder: SharedFolderVo, result: FolderAddResult) =
        toCreateFolderResult(
            folderAddResult = result,
            uid = sharedFolder.uid,
            attemptingSharedFolderCreation = true
        )

    private fun createFromSharedFolderWithParent(sharedFolder: SharedFolderVo, result: FolderAddResult) =
        toCreateFolderResult(
            folderAddResult = result,
            uid = sharedFolder.uid,
            attemptingSharedFolderCreation = true
        )

    private fun createFromUserFolder(userFolder: UserFolderVo, result: FolderAddResult) =
        toCreateFolderResult(
            folderAddResult = result,
            uid = userFolder.folderUid,
            attemptingSharedFolderCreation = false
        )

    /**
     * A folder inside a shared folder counts as a plain folder here, so an upsell picks a
     * create-folders dialog rather than a share-records one.
     */
    private fun createFromSharedFolderFolder(sharedFolderFolder: SharedFolderFolderVo, result: FolderAddResult) =
        toCreateFolderResult(
            folderAddResult = result,
            uid = sharedFolderFolder.folderUid,
            attemptingSharedFolderCreation = false
        )

    /**
     * Apart from the string lookups this is a pure mapping, and uid is passed unchanged into
     * Success without any check.
     */
    fun toCreateFolderResult(
        folderAddResult: FolderAddResult,
        uid: String,
        attemptingSharedFolderCreation: Boolean
    ): CreateFolderResult {
        // A non-blank message from the processor wins over the per-outcome text. For example,
        // AccessDenied with message null or "  " shows the access_denied string, while
        // AccessDenied with "Folder locked" shows that text.
        val resultMessage = folderAddResult.message.takeUnless { it.isNullOrBlank() }
            ?: errorMessageFor(folderAddResult)
        // resultMessage is computed for every outcome, but only the failure branch reads it.
        return when (folderAddResult.outcome) {
            Outcome.Success -> CreateFolderResult.Success(uid)
            // The message is not used here; the caller gets dialog data instead of text.
            Outcome.PaidFeatureNotAvailable -> buildPaidFeatureUpsell(attemptingSharedFolderCreation)
            else -> CreateFolderResult.Failure(buildErrorProperties(resultMessage))
        }
    }

    /**
     * Maps a [FolderAddResult] outcome to a user-facing message.
     *
     * The `when` is exhaustive on [FolderAddResult.outcome]; adding a new enum value
     * forces a compile error here so every outcome has an explicit message.
     */
    fun errorMessageFor(folderAddResult: FolderAddResult): String? = when (folderAddResult.outcome) {
        // toCreateFolderResult turns this outcome into an upsell before any message is shown, so
        // this string only reaches direct callers.
        Outcome.PaidFeatureNotAvailable -> resolveString(R.string.subfolders_upsell)
        // Success has no message; the empty string keeps the when exhaustive without resolving a
        // resource.
        Outcome.Success -> ""
        Outcome.AccessDenied -> resolveString(R.string.access_denied)
        Outcome.BadInput -> resolveString(R.string.request_failed)
        Outcome.Unknown -> resolveString(R.string.unknown_folder_add_result_error)
        Outcome.NoNetworkConnection -> resolveString(R.string.Wi_FiOrDCRequired)
        // This is the only branch that reads the message itself: it returns non-blank text as is
        // and otherwise falls back to request_failed, so direct callers also see the processor's
        // text.
        Outcome.SharingRejectedSender -> folderAddResult.message?.takeUnless { it.isBlank() } ?: resolveString(R.string.request_failed)
    }


    /**
     * A null message shows as empty text.
     */
    fun buildErrorProperties(message: String?) = MessageProperties(
        titleText = resolveString(R.string.Error),
        messageText = message ?: "",
        positiveText = resolveString(R.string.OK)
    )

    fun buildPaidFeatureUpsell(attemptingSharedFolderCreation: Boolean): CreateFolderResult.ShowPaidFeatureUpsell {
        val dialogType = when {
            // The first match wins, so the combined case must stay above the plain shared-folder
            // case. For example, a shared folder with accountPlan.family() true gives
            // FAMILY_SHARE_RECORDS. A user folder with it false gives UNLIMITED_CREATE_FOLDERS.
            attemptingSharedFolderCreation && accountPlan.family() ->
                PlgDialogType.TURN_ON_KEEPER_FAMILY_SHARE_RECORDS

            attemptingSharedFolderCreation ->
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_SHARE_RECORDS

            // Reached only for non-shared folders, since both earlier branches require
            // attemptingSharedFolderCreation.
            accountPlan.family() ->
                PlgDialogType.TURN_ON_KEEPER_FAMILY_CREATE_FOLDERS

            else ->
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_CREATE_FOLDERS
        }
        // analyticsId and paymentMode are the same for every upsell; only dialogType varies.
        return CreateFolderResult.ShowPaidFeatureUpsell(
            analyticsId = AppInitiatedPurchase.Id.alert,
            dialogType = dialogType,
            paymentMode = 1
        )
    }

    /**
     * Every title, button and message in this class goes through this single lookup.
     */
    fun resolveString(stringRes: Int): String = resourceProvider.getString(stringRes)
}
