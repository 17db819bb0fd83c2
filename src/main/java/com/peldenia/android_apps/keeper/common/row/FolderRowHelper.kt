package com.peldenia.android_apps.keeper.common.row

import android.content.Context
import android.widget.ImageView

import com.peldenia.android_apps.keeper.common.vault.node.FolderNode
import com.peldenia.android_apps.keeper.folderindicator.folderColorNameToColorResId
import com.peldenia.android_apps.keeper.folderindicator.folderColorNameToIconBorderDrawable

/**
 * Helper class for styling folder rows.
 */
class FolderRowHelper {

    /**
     * Applies a colored border matching the folder's assigned color to the given image view's background.
     * No-op if the folder's color has no border drawable.
     */
    fun applyColoredBorder(node: FolderNode, context: Context, iconView: ImageView) {
        // The map has no entry for some colors; the background is then left as it was, including
        // on a recycled view.
        folderColorNameToIconBorderDrawable[node.color]?.let {
            iconView.background = context.getDrawable(it)
        }
    }

    /**
     * Returns the tint color resource id for the folder icon, based on the folder's assigned color, or null if there is none.
     */
    fun getTintColorResId(node: FolderNode): Int? =
            folderColorNameToColorResId[node.color]
}
