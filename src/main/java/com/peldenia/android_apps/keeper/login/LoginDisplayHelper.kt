/*
 * Builds display strings for the login screen from resources. Text comes through the
 * ResourceProvider, and colours through DisplayUtils with the Context. Placeholders in the
 * resource strings are replaced before any HTML parsing.
 */
package com.peldenia.android_apps.keeper.login

import android.content.Context
import android.text.Html
import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import java.util.Calendar
import java.util.TimeZone

class LoginDisplayHelper(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
) {

    val copyright: String
        get() {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val year = calendar.get(Calendar.YEAR)

            return getString(R.string.keeper_security_inc)
                .replace("XXX", getString(R.string.copyright_char))
                .replace("YYY", year.toString())
        }

    fun dontHaveAnAccountText(): Spanned {
        val colorString = colorAsHex(R.color.keeper_yellow)
        // The hex colour is substituted before Html.fromHtml runs, so it becomes part of the
        // parsed markup, which is read in legacy mode.
        val dontHaveAccountText = Html.fromHtml(getString(R.string.dont_have_an_account_xxx).replace("XXX", colorString), Html.FROM_HTML_MODE_LEGACY)
        return dontHaveAccountText
    }

    private fun colorAsHex(@ColorRes colorAttribute: Int): String {
        return DisplayUtils.colorResIdToHex(context, colorAttribute, false)
    }

    private fun getString(@StringRes stringAttribute: Int): String {
        return resourceProvider.getString(stringAttribute)
    }

}
