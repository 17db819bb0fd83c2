/*
 * Draws the folder row at a given index followed by a divider, wiring the row tap and the more
 * action to callbacks that receive that folder's uid.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider

class FoldersItemRenderer(
    private val folders: List<RecordFolderState>,
    private val onFolderClick: (folderUid: String) -> Unit,
    private val onFolderSelect: (folderUid: String) -> Unit,
) {
    @Composable
    fun LazyItemScope.itemRenderer(index: Int) {
        // Captured once so that both lambdas pass this index's uid.
        val folder = folders[index]
        FolderRow(
            folders[index],
            onClick = { onFolderClick(folder.uid) },
            onMoreClicked = { onFolderSelect(folder.uid) },
        )
        KeeperRowDivider()
    }
}
