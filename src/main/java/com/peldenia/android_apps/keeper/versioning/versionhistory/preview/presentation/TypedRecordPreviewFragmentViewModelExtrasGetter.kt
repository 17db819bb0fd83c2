/*
 * Supplies CreationExtras for ViewModel creation. It falls back through three sources, so the
 * result is never null.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class TypedRecordPreviewFragmentViewModelExtrasGetter(
    val extrasProducer: Function0<CreationExtras?>?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The producer is tried first. The lazy owner is read only when the producer is absent or
        // returns null; then its default extras are used, and Empty is the last resort.
        return extrasProducer?.invoke() ?: ownerDelegate.value
            .let { owner ->
                when (owner) {
                    is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                    else -> null
                }
            } ?: CreationExtras.Empty
    }
}
