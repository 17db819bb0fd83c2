/*
 * Supplies two preview states: a short name and account, and a very long pair that tests the
 * one-line ellipsis. Both use a null bitmap, so the previews show only the fallback icon.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

class DrawerHeaderStateProvider : PreviewParameterProvider<DrawerHeaderState> {
    override val values: Sequence<DrawerHeaderState> = sequenceOf(
        DrawerHeaderState("Alex Sample", "user@mail.example", null),
        DrawerHeaderState(
            "Maximilian Alexander Bartholomew Fitzgerald-Montgomery-Worthington III",
            "maximilian.fitzgerald-montgomery-worthington@mail.example",
            null
        )
    )
}
