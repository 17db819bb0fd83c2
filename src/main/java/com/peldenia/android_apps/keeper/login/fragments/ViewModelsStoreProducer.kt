/*
 * Returns the view model store of the lazily resolved owner, which forces the Lazy on the first
 * invocation.
 */
package com.peldenia.android_apps.keeper.login.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
