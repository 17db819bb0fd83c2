/*
 * Provides the ViewModelStore of the lazily resolved owner. The owner is created on first access.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class OwnerStore8(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Each call asks the owner for its viewModelStore afresh.
     */
    public override fun invoke() = ownerDelegate.value.viewModelStore
}
