/*
 * Builds the one-time-share info message. It reads two labels and a template from resources, wraps
 * the read-only label in <i> and the link label in <b>, then substitutes them into the template.
 */
package com.peldenia.android_apps.keeper.onetimeshare.util

import android.content.res.Resources
import com.peldenia.android_apps.keeper.onetimeshare.R

fun oneTimeShareInfoMessage(resources: Resources): String {
    val readOnlyString = resources.getString(R.string.read_only)
    val oneTimeShareLinkString = resources.getString(R.string.one_time_share_link)
    val readOnlyStyled = "<i>$readOnlyString</i>"
    val oneTimeShareStyled = "<b>$oneTimeShareLinkString</b>"
    val templateString = resources.getString(R.string.generate_one_time_share_info_message)
    // Order matters: the first call replaces the first XXX, so the second call reaches the next
    // one. If the template has only one marker, the bold label is dropped.
    return templateString
        .replaceFirst("XXX", readOnlyStyled)
        .replaceFirst("XXX", oneTimeShareStyled)
}
