/*
 * Hands out the host activity's ViewModelStore, so ViewModels kept there live with the activity
 * rather than the fragment.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
