/*
 * Defines the fixed set of actions offered for a field while editing a record, each pairing a
 * title string resource with an icon drawable and an optional tint.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordimpl.R

enum class RecordEditFieldAction(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    @AttrRes val iconTint: Int? = null
) {
    EditFieldLabel(
        title = R.string.edit_field_label,
        icon = R.drawable.ic_baseline_edit_24
    ),
    ClearField(
        title = R.string.clear_field,
        icon = R.drawable.ic_cancel_black_24dp
    ),
    /**
     * Only this action sets iconTint, to a theme attribute id rather than a colour; the other two
     * leave it null.
     */
    DeleteField(
        title = R.string.Delete,
        icon = R.drawable.ic_baseline_remove_circle_outline_24,
        iconTint = R.attr.colorError
    ),
}
