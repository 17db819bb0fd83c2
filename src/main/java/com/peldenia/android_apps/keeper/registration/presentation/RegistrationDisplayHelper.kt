package com.peldenia.android_apps.keeper.registration.presentation

import android.content.Context
import android.text.Html
import android.text.Spanned
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import java.util.Calendar
import java.util.TimeZone

class RegistrationDisplayHelper(context: Context, private val resourceProvider: ResourceProvider) {
    private val applicationContext = context.applicationContext
    fun keeperIncText(): String {
        // The year is read in UTC, so around New Year it can differ from the device's local year.
        val year = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR).toString()

        return getString(R.string.keeper_security_inc).replace("XXX",
            getString(R.string.copyright_char)).replace("YYY", year)
    }

    fun alreadyHaveAnAccountText(): Spanned {
        val color = colorAsHtml(R.color.reg_yellow)
        // The string resource must hold the markup around "XXX", which is replaced by a hex colour
        // before the text is parsed as HTML with flags 0.
        return Html.fromHtml(
            getString(R.string.already_have_account_xxx)
                .replace("XXX", color), 0
        )
    }

    fun dontHaveAnAccountText(): Spanned {
        val color = colorAsHtml(R.color.reg_yellow)
        return Html.fromHtml(
            getString(R.string.dont_have_an_account_xxx)
                .replace("XXX", color), 0
        )
    }

    private fun colorAsHtml(resColor: Int): String =
        DisplayUtils.colorResIdToHex(applicationContext, resColor, false)

    private fun getString(id: Int) = resourceProvider.getString(id)
}
