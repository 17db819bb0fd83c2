/*
 * A callback that calls the supplied owner producer on every invoke and returns whatever owner it
 * yields.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import androidx.lifecycle.ViewModelStoreOwner

internal class TypedRecordPreviewFragmentViewModelOwnerGetter(val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
