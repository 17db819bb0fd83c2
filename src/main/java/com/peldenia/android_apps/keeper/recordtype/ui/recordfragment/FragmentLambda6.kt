/*
 * Hands back the fragment it was built with on each invocation. It never creates a new instance.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentLambda6(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    public override fun invoke(): Fragment = fragment
}
