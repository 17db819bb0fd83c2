package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus

/**
 * Builds the [SelectOptionViewModel] of [SelectOptionActivity], with the live login status.
 */
internal class SelectOptionViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SelectOptionViewModel(AutofillLoginStatus()) as T
}
