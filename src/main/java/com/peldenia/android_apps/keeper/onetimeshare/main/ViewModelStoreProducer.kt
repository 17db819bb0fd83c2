/*
 * Supplies the activity's ViewModelStore through a no-argument function, scoping stored ViewModels
 * to that activity.
 */
package com.peldenia.android_apps.keeper.onetimeshare.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
