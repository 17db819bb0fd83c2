/*
 * Lists the status markers a record can show, each pairing a string label with a drawable icon;
 * both default to 0, but DefaultCard, the only status, sets both.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordtypeapi.R

enum class RecordStatus(
    @StringRes
    val label: Int = 0,
    @DrawableRes
    val icon: Int = 0
) {
    DefaultCard(
         label = R.string.ext_default_card,
         icon = R.drawable.ic_check_circle_24dp
    )
}
