/*
 * A function object that returns the fragment it was built with on every call.
 */
package com.peldenia.android_apps.keeper.login.fragments

import androidx.fragment.app.Fragment

internal class ViewModelsFragmentProducer(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
