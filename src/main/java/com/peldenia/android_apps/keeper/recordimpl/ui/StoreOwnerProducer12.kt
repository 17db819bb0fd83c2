/*
 * Casts the producer's result to a ViewModelStoreOwner; a null or non-owner result makes the cast
 * throw.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer12(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
