/*
 * Another stateless no-argument callback singleton; calling it has no effect.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

object FolderSettingsScreenPreviewOnDismiss : () -> Unit {
    override fun invoke() = Unit
}
