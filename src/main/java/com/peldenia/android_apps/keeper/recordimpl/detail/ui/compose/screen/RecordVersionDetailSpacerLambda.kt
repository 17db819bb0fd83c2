/*
 * Returns a parameterless composable lambda emitting VerticalSpacerStandard, unlike the default
 * and deleted-record spacers, which use VerticalSpacerSmall.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.VerticalSpacerStandard

object RecordVersionDetailSpacerLambda {
    fun content(): @Composable () -> Unit {
        return { VerticalSpacerStandard() }
    }
}
