/*
 * Header row values: a record type label, its count and an arrow icon.
 */
package com.peldenia.android_apps.keeper.common.vault

import androidx.annotation.DrawableRes

data class VaultHeaderRowData(
    val recordType: String,
    val recordTypeCount: Int,
    @DrawableRes val headerArrowResId: Int,
)
