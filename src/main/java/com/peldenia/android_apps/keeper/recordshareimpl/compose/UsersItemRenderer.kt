/*
 * Draws the accessor row at a given index followed by a divider, forwarding each toggle along with
 * that accessor's id.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider

class UsersItemRenderer(
    private val accessors: List<AccessorState>,
    private val onToggle: (Boolean, userId: String) -> Unit,
) {
    @Composable
    fun LazyItemScope.itemRenderer(index: Int) {
        val accessorState = accessors[index]
        Accessor(
            state = accessorState,
            onChange = { onToggle(it, accessorState.id) },
        )
        KeeperRowDivider()
    }
}
