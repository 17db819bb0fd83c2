/*
 * Draws an information dialog's dismiss label inside a row through TextAllCapsM2, in the
 * keeper_blue colour resource.
 */
package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase

import com.peldenia.android_apps.keeper.compose.util.TextAllCapsM2

@Composable
fun RowScope.InformationTypeDialogM2DismissButton(dismissButton: String){
    // The label is upper-cased with the current locale before it is passed on, so case mapping
    // follows the device's locale.
    TextAllCapsM2(
        dismissButton.toUpperCase(Locale.current),
        colorResource(R.color.keeper_blue)
    )
}
