/*
 * Wraps an untyped producer so that it returns a ViewModelStoreOwner. The cast fails with
 * ClassCastException for any other type.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProducer7(private val ownerProducer: () -> Any) : Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {
    public override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
