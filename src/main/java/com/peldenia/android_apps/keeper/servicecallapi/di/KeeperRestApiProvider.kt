/*
 * Exposes KeeperRestApi as a property backed by a Hilt entry point lookup on the stored
 * application context.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import dagger.hilt.android.EntryPointAccessors

class KeeperRestApiProvider(context: Context) {

    private val applicationContext: Context = context.applicationContext

    /**
     * A custom getter with no backing field, so every read repeats the lookup.
     */
    val keeperRestApi: KeeperRestApi
        get() = EntryPointAccessors.fromApplication(
            applicationContext,
            KeeperRestApiEntryPoint::class.java
        ).keeperRestApi()
}
