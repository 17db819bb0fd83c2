package com.peldenia.android_apps.keeper.common.twoFactor.dialcode

import android.content.Context
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import org.json.JSONArray

/**
 * Finds the dial code ("+44") of the device's country: the SIM's country, or the locale's country
 * without a SIM, looked up in the country dialing codes list.
 */
class DialCodeProvider(
    context: Context,
    private val countryDialingCodesProvider: CountryDialingCodesProvider = DefaultCountryDialingCodesProvider(context),
) {
    private val applicationContext: Context = context.applicationContext

    interface CountryDialingCodesProvider {
        fun loadCountryDialingCodes(): String
    }

    /**
     * Null when the country is not in the list.
     */
    val dialCode: String?
        get() {
            val countryCode = DeviceUtils.getCountryIso(applicationContext)
            val codes = JSONArray(countryDialingCodesProvider.loadCountryDialingCodes())
            for (i in 0 until codes.length()) {
                val entry = codes.getJSONObject(i)
                if (entry.optString("code").equals(countryCode, ignoreCase = true)) {
                    return entry.optString("dial_code")
                }
            }
            return null
        }
}
