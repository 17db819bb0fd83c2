package com.peldenia.android_apps.keeper.twofactorimpl.presentation

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.twofactorimpl.R
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject

class KeeperCopyright @Inject constructor(
  private val resourceProvider: ResourceProvider,
) {
  fun keeperIncText(): String {
    // The year is read in UTC, so close to New Year the printed year can differ from the year on
    // the device's local calendar.
    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    val year = cal[Calendar.YEAR]

    // The resource text uses "XXX" for the copyright sign and "YYY" for the current year.
    return getString(R.string.keeper_security_inc)
      .replace("XXX", getString(R.string.copyright_char), false)
      .replace("YYY", year.toString(), false)
  }

  private fun getString(@StringRes stringId: Int): String = resourceProvider.getString(stringId)
}
