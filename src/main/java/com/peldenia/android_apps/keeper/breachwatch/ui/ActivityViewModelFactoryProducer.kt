/*
 * Returns the host activity's default ViewModel factory for a fragment.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read again on each call; requireActivity throws if the fragment has no
        // activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
