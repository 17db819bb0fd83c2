/*
 * Supplies the activity's ViewModelStore lazily, fetching it on every invoke call.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore2(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
