/*
 * Singleton taking one String, discarding it, and returning Unit immediately.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

object FolderSettingsScreenPreviewOnName : (String) -> Unit {
    override fun invoke(name: String) = Unit
}
