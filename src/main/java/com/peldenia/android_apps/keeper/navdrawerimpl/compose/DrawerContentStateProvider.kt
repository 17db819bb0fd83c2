/*
 * Supplies two drawer content states for Compose previews, built from the first header sample and
 * the first section-list sample. The second state also carries the first error dialog sample, so
 * the two previews differ only in that dialog.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogStateProvider

class DrawerContentStateProvider : PreviewParameterProvider<DrawerContentState> {
    /**
     * Each entry builds new providers and takes just their first value, so any later samples those
     * providers offer are not used here.
     */
    override val values: Sequence<DrawerContentState> = sequenceOf(
        DrawerContentState(
            headerState = DrawerHeaderStateProvider().values.first(),
            sectionStates = DrawerSectionStatesProvider().values.first(),
        ),
        DrawerContentState(
            headerState = DrawerHeaderStateProvider().values.first(),
            sectionStates = DrawerSectionStatesProvider().values.first(),
            errorDialogState = ErrorTypeDialogStateProvider().values.first()
        ),
    )
}
