/*
 * Tells apart the two error dialogs: account-list loading failure and account-switch failure.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

sealed class AutofillSearchErrorDialogContext {
    data object ErrorLoadingAccountListData : AutofillSearchErrorDialogContext()
    data object SwitchAccountFailure : AutofillSearchErrorDialogContext()
}
