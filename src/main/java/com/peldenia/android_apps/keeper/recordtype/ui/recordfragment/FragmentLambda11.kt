/*
 * Returns the same captured fragment on every call, acting as a no-argument producer of that
 * fragment.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentLambda11(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    public override fun invoke(): Fragment = fragment
}
