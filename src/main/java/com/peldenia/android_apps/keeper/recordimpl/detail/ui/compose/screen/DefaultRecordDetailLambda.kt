/*
 * Each call to content returns a parameterless composable lambda whose only output is
 * VerticalSpacerSmall.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.VerticalSpacerSmall

object DefaultRecordDetailLambda {
    fun content(): @Composable () -> Unit {
        return {
            VerticalSpacerSmall()
        }
    }
}
