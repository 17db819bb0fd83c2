/*
 * Draws a confirm dialog's cancel label inside a row through TextAllCapsM2, in keeper_dark_grey.
 * Unlike the action label, this text is passed without upper-casing.
 */
package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import com.peldenia.android_apps.keeper.compose.util.TextAllCapsM2

@Composable
fun RowScope.ConfirmTypeDialogM2CancelButton(cancelButton: String) {
    TextAllCapsM2(
        cancelButton,
        colorResource(R.color.keeper_dark_grey)
    )
}
