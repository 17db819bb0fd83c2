/*
 * Works as a no-argument function returning CreationExtras, so it can go wherever a () ->
 * CreationExtras is expected. The activity is looked up only when it is invoked.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/** Uses the producer's extras when available, otherwise the activity's default extras. */
class ActivityViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val fromProducer = producer()
            // A producer that returns null also falls back to the activity's default extras.
            if (fromProducer != null) return fromProducer
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
