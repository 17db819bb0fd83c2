/*
 * Fetches PurchaseSyncInterface from a Hilt entry point on the application context at each
 * getPurchaseSync call; only the application context is kept, never the one passed in.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

import android.content.Context

import com.peldenia.android_apps.keeper.businessintelligenceapi.di.PurchaseSyncInterfaceEntryPoint

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

class PurchaseSyncProvider @Inject constructor(context: Context) {
    private val applicationContext = context.applicationContext

    fun getPurchaseSync(): PurchaseSyncInterface {
        return EntryPointAccessors.fromApplication(applicationContext,
            PurchaseSyncInterfaceEntryPoint::class.java).purchaseSyncInterface
    }

}
