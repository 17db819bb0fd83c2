/*
 * Builds the rows of the help screen and exposes the referral version. A fixed list of rows is
 * built once per instance, and getHelpItems returns it as is or filtered for enterprise accounts.
 * referralVersion reads through to the ReferralHelper passed to the constructor, so no state is
 * kept beyond the list.
 */
package com.peldenia.android_apps.keeper.account.help

import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.help.HelpItem.HelpItemSpace
import com.peldenia.android_apps.keeper.account.help.HelpItem.HelpItemWithDescription
import com.peldenia.android_apps.keeper.account.help.HelpItem.HelpItemWithoutDescription
import com.peldenia.android_apps.keeper.account.help.HelpItemType.HaveQuestions
import com.peldenia.android_apps.keeper.account.help.HelpItemType.PostAReviewOnPlayStore
import com.peldenia.android_apps.keeper.account.help.HelpItemType.PrivacyPolicy
import com.peldenia.android_apps.keeper.account.help.HelpItemType.TellAFriendAboutKeeper
import com.peldenia.android_apps.keeper.account.help.HelpItemType.TermsOfUse
import com.peldenia.android_apps.keeper.account.help.HelpItemType.UserGuide
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.referral.ReferralHelper

/**
 * Only referralHelper must be supplied; the account facade defaults to a new instance.
 */
class HelpFragmentViewModel(
    private val referralHelper: ReferralHelper,
    private val accountTypeFacade: AccountTypeFacade = AccountTypeFacade()
) : ViewModel() {

    /**
     * Display order is fixed at seven entries: four rows with descriptions, one HelpItemSpace
     * separator at index 4, then the terms and privacy rows.
     */
    private val allHelpItems: List<HelpItem> =
        listOf(
            HelpItemWithDescription(
                R.drawable.ic_information_black_24dp,
                R.string.PwdVC_Alert2_title,
                R.string.LearnAboutKeeper,
                UserGuide
            ),

            HelpItemWithDescription(
                R.drawable.ic_gift_icon_new_black_24dp,
                R.string.AboutView_tell,
                R.string.help_screen_tell_friend,
                TellAFriendAboutKeeper
            ),
            HelpItemWithDescription(
                R.drawable.ic_help_outline_black_24dp,
                R.string.Email_Button_Text,
                R.string.EmailSupport,
                HaveQuestions
            ),
            HelpItemWithDescription(
                R.drawable.ic_mood_black_24dp,
                R.string.AboutView_post,
                R.string.AboutView_postDetail,
                PostAReviewOnPlayStore
            ),
            HelpItemSpace,

            HelpItemWithoutDescription(
                R.drawable.ic_description_white_24dp,
                R.string.terms,
                TermsOfUse
            ),

            HelpItemWithoutDescription(
                R.drawable.ic_action_visibility_black,
                R.string.privacy,
                PrivacyPolicy
            )
        )

    fun getHelpItems(): List<HelpItem> {
        // The enterprise check runs on each call, not once at construction.
        return if (accountTypeFacade.isEnterpriseAccount()) {
            // remove "Tell a Friend" for enterprise accounts
            allHelpItems.filterNot {
                // The type check comes first because only the row subclasses carry helpItemType
                // and HelpItemSpace has none; for an enterprise account seven entries become six
                // and the separator moves to index 3.
                it is HelpItemWithDescription && it.helpItemType == TellAFriendAboutKeeper
            }
        } else {
            // The stored list itself is returned, not a copy.
            allHelpItems
        }
    }

    /**
     * Read on every access from the helper, not cached here.
     */
    val referralVersion: ReferralHelper.ReferralVersion
        get() = referralHelper.referralVersion
}
