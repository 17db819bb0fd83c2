/*
 * Adapts VaultSharedViewModel into a no-argument function that returns the current value of
 * selectedNavBarItem, read again on each call.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.compose.NavigationBarOptions
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModel

internal class SelectedNavBarOptionsProvider(private val model: VaultSharedViewModel) : () -> NavigationBarOptions? {
    override operator fun invoke(): NavigationBarOptions? = model.selectedNavBarItem.value
}
