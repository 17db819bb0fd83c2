/*
 * Supplies ViewModel creation extras when invoked: the caller's producer wins if one is given,
 * otherwise the activity's default extras are returned.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class BreachWatchActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisViewModels: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
}
