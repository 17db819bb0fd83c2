/*
 * Supplies a single fixed ErrorTypeDialogState to Compose tooling, so previews that take that
 * parameter render with sample text.
 */
package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import kotlin.sequences.Sequence

class ErrorTypeDialogStateProvider : PreviewParameterProvider<ErrorTypeDialogState> {
        override val values: Sequence<ErrorTypeDialogState> = sequenceOf(
            ErrorTypeDialogState("Error", "Description of the error that has occurred.", "ok"),
        )
    }
