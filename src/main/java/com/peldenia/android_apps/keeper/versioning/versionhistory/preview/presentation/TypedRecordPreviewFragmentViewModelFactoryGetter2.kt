/*
 * Returns the owner's default ViewModelProvider.Factory when the owner has one. Otherwise it
 * returns the given fragment's default factory.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class TypedRecordPreviewFragmentViewModelFactoryGetter2(
    val thisViewModels: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerDelegate.value here resolves the owner. When the owner lacks a default
        // factory, the result comes from thisViewModels instead.
        return ownerDelegate.value.let { owner ->
            when (owner) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
                else -> null
            }
        } ?: thisViewModels.defaultViewModelProviderFactory
    }
}
