/*
 * Returns the fragment captured at construction, unchanged, on every call.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.fragment.app.Fragment

class FragmentOwner6(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
