/*
 * A saved-state ViewModel factory that gives each SsoLoginSaveDataViewModel it creates the
 * SavedStateHandle tied to the owner's saved state registry. Any other model class is rejected
 * with IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper.login.sso

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SsoLoginViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle? = null) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        when {
            modelClass == SsoLoginSaveDataViewModel::class.java -> {
                // The cast is sound because modelClass was just checked to be exactly this class.
                @Suppress("UNCHECKED_CAST")
                return SsoLoginSaveDataViewModel(handle) as T
            }
            else -> throw IllegalArgumentException("unknown viewmodel type $modelClass")
        }
    }
}
