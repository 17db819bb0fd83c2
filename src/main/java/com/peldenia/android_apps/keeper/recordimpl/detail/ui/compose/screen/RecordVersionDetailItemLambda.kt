/*
 * Returns a lazy list item lambda with a LazyItemScope receiver that shows PamDisclaimerAlert,
 * matching DeletedRecordDetailItemLambda.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object RecordVersionDetailItemLambda {
    fun content(): @Composable LazyItemScope.() -> Unit {
        return { PamDisclaimerAlert() }
    }
}
