/*
 * Chooses the ViewModel factory: the lazily resolved owner's default factory when that owner
 * offers one, otherwise the fragment's own default factory.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class LazyViewModelFactory10(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Accessing lazy.value forces the owner to be produced even when the fragment's factory
        // ends up being used.
        return (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
