/*
 * Pairs each selectable profile color with its Android color resource, in a fixed order that acts
 * as the position index. `fromPosition` turns a stored or list position back into a color, so
 * reordering entries changes which color a saved position maps to.
 */
package com.peldenia.android_apps.keeper.accountapi

import androidx.annotation.ColorRes

enum class ProfileColors(
    @ColorRes val colorRes: Int,
) {
    Fushia(R.color.profile_fushia),
    BrightRed(R.color.profile_bright_red),
    DarkRed(R.color.profile_dark_red),
    DarkOrange(R.color.profile_dark_orange),
    YellowGreen(R.color.profile_yellow_green),
    Green(R.color.profile_green),
    DarkGreen(R.color.profile_dark_green),
    DarkTeal(R.color.profile_dark_teal),
    Teal(R.color.profile_teal),
    Yale(R.color.profile_yale),
    KeeperBlue(R.color.profile_keeper_blue),
    BlueViolet(R.color.profile_blue_violet),
    DarkViolet(R.color.profile_dark_violet),
    Violet(R.color.profile_violet),
    Gray(R.color.profile_gray),
    Black(R.color.profile_black),
    ;

    companion object {
        /**
         * Looks up by declaration order: 0 gives `Fushia` and 15 gives `Black`, while out-of-range
         * input such as -1 or 16 falls back to `Gray`.
         */
        fun fromPosition(position: Int): ProfileColors =
            if (position in ProfileColors.entries.indices) {
                ProfileColors.entries[position]
            } else {
                Gray
            }
    }
}
