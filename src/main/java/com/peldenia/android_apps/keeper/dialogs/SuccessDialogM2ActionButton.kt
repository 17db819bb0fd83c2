/*
 * Draws a success dialog's action label inside a row through TextAllCapsM2, in keeper_blue,
 * passing the text unchanged.
 */
package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import com.peldenia.android_apps.keeper.compose.util.TextAllCapsM2

@Composable
fun RowScope.SuccessDialogM2ActionButton(actionButton: String) {
    TextAllCapsM2(
        actionButton,
        colorResource(R.color.keeper_blue)
    )
}
