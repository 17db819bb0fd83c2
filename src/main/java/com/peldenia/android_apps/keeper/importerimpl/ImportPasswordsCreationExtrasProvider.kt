/*
 * Supplies view model creation extras as a function value of type () -> CreationExtras.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ImportPasswordsCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)? , private val activity: ComponentActivity) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        // The fallback to the activity's defaults happens only when no producer was given, and the
        // producer runs again on every call.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
