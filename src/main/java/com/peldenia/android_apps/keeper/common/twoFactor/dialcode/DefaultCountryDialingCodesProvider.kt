/*
 * Supplies the raw country_dialing_codes resource as one string. It keeps only the application
 * context, and each call reopens and reads the whole resource, closing the reader afterwards.
 */
package com.peldenia.android_apps.keeper.common.twoFactor.dialcode

import android.content.Context

import com.peldenia.android_apps.keeper.common.R

class DefaultCountryDialingCodesProvider(context: Context) :
    DialCodeProvider.CountryDialingCodesProvider {
    private var applicationContext: Context = context.applicationContext

    override fun loadCountryDialingCodes(): String {
        val inputStream = applicationContext.resources.openRawResource(R.raw.country_dialing_codes)
        return inputStream.bufferedReader().use { it.readText() }
    }
}
