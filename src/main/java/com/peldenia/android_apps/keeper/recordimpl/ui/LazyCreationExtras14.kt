/*
 * Picks ViewModel creation extras in three steps: the explicit producer first, then the lazily
 * resolved owner's default extras, and finally CreationExtras.Empty, so the result is never null.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class LazyCreationExtras14(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasFromFactory = extrasProducer?.invoke()
        if (extrasFromFactory != null) {
            return extrasFromFactory
        }
        // Reading lazy.value creates the owner on first use; an owner without default factory
        // support falls through to Empty.
        return (lazy.value as? HasDefaultViewModelProviderFactory)?.run {
            this.defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
