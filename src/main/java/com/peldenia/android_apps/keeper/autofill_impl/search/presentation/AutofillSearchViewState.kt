/*
 * Lists the outcomes the autofill search screen can show: a failed dataset, a disclaimer message,
 * or no selection.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

sealed class AutofillSearchViewState{
    object FailedToGenerateDatasetViewState : AutofillSearchViewState()
    class UpdateDisclaimerPromptViewState(val message: String) : AutofillSearchViewState()
    object NoItemSelectedViewState : AutofillSearchViewState()
}
