/*
 * Wraps an owner-producing lambda as a function class and passes each call to it without caching
 * the result.
 */
package com.peldenia.android_apps.keeper.login.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer.invoke()
}
