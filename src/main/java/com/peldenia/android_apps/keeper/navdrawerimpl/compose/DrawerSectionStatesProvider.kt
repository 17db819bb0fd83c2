/*
 * Builds a single preview value holding the whole drawer. Each DrawerSection enum entry becomes a
 * section state, and each of its items becomes a row state. Enum names serve as ids and the enums'
 * own resources are copied over, so the preview renders every section at once.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerSection

class DrawerSectionStatesProvider : PreviewParameterProvider<List<DrawerSectionState>> {

    override val values: Sequence<List<DrawerSectionState>> =
        sequenceOf(DrawerSection.values().map {
            DrawerSectionState(
                id = it.name,
                title = it.title,
                rowStates = it.items.map {
                        // Only rows for IDENTITY_AND_PAYMENTS are marked selected, so the preview
                        // shows the selected styling on that item alone.
                        DrawerRowState(
                            id = it.name,
                            title = it.title,
                            icon = it.icon,
                            destructiveAction = it.destructiveAction,
                            selected = it == DrawerItem.IDENTITY_AND_PAYMENTS
                        )
                    }
            )
        })
}
