/*
 * Runs a folder-add request through FoldersAddV3Processor and turns its outcome into a
 * CreateFolderResult. Errors become Failure results that carry an error dialog's title, message
 * and OK button. A missing paid plan becomes an upsell result, and success carries the new
 * folder's uid. Dialog text is read from ResourceProvider each time it is needed, not stored.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.domain

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.foldercreateapi.FoldersAddV3ProcessorApi
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersAddV3Api.Outcome
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

internal class CreateDriveFolderHelper(
    private val processor: FoldersAddV3Processor,
    private val resourceProvider: ResourceProvider,
    private val accountPlan: AccountPlan
) {
    /**
     * Runs synchronously, so the caller waits through the processor's checks and network call. The
     * uid in a success result comes from the request params, not from the server.
     */
    fun processAddRequest(params: FoldersAddV3ProcessorApi.Params): CreateFolderResult {
        val result = processor.process(params)
        return toCreateFolderResult(result, params.folderUid)
    }

    private fun toCreateFolderResult(
        foldersAddResult: FoldersAddV3ProcessorApi.Result,
        uid: String
    ): CreateFolderResult {
        // The when has no else branch, so adding a Result subtype fails compilation here until it
        // is mapped.
        when (foldersAddResult) {
            is FoldersAddV3ProcessorApi.Result.ApiError -> {
                return createApiErrorResult(foldersAddResult)
            }

            FoldersAddV3ProcessorApi.Result.NoNetworkConnection -> {
                return createFailure(wifiRequiredMessage)
            }

            FoldersAddV3ProcessorApi.Result.PaidFeatureNotAvailable -> {
                return createPaidFeatureUpsell()
            }

            FoldersAddV3ProcessorApi.Result.Success -> {
                return CreateFolderResult.Success(uid)
            }

            FoldersAddV3ProcessorApi.Result.UnableToCreateRequest -> {
                return createFailure(requestFailedMessage)
            }

            is FoldersAddV3ProcessorApi.Result.ServerError -> {
                return createServerErrorResult(foldersAddResult)
            }
        }
    }

    private fun createApiErrorResult(
        foldersAddResult: FoldersAddV3ProcessorApi.Result.ApiError
    ): CreateFolderResult {
        // A non-blank note from the server wins; otherwise the text is picked from the status
        // outcome. For example, message null with outcome AccessDenied gives a Failure showing the
        // access_denied string under the Error title.
        val clientNote = foldersAddResult.status.message
        if (!clientNote.isNullOrBlank()) {
            return createFailure(clientNote)
        }
        val outcomeMessage = foldersAddResult.status.outcome.getOutcomeMessage()
        return createFailure(outcomeMessage)
    }

    private fun createServerErrorResult(
        serverError: FoldersAddV3ProcessorApi.Result.ServerError
    ): CreateFolderResult {
        val message = serverError.message
        // A null or blank server message falls back to the generic unknown-error text, which is
        // also what an empty status list from the processor ends up showing.
        val props = if (!message.isNullOrBlank()) {
            createErrorProperties(message)
        } else {
            createErrorProperties(unknownErrorMessage)
        }
        return CreateFolderResult.Failure(
            messageProperties = props
        )
    }

    private fun createPaidFeatureUpsell(): CreateFolderResult {
        // Family-plan accounts get the family upsell dialog type, and all other accounts get the
        // unlimited one.
        val upsellType = if (accountPlan.family()) {
            PlgDialogType.TURN_ON_KEEPER_FAMILY_CREATE_FOLDERS
        } else {
            PlgDialogType.TURN_ON_KEEPER_UNLIMITED_CREATE_FOLDERS
        }

        return CreateFolderResult.ShowPaidFeatureUpsell(
            AppInitiatedPurchase.Id.alert,
            upsellType,
            1
        )
    }

    private fun createFailure(message: String): CreateFolderResult {
        return CreateFolderResult.Failure(
            messageProperties = createErrorProperties(message)
        )
    }

    /**
     * Every failure dialog shares the Error title and OK button; only the message text varies.
     */
    private fun createErrorProperties(errorMessage: String): MessageProperties {
        return MessageProperties(
            titleText = getString(R.string.Error),
            messageText = errorMessage,
            positiveText = getString(R.string.OK)
        )
    }

    /**
     * BadRequest shares its text with the UnableToCreateRequest case, so both show the same
     * request-failed message.
     */
    private fun Outcome.getOutcomeMessage(): String {
        return when (this) {
            Outcome.Success -> ""
            Outcome.BadRequest -> requestFailedMessage
            Outcome.AccessDenied -> accessDeniedMessage
            Outcome.FolderNotFound -> folderNotFoundMessage
            Outcome.Unknown -> unknownErrorMessage
        }
    }

    /**
     * These getters resolve strings on each access instead of caching them, so the text follows
     * the current resources.
     */
    private val requestFailedMessage: String
        get() = getString(R.string.request_failed)

    private val wifiRequiredMessage: String
        get() = getString(R.string.Wi_FiOrDCRequired)

    private val accessDeniedMessage: String
        get() = getString(R.string.access_denied)

    private val folderNotFoundMessage: String
        get() = getString(R.string.folder_not_found)

    private val unknownErrorMessage: String
        get() = getString(R.string.unknown_folder_add_result_error)

    private fun getString(stringRes: Int): String {
        return resourceProvider.getString(stringRes)
    }
}
