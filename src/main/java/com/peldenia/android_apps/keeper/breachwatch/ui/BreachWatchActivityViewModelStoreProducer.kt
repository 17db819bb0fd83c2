/*
 * Returns the given activity's ViewModelStore whenever invoked, reading it at call time rather
 * than when constructed.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class BreachWatchActivityViewModelStoreProducer(
    private val thisViewModels: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
