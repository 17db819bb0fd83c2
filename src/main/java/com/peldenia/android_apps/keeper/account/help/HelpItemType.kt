/*
 * Closed set of actions a help row can trigger, handed to the click callback.
 */
package com.peldenia.android_apps.keeper.account.help

sealed class HelpItemType {
    object UserGuide : HelpItemType()
    object TellAFriendAboutKeeper : HelpItemType()
    object HaveQuestions : HelpItemType()
    object PostAReviewOnPlayStore : HelpItemType()
    object TermsOfUse : HelpItemType()
    object PrivacyPolicy : HelpItemType()
}
