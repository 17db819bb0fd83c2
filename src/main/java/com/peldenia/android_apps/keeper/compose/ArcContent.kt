/*
 * Lists the three kinds of content the arc indicator can show: an icon, fixed text or a
 * percentage.
 */
package com.peldenia.android_apps.keeper.compose

import java.util.Locale

/**
 * Content shown inside the arc indicator.
 */
sealed class ArcContent {
    data class Icon(val icon: Int, val tint: Int? = null) : ArcContent()
    data class StringText(val value: String) : ArcContent()
    data class PercentageText(val percent: Int, val locale: Locale) : ArcContent()
}
