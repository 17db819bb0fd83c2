/*
 * Holds what one record row shows: the row, icon lookup data, fallback icon, permission text and
 * an optional color.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ManageSharedFolderRecordRowData(
    val row: Row,

    val iconFetcherData: Any,

    @DrawableRes
    val defaultRecordRowIconResId: Int,

    @StringRes
    val permissionText: Int,

    val recordColor: String? = null
)
