/*
 * Returns the activity's default ViewModelProvider.Factory whenever invoked, as a zero-argument
 * function.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactory3(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
