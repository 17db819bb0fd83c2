package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import kotlinx.coroutines.delay

/**
 * Utility for delayed composable rendering.
 */
object DelayUtils {

    /**
     * Delay duration of 500ms.
     */
    const val EMPTY_VIEW_DELAY_MILLIS = 500L

    /**
     * Renders [content] after a specified [delayMillis] delay.
     *
     * @param delayMillis Delay duration in milliseconds before rendering
     * @param content Composable content to render after delay
     */
    @Composable
    fun DelayedContent(
        delayMillis: Long,
        content: @Composable () -> Unit
    ) {
        // Without keys, changing delayMillis later does not restart the delay; leaving and
        // re-entering composition starts hidden again.
        val showContent by produceState(initialValue = false) {
            delay(delayMillis)
            value = true
        }

        // Hidden for at least the first frame, even when delayMillis is zero or negative.
        if (showContent) {
            content()
        }
    }
}
