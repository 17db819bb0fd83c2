package com.peldenia.android_apps.keeper.account.help

import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.help.helpselection.HelpItem
import com.peldenia.android_apps.keeper.account.help.helpselection.HelpItemType

/**
 * List order is display order. HelpItemSpace splits the four entries that have descriptions from
 * the three title-only ones, so where an item is inserted decides which side of the gap it shows
 * on.
 */
internal val allHelpItems = listOf(
    HelpItem.HelpItemWithDescription(
        icon = R.drawable.ic_info_outline_black_24dp,
        title = R.string.PwdVC_Alert2_title,
        description = R.string.LearnAboutKeeper,
        type = HelpItemType.UserGuide,
    ),
    HelpItem.HelpItemWithDescription(
        icon = R.drawable.ic_gift_icon_new_black_24dp,
        title = R.string.AboutView_tell,
        description = R.string.help_screen_tell_friend,
        type = HelpItemType.TellAFriendAboutKeeper,
    ),
    HelpItem.HelpItemWithDescription(
        icon = R.drawable.ic_help_outline_black_24dp,
        title = R.string.Email_Button_Text,
        description = R.string.EmailSupport,
        type = HelpItemType.HaveQuestions,
    ),
    HelpItem.HelpItemWithDescription(
        icon = R.drawable.ic_mood_black_24dp,
        title = R.string.AboutView_post,
        description = R.string.AboutView_postDetail,
        type = HelpItemType.PostAReviewOnPlayStore,
    ),
    HelpItem.HelpItemSpace,
    HelpItem.HelpItemWithoutDescription(
        icon = R.drawable.ic_description_black_24dp,
        title = R.string.terms,
        type = HelpItemType.TermsOfUse,
    ),
    HelpItem.HelpItemWithoutDescription(
        icon = R.drawable.ic_action_visibility_black,
        title = R.string.privacy,
        type = HelpItemType.PrivacyPolicy,
    ),
    HelpItem.HelpItemWithoutDescription(
        icon = R.drawable.ic_delete_account,
        title = R.string.account_deletion_confirmation,
        type = HelpItemType.DeleteAccount,
    ),
)

/**
 * Starting state: no pending navigation, no loading, an empty account name and password with the
 * password hidden, and no deletion authorization in progress.
 */
private val defaultUiState = HelpScreenState(
    helpNavigationEvent = HelpNavigationEvent.Noop,
    deleteAccountViewState =
        DeleteAccountViewState(
            accountName = "",
            isPasswordVisible = false,
            password = "",
            deleteAuthorizationState = DeleteAuthorizationState.DefaultState,
        ),
    isLoading = false,
)

/**
 * Returns the same shared instance on every call. Callers build their variants from it with copy.
 */
fun getDefaultUiState(): HelpScreenState = defaultUiState
