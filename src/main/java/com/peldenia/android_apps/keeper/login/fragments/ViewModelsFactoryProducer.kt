/*
 * Chooses the ViewModelProvider.Factory. It uses the owner's default factory when the owner
 * implements HasDefaultViewModelProviderFactory, otherwise the given fragment's default factory.
 * Each call reads ownerDelegate.value, which resolves the Lazy on first use.
 */
package com.peldenia.android_apps.keeper.login.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
