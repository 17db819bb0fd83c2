/*
 * Builds the body of the manage-users search dropdown as a column-scoped composable lambda.
 * Options from state.emailOptions fill a lazy list inside a fixed-size box, and a label row that
 * does nothing on tap goes before each option that starts a new section. Choosing a non-header
 * option reports its name and email through onSelect, then passes false to onExpandedChange. The
 * anchor width and last section name come in Ref holders, which are read and written when the
 * content is composed.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.peldenia.android_apps.keeper.common.account.ManageUsersUiState
import kotlin.jvm.internal.Ref

private class ManageUsersSearchFieldDropdownContent(
    private val anchorWidth: Ref.ObjectRef<DpOffset>,
    private val state: ManageUsersUiState,
    private val lastSectionName: Ref.ObjectRef<String?>,
    private val onSelect: (String, String) -> Unit,
    private val onExpandedChange: (Boolean) -> Unit,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) = DropdownContent(columnScope)

    @Composable
    private fun DropdownContent(columnScope: ColumnScope) {
        // Width follows the anchor's x offset but never drops below 120.dp: an anchor of 80.dp
        // gives 120.dp, and one of 200.dp keeps 200.dp. Height is fixed at 320.dp, so a longer
        // list scrolls inside the box.
        val scroll = Modifier.size(
            width = max(anchorWidth.element.x, 120.dp),
            height = 320.dp
        )
        Box(
            modifier = scroll
        ) {
            LazyColumn {
                populateList(state, lastSectionName, onSelect, onExpandedChange, this)
            }
        }
    }

    private fun populateList(
        state: ManageUsersUiState,
        lastSectionName: Ref.ObjectRef<String?>,
        onSelect: (String, String) -> Unit,
        onExpandedChange: (Boolean) -> Unit,
        scope: LazyListScope,
    ) {
        val items = state.emailOptions
        // lastSectionName holds the section of the previously composed item and is shared across
        // calls. A label row is added before a non-header option whose section differs from that
        // of the item before it in the list.
        scope.items(items.size) { index ->
            val option = items[index]
            // The first item gets null here, as does an item whose predecessor has a null section.
            // For sections A, A, B, labels go before items 0 and 2 only.
            val previousSectionName = if (index > 0) items[index - 1].sectionName else null

            // Section label shown whenever a new section starts
            if (!option.isHeaderRow &&
                (previousSectionName == null || previousSectionName != option.sectionName)
            ) {
                DropdownMenuItem(
                    text = { ManageUsersEmailLabel(option.sectionName) },
                    onClick = {}, // NO-OP
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
                )
            }

            DropdownMenuItem(
                text = { ManageUsersEmailDetails(option.name, option.email) },
                onClick = {
                    if (option.isHeaderRow) return@DropdownMenuItem
                    onSelect(option.name, option.email)
                    onExpandedChange(false)
                },
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
            )

            // Recorded after both rows are emitted.
            lastSectionName.element = option.sectionName
        }
    }
}
