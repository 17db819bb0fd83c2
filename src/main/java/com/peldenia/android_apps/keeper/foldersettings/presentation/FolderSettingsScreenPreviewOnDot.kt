/*
 * Singleton String callback that ignores its argument and does nothing.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

object FolderSettingsScreenPreviewOnDot : (String) -> Unit {
    override fun invoke(dot: String) = Unit
}
