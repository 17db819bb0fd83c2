/*
 * Models the help list's entries as a closed set: a row with icon, title and description, a row
 * with icon and title, or a blank spacer.
 */
package com.peldenia.android_apps.keeper.account.help

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class HelpItem {
    class HelpItemWithDescription(
        @DrawableRes val iconID: Int,
        @StringRes val titleId: Int,
        @StringRes val descriptionId: Int,
        val helpItemType: HelpItemType
    ) : HelpItem()

    class HelpItemWithoutDescription(
        @DrawableRes val iconID: Int,
        @StringRes val titleId: Int,
        val helpItemType: HelpItemType
    ) : HelpItem()

    object HelpItemSpace : HelpItem()

}
