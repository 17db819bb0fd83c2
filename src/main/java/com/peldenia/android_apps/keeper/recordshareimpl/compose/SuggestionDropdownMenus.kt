/*
 * Builds dropdown menu state from suggestion sections: each section's title item comes first, then
 * one user item per suggestion, all in input order.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.SearchSuggestionSectionState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

fun CoroutineScope.suggestionDropdownMenuState(
    sections: List<SearchSuggestionSectionState>
): KeeperDropdownMenuState {
    // For example, section A with two suggestions and section B with none give four items: title
    // A, two users, title B.
    val suggestionMenuItems = sections.flatMap { section ->
        val sectionTitle = KeeperDropdownMenuItemState.SectionItemState(text = section.name)
        val items = section.searchSuggestionStates.map { suggestion ->
            this.ensureActive()
            KeeperDropdownMenuItemState.UserItemState(
                suggestion.avatarData,
                suggestion.name,
                suggestion.subtitle,
                suggestion.id,
            )
        }
        listOf(sectionTitle) + items
    }

    return KeeperDropdownMenuState(
        menuItemStates = suggestionMenuItems
    )
}
