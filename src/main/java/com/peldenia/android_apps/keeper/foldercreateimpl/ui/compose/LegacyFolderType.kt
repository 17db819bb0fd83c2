package com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.foldercreateimpl.R

/**
 * The legacy folder kinds offered as radio buttons, in display order.
 */
enum class LegacyFolderType(@StringRes val uiStringResId: Int) {
    UserFolder(R.string.Folder),
    SharedFolder(R.string.shared_folder),
}
