/*
 * Returns the default ViewModel factory of the fragment's hosting activity, looked up again on
 * each call, so the fragment must be attached when it is invoked.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
