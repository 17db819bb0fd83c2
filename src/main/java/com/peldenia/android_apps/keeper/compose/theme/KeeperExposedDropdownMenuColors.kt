/*
 * Groups the text field colors and menu colors an exposed dropdown needs into one immutable value.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Immutable

@Immutable
data class KeeperExposedDropdownMenuColors(
    val textFieldColors: TextFieldColors,
    val menuColors: KeeperDropdownMenuColors
)
