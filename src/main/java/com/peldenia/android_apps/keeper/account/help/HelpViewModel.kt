/*
 * Drives the help screen and its account-deletion flow as a single immutable HelpScreenState held
 * in Compose state, where every handler swaps in a modified copy so the UI recomposes. Deletion
 * moves through DeleteAuthorizationState: the user ticks the confirmation box, requests deletion,
 * enters the master password, and the password is checked on the IO context. A valid password
 * hands off to a GlobalScope coroutine that deletes the account remotely, wipes local data and
 * ends the process. The help list is derived from allHelpItems on each read, with entries removed
 * for enterprise accounts.
 */
package com.peldenia.android_apps.keeper.account.help

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.help.helpselection.HelpItem
import com.peldenia.android_apps.keeper.account.help.helpselection.HelpItemType
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.deleteaccount.DeleteAccountApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Views read uiState and call the on* handlers, which only rewrite state, while deletion work and
 * lookups go through HelpUseCase.
 */
internal class HelpViewModel @Inject constructor(
    private val contextProvider: CoroutineContextProvider,
    private val useCase: HelpUseCase,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    companion object {
        private const val TAG = "HelpViewModel"
    }

    /**
     * Built on viewModelScope and used for the password check, whereas the account deletion itself
     * is launched on GlobalScope.
     */
    private val coroutineHelper = CoroutineHelper(
        coroutineScope = viewModelScope,
        contextProvider = contextProvider
    )

    /**
     * Computed once at construction, so the account name is whatever the use case returns then,
     * layered over the shared defaults.
     */
    private val initialState = defaultUiState.let {
        it.copy(
            deleteAccountViewState = it.deleteAccountViewState.copy(
                accountName = useCase.getAccountName()
            )
        )
    }

    /**
     * Recomputed on every read, so a change in enterprise status shows up on the next access
     * without any state update.
     */
    val helpItems: List<HelpItem>
        get() = computeFilteredHelpItems()

    var uiState: HelpScreenState by mutableStateOf(initialState)
        private set

    /**
     * Both getters ask the use case on each read instead of caching the answer.
     */
    val isOnline: Boolean
        get() = useCase.isOnline()

    val referralType: ReferralHelper.ReferralType
        get() = useCase.getReferralType()

    fun onBackPressed() {
        uiState = uiState.copy(
            navigationEvent = HelpNavigationEvent.BackPressed()
        )
    }

    fun onShowInternetRequiredDialog() {
        uiState = uiState.copy(showInternetRequiredDialog = true)
    }

    fun onShowInternetRequiredDialogConfirmed() {
        uiState = uiState.copy(showInternetRequiredDialog = false)
    }

    fun onNavigateToAccountDeletionScreen() {
        uiState = uiState.copy(
            navigationEvent = HelpNavigationEvent.GoToAccountDeleteScreen
        )
    }

    /**
     * Ticking the box alone changes no deletion state, but onClickDeleteAccountButton depends on
     * this flag.
     */
    fun onCheckConfirmDelete(isChecked: Boolean) {
        uiState = uiState.copy(
            deleteAccountViewState = uiState.deleteAccountViewState.copy(
                isConfirmDeleteChecked = isChecked
            )
        )
    }

    fun onClickDeleteAccountButton() {
        // With the box unchecked the click does nothing, so the password dialog can only open
        // after confirmation.
        if (uiState.deleteAccountViewState.isConfirmDeleteChecked) {
            updateDeleteState(DeleteAuthorizationState.AuthorizationRequested)
        }
    }

    fun onInputMasterPassword(enteredPassword: String) {
        uiState = uiState.copy(
            deleteAccountViewState = uiState.deleteAccountViewState.copy(
                userEnteredMasterPassword = enteredPassword
            )
        )
    }

    fun onDeleteDialogDismissed() {
        updateDeleteState(DeleteAuthorizationState.DefaultState)
    }

    /**
     * Returns to the password-entry state after a rejection so the user can try again, and the
     * previously entered password stays in state.
     */
    fun onRejectionDialogConfirmed() {
        updateDeleteState(DeleteAuthorizationState.AuthorizationRequested)
    }

    fun onClickConfirmAccountDelete() {
        // Puts the dialog into its authorizing state, which the exception handler in
        // processAccountDeletion also checks.
        coroutineHelper.launchOnMain {
            updateDeleteState(DeleteAuthorizationState.AuthorizingMasterPassword)
        }

        coroutineHelper.launchOnMain {
            // Reads the password from uiState when the IO block runs, not from any value captured
            // earlier.
            val isMasterPasswordValid = coroutineHelper.ioContext {
                useCase.isMasterPassword(uiState.deleteAccountViewState.userEnteredMasterPassword)
            }
            // A wrong password becomes a localized rejection message and never reaches the
            // deletion call.
            if (isMasterPasswordValid.not()) {
                val errorMessage = resourceProvider.getString(
                    R.string.invalid_password_reenter
                )
                updateDeleteState(
                    DeleteAuthorizationState.AccountDeletionFailed(
                        rejectionMessage = errorMessage
                    )
                )
            } else {
                processAccountDeletion()
            }
        }
    }

    /**
     * Changes only deleteState and keeps the account name, checkbox and password, then returns the
     * state it has just stored.
     */
    private fun updateDeleteState(deleteState: DeleteAuthorizationState): HelpScreenState {
        uiState = uiState.copy(
            deleteAccountViewState = uiState.deleteAccountViewState.copy(
                deleteState = deleteState
            )
        )
        return uiState
    }

    /**
     * For a non-enterprise account the full list comes back unchanged; for an enterprise account
     * the eight entries drop to six.
     */
    private fun computeFilteredHelpItems() =
        if (!useCase.isEnterpriseAccount()) {
            allHelpItems
        } else {
            allHelpItems.filter { helpItem ->
                when (helpItem) {
                    is HelpItem.HelpItemWithDescription -> {
                        // Only the tell-a-friend entry is removed among the items that have
                        // descriptions.
                        helpItem.helpItemType != HelpItemType.TellAFriendAboutKeeper
                    }
                    is HelpItem.HelpItemWithoutDescription -> {
                        // Enterprise accounts lose the delete-account entry, and HelpItemSpace
                        // passes through the else branch.
                        helpItem.helpItemType != HelpItemType.DeleteAccount
                    }
                    else -> true
                }
            }
        }

    /**
     * Uses GlobalScope rather than anything locally scoped to complete the work of:
     * - delete account
     * - delete app cache and data
     * - finish and kill the app
     *
     * The coroutine exception handler reports an exception thrown before the deletion
     * has a result as a failed deletion; later ones are ignored.
     */
    private fun processAccountDeletion() {
        // Runs on the main context supplied at launch, so it may update uiState directly.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            // report the error so the dialog leaves the authorizing state
            if (uiState.deleteAccountViewState.deleteState is DeleteAuthorizationState.AuthorizingMasterPassword) {
                updateDeleteState(
                    DeleteAuthorizationState.AccountDeletionFailed(
                        rejectionMessage = exception.localizedMessage ?: exception.toString()
                    )
                )
            }
        }

        // Uses the main dispatcher so state updates and finishAndKillProcess run on the main
        // thread, while the blocking work is moved to IO.
        GlobalScope.launch(context = contextProvider.main + exceptionHandler) {

            val deletionResult =
                coroutineHelper.ioContext {
                    useCase.deleteAccount(
                        reason = "user wants to delete their account"
                    )
                }

            // A result that is neither Success nor Failure leaves the state at
            // AuthorizingMasterPassword and skips the cleanup below.
            if (deletionResult is DeleteAccountApi.DeleteAccountResult.Success) {
                updateDeleteState(DeleteAuthorizationState.AccountDeletionSuccessful)
            } else if (deletionResult is DeleteAccountApi.DeleteAccountResult.Failure) {
                // The failure text is taken from the API response through ApiExts instead of a
                // local string resource.
                updateDeleteState(
                    DeleteAuthorizationState.AccountDeletionFailed(
                        rejectionMessage = ApiExts.messageProp(deletionResult.response)
                    )
                )
            }

            // The state is read back rather than testing deletionResult again, so local wiping
            // depends on the successful state having been stored.
            val currentDeletionState = uiState.deleteAccountViewState.deleteState
            if (currentDeletionState is DeleteAuthorizationState.AccountDeletionSuccessful) {
                // Local data is wiped on IO and finished before the process is killed, so the kill
                // cannot cut the wipe short.
                coroutineHelper.ioContext {
                    useCase.selfDestructSynchronous()
                }

                // also finish and kill the app
                useCase.finishAndKillProcess()
            }
        }
    }
}

