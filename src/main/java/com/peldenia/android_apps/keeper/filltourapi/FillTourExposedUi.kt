/*
 * Composable contract that reports the user's choice through separate cancel and complete
 * callbacks.
 */
package com.peldenia.android_apps.keeper.filltourapi

import androidx.compose.runtime.Composable

interface FillTourExposedUi {
    @Composable
    fun Content( onCancel: () -> Unit, onComplete: () -> Unit)
}
