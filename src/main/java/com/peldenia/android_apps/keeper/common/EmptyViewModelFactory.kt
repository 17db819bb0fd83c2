/*
 * Builds the two empty view models by exact class match: one with a database-backed setting
 * reader, the other with a helper made from a new AccountPlan and the login status singleton. Any
 * other class throws IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import java.util.Objects

class EmptyViewModelFactory : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            EmptyViewModel::class.java -> EmptyViewModel(DefaultStringSettingReader()) as T
            EmptySharedViewModel::class.java -> {
                // Throws a NullPointerException here if the login status instance is null.
                EmptySharedViewModel(EmptyViewHelper(AccountPlan(), Objects.requireNonNull(LoginStatus.INSTANCE))) as T
            }
            else -> throw IllegalArgumentException("Unknown model class $modelClass")
        }
    }
}
