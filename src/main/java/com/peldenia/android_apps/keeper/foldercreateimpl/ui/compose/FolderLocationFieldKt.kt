/*
 * Exposes the folder location label as a Compose slot. The lambda is built once and calls
 * folderLocationField, which shows the localized folder_location string through label.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.foldercreateimpl.R

internal object FolderLocationFieldKt {
    @JvmField
    val folderLocationFieldContent: @Composable () -> Unit = {
        folderLocationField()
    }

    @Composable
    fun folderLocationField() {
        label(stringResource(R.string.folder_location))
    }
}
