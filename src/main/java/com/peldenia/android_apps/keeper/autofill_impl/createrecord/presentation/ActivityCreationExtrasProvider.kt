/*
 * Supplies ViewModel creation extras from the given producer when there is one, and otherwise from
 * the host activity.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A missing producer or a null result both fall back to the activity, and requireActivity
        // throws if the fragment is detached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
