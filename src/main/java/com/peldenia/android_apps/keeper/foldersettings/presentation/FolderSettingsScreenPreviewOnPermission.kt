/*
 * Singleton two-argument callback that ignores both values and does nothing.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

object FolderSettingsScreenPreviewOnPermission : (Permission, Boolean) -> Unit {
    override fun invoke(permission: Permission, enabled: Boolean) = Unit
}
