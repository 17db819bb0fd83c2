/*
 * Returns the host activity's ViewModelStore, so fragments of that activity using it share
 * ViewModels.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
