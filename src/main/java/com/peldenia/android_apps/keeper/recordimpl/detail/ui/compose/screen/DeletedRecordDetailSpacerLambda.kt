/*
 * Returns a parameterless composable lambda that emits only VerticalSpacerSmall, the same body as
 * DefaultRecordDetailLambda's content.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.VerticalSpacerSmall

object DeletedRecordDetailSpacerLambda {
    fun content(): @Composable () -> Unit {
        return {
            VerticalSpacerSmall()
        }
    }
}
