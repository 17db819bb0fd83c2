/*
 * A closed set of seven singleton help-item kinds; being objects, they compare by identity, and
 * when-expressions over them can be exhaustive without an else branch.
 */
package com.peldenia.android_apps.keeper.account.help.helpselection

sealed class HelpItemType {
    object HaveQuestions : HelpItemType()
    object UserGuide : HelpItemType()
    object DeleteAccount : HelpItemType()
    object TermsOfUse : HelpItemType()
    object PrivacyPolicy : HelpItemType()
    object TellAFriendAboutKeeper : HelpItemType()
    object PostAReviewOnPlayStore : HelpItemType()
}
