/*
 * Holds one shared, file-private composable lambda that draws nothing.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.result

import androidx.compose.runtime.Composable

private object IncomingApprovalResultScreenSingletons {
    val resultScreenLambda: @Composable () -> Unit = {
        // Empty
    }
}
