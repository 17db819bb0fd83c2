package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/** Supplies the fragment itself as the owner for fragment-scoped view models. */
class FragmentViewModelProvider(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    /**
     * Returns the same fragment on every call, scoping view models to it.
     */
    override fun invoke(): Fragment = fragment
}
