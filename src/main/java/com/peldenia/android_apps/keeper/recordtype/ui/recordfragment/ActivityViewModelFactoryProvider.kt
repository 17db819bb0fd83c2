/*
 * Returns the hosting activity's default view model factory, read again on each call;
 * requireActivity throws if the fragment is detached then.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
