/*
 * Returns the view model store of a lazily resolved owner, resolving that owner on first call.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class RecordFragmentViewModelStoreProducer(private val lazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
