/*
 * Stateless singleton () -> Unit callback whose invocation does nothing.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

object FolderSettingsScreenPreviewOnConfirm : () -> Unit {
    override fun invoke() = Unit
}
