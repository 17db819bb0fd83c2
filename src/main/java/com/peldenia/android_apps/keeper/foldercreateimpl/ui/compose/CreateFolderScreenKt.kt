/*
 * Supplies the create-folder screen's fixed UI pieces as Compose slot lambdas. Each lambda only
 * calls its matching composable below, and each of those reads a string resource, so the text
 * follows the device locale.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.foldercreateimpl.R

/** Composable content slots used by the create folder screen. */
internal object CreateFolderScreenKt {
    @JvmField
    val newFolderTitleContent: @Composable () -> Unit = {
        newFolderTitle()
    }

    @JvmField
    val closeIconContent: @Composable () -> Unit = {
        closeIcon()
    }

    /**
     * The RowScope receiver lets this slot be passed where row content is expected, and it
     * forwards that scope to createFolderButton.
     */
    @JvmField
    val createFolderButtonContent: @Composable RowScope.() -> Unit = {
        createFolderButton()
    }

    @JvmField
    val folderNameFieldContent: @Composable () -> Unit = {
        folderNameField()
    }

    @Composable
    fun newFolderTitle() {
        Text(stringResource(R.string.new_folder))
    }

    @Composable
    fun closeIcon() {
        // The localized Close string serves as the icon's accessibility description.
        Icon(painterResource(R.drawable.ic_close_black_24dp), stringResource(R.string.Close))
    }

    @Composable
    fun RowScope.createFolderButton() {
        KeeperButtonText(stringResource(R.string.create_folder))
    }

    @Composable
    fun folderNameField() {
        label(stringResource(R.string.FolderName))
    }
}
