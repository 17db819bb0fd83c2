/*
 * Returns a composable lambda with a LazyItemScope receiver, usable as a lazy list item, whose
 * whole body is PamDisclaimerAlert.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object DeletedRecordDetailItemLambda {
    fun content(): @Composable LazyItemScope.() -> Unit {
        return { PamDisclaimerAlert() }
    }
}
