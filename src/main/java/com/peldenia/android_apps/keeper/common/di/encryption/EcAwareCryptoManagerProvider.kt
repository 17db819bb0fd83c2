/*
 * Resolves the crypto manager through EcAwareCryptoManagerEntryPoint on each call.
 */
package com.peldenia.android_apps.keeper.common.di.encryption

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/**
 * The given context is stored as it is; only the lookup converts it to the application context.
 */
class EcAwareCryptoManagerProvider(private val context: Context) {

    fun getEcAwareCryptoManager() =
        EntryPointAccessors.fromApplication(context.applicationContext, EcAwareCryptoManagerEntryPoint::class.java)
            .getEcAwareCryptoManager()
}
