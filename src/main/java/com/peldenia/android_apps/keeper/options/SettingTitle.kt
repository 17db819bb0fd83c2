/*
 * Models a settings row title as either plain text or text with a drawable icon and an icon click
 * handler.
 */
package com.peldenia.android_apps.keeper.options

import androidx.annotation.DrawableRes

sealed class SettingTitle {

    class SettingWithIconTitle(
        val title: String,
        @param:DrawableRes val drawableResId: Int,
        val onIconClick: () -> Unit
    ) : SettingTitle()

    class TextTitle(val title: String) : SettingTitle()
}