/**
 * List order is display order, the filter keeps it, and HelpItemSpace splits the described entries
 * from the plain links.
 */
internal val allHelpItems = listOf(
    HelpItem.HelpItemWithDescription(
        iconID = R.drawable.ic_info_outline_black_24dp,
        titleId = R.string.PwdVC_Alert2_title,
        descriptionId = R.string.LearnAboutKeeper,
        helpItemType = HelpItemType.UserGuide,
    ),
    HelpItem.HelpItemWithDescription(
        iconID = R.drawable.ic_gift_icon_new_black_24dp,
        titleId = R.string.AboutView_tell,
        descriptionId = R.string.help_screen_tell_friend,
        helpItemType = HelpItemType.TellAFriendAboutKeeper,
    ),
    HelpItem.HelpItemWithDescription(
        iconID = R.drawable.ic_help_outline_black_24dp,
        titleId = R.string.Email_Button_Text,
        descriptionId = R.string.EmailSupport,
        helpItemType = HelpItemType.HaveQuestions,
    ),
    HelpItem.HelpItemWithDescription(
        iconID = R.drawable.ic_mood_black_24dp,
        titleId = R.string.AboutView_post,
        descriptionId = R.string.AboutView_postDetail,
        helpItemType = HelpItemType.PostAReviewOnPlayStore,
    ),
    HelpItem.HelpItemSpace,
    HelpItem.HelpItemWithoutDescription(
        iconID = R.drawable.ic_description_black_24dp,
        titleId = R.string.terms,
        helpItemType = HelpItemType.TermsOfUse,
    ),
    HelpItem.HelpItemWithoutDescription(
        iconID = R.drawable.ic_action_visibility_black,
        titleId = R.string.privacy,
        helpItemType = HelpItemType.PrivacyPolicy,
    ),
    HelpItem.HelpItemWithoutDescription(
        iconID = R.drawable.ic_delete_account,
        titleId = R.string.account_deletion_confirmation,
        helpItemType = HelpItemType.DeleteAccount,
    ),
)

/**
 * Starting state: no pending navigation, no dialog, an empty account name and password, the
 * confirmation box unchecked, and no deletion authorization in progress.
 */
internal val defaultUiState = HelpScreenState(
    navigationEvent = HelpNavigationEvent.Noop,
    showInternetRequiredDialog = false,
    deleteAccountViewState =
        DeleteAccountViewState(
            accountName = "",
            isConfirmDeleteChecked = false,
            userEnteredMasterPassword = "",
            deleteState = DeleteAuthorizationState.DefaultState,
        ),
)

/**
 * Gives JVM callers an explicit method name and hands back the same shared defaultUiState
 * instance, which is safe to share because the state is only ever replaced through copy.
 */
@JvmName("defaultUiStateCopy")
internal fun getDefaultUiState(): HelpScreenState = defaultUiState
