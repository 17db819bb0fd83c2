/*
 * Singleton Boolean callback that discards the flag and returns Unit.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

object FolderSettingsScreenPreviewOnToggle : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = Unit
}
