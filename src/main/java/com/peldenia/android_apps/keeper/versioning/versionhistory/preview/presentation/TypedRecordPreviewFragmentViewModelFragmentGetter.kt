/*
 * A callback that returns the fragment given at construction, the same instance on every call.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import androidx.fragment.app.Fragment

internal class TypedRecordPreviewFragmentViewModelFragmentGetter(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
