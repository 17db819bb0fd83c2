package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.peldenia.android_apps.keeper.compose.verticalSpacerXSmall

/**
 * Composable lambdas shared by the record edit screen.
 */
object ComposableSingletonsRecordEditScreenKt {
    /**
     * Stored once as a property of this object, so every caller gets the same lambda instance
     * instead of a new one each time; it wraps the shared extra-small vertical spacer.
     */
    val verticalSpacer: @Composable () -> Unit = {
        verticalSpacerXSmall()
    }

    // List item that reserves room for the system navigation bars.
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
