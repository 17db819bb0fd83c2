/*
 * Produces the CreationExtras used when building a view model: the given function's result if one
 * is set, otherwise the owner's default extras, otherwise an empty set.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class RecordFragmentCreationExtrasProducer(
    private val function: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * The owner is only resolved when function is null, so supplying a function avoids touching
     * lazy at all.
     */
    override fun invoke(): CreationExtras = function?.let { it() } ?: lazy.value.let { storeOwner ->
        (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
