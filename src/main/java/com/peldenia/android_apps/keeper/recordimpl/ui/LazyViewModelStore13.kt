/*
 * Returns the store of the lazily produced owner; the first call initializes the Lazy, so the
 * owner is resolved only when needed.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class LazyViewModelStore13(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
