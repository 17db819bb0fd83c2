/*
 * Yields the CreationExtras for building a view model. It tries the optional producer first and
 * only then the default extras of the lazily resolved owner.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class CreationExtrasLambda9(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
        // The owner lazy is read only when the producer is absent or returns null, so a non-null
        // result skips resolving the owner.
        extrasProducer?.invoke()?.let { return it }

        // Falls back to the owner's default extras, then to empty extras
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
