/*
 * Exposes the activity's view model store as a function value, read from the activity again on
 * each call.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ImportPasswordsViewModelStoreProvider(private val activity: ComponentActivity): () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
