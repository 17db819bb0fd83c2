/*
 * Contract for a Compose drawer body that gets a close-drawer callback, reloads its content, and
 * can reset its view model.
 */
package com.peldenia.android_apps.keeper.navdrawerapi

import androidx.compose.runtime.Composable

interface KeeperDrawerContent {
    @Composable
    fun DrawerContentComposable()

    fun reload(reloadHeader: Boolean)

    fun init(closeDrawer: () -> Unit)

    fun resetViewModel()
}
