/*
 * Exposes the activity's default ViewModel provider factory as a no-argument producer function.
 */
package com.peldenia.android_apps.keeper.onetimeshare.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ProviderFactoryFallbackProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
