package com.peldenia.android_apps.keeper.accountrecoveryimpl

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject

class CopyrightHelper @Inject constructor(private val resourceProvider: ResourceProvider) {
    // "XXX" is replaced by the copyright sign and "YYY" by the current UTC year
    fun keeperIncText() = getString(R.string.keeper_security_inc)
        .replace("XXX", getString(R.string.copyright_char))
        .replace("YYY", Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR).toString())

    private fun getString(res: Int): String = resourceProvider.getString(res)
}
