/*
 * Returns the ViewModelStore of the owner held in the Lazy. Reading its value resolves that owner
 * if it has not been resolved yet.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class TypedRecordPreviewFragmentViewModelStoreGetter(val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
