/*
 * Creates the view models for the account screens; the only class it builds is
 * AccountSharedViewModel, using a profile helper from ProfileHelperFactory.
 */
package com.peldenia.android_apps.keeper.account

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelperFactory
import errors.ErrorReporter

class AccountViewModelFactory(val application: Application): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return when (modelClass) {
            AccountSharedViewModel::class.java ->
                AccountSharedViewModel(ProfileHelperFactory(application).createProfileHelper()) as T
            else -> {
                // Any other requested class is reported, with the class passed as detail.
                ErrorReporter.report("unexpected model class: ", modelClass)
                null as T
            }
        }
    }
}
