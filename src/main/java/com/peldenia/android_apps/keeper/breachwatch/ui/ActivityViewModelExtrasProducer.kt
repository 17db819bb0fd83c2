/*
 * Returns caller-supplied ViewModel creation extras, falling back to the host activity's defaults
 * when none are supplied.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val cre: CreationExtras? = extrasProducer?.invoke()
        if (cre != null) return cre
        // Reached when there is no producer or it returns null; requireActivity throws if the
        // fragment has no activity.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
