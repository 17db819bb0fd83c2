/*
 * Turns search suggestion sections into one dropdown menu model by building a flat item list and
 * wrapping it once; the caller's scope is checked as items are built, so a cancelled search stops
 * early.
 */
package com.peldenia.android_apps.keeper.sharing

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.SearchSuggestionSectionState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Flattens each section into a header item followed by its user suggestions.
internal fun buildSuggestionDropdownMenuState(
    scope: CoroutineScope,
    sections: List<SearchSuggestionSectionState>
): KeeperDropdownMenuState {
    // For example, sections of two and three suggestions give seven items: header, two users,
    // header, three users. ensureActive runs once per suggestion and throws CancellationException
    // once the scope is inactive.
    return sections.flatMap { section ->
        listOf(
            KeeperDropdownMenuItemState.SectionItemState(
                text = section.name
            )
        ) + section.searchSuggestionStates.map { searchSuggestionState ->
            scope.ensureActive()

            KeeperDropdownMenuItemState.UserItemState(
                avatarData = searchSuggestionState.avatarData,
                text = searchSuggestionState.name,
                subtitle = searchSuggestionState.subtitle,
                id = searchSuggestionState.id
            )
        }
    }.let {
        KeeperDropdownMenuState(it)
    }
}
