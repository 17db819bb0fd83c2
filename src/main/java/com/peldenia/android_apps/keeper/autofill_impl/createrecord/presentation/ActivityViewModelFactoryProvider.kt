/*
 * Returns the host activity's default ViewModel factory on each call, and requireActivity throws
 * IllegalStateException if the fragment is not attached.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
