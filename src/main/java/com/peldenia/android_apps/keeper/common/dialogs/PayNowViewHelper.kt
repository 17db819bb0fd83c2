/*
 * Styles a title written as text**alert**text. It places a tinted alert icon over each ** marker
 * and colours the words between the markers with the theme's error colour. Check
 * shouldReplaceAsterisksWithIcons before styling, because the styler takes the first and last
 * marker positions as given.
 */
package com.peldenia.android_apps.keeper.common.dialogs

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan

import androidx.annotation.ColorRes

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.utils.StringUtil

class PayNowViewHelper(
    private val resourceProvider: ResourceProvider,
    private val payNowResourceHelper: PayNowResourceProvider
) {

    /**
     * Resolved once at construction from the colorError theme attribute, then reused for both the
     * icon tint and the text colour.
     */
    @ColorRes
    val direAlertColorRes: Int = payNowResourceHelper.getThemeColorRes(R.attr.colorError)

    /**
     * Splitting on ** into exactly three parts means two markers: "A **B** C" gives ["A ", "B", "
     * C"].
     */
    fun shouldReplaceAsterisksWithIcons(string: String) : Boolean {
        return StringUtil.notBlank(string) && string.split("**").size == 3
    }

    fun styleDoubleAsterisksTitle(title: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(title)
        // With "Pay **now** today", startIndex is 4 and endIndex is 9. The icons cover 4..6 and
        // 9..11, and the colour covers 6..9, which is the word "now".
        val startIndex = title.indexOf("**")
        val endIndex = title.lastIndexOf("**")
        val alertDrawable = payNowResourceHelper.getTintedDrawable(
            R.drawable.alert_icon_orange_24dp,
            direAlertColorRes
        )
        // If the drawable cannot be loaded, the asterisks stay as plain text but the text colour
        // is still applied. ImageSpan draws using the drawable's bounds, so the intrinsic size is
        // set first.
        alertDrawable?.let { iconDrawable ->
            iconDrawable.setBounds(
                0, 0,
                iconDrawable.intrinsicWidth,
                iconDrawable.intrinsicHeight
            )
            spannable.setSpan(
                ImageSpan(iconDrawable),
                startIndex,
                startIndex + 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                ImageSpan(iconDrawable),
                endIndex,
                endIndex + 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        val startTextIndexWithoutAsterisks = startIndex + 2
        val endTextIndexWithoutAsterisks = endIndex
        // resourceProvider turns the colour resource id into an actual colour value for the span.
        spannable.setSpan(
            ForegroundColorSpan(resourceProvider.getColor(direAlertColorRes)),
            startTextIndexWithoutAsterisks,
            endTextIndexWithoutAsterisks,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
