package com.peldenia.android_apps.keeper.registration

import com.peldenia.android_apps.keeper.servicecallapi.TLD
import java.util.Locale

/**
 * Picks the data-center region that a new account starts in from the device locale's country:
 * EU/EEA countries and Switzerland get the European region, Australia, Canada and Japan their own, and any other
 * or unknown country the default (.com) one.
 */
class LocaleToTopLevelDomain {
    fun getTld(locale: Locale?): TLD {
        val country = locale?.country?.uppercase(Locale.ROOT).orEmpty()
        return when (country) {
            in EUROPEAN_COUNTRIES -> TLD.EUROPEAN
            "AU" -> TLD.AUS
            "CA" -> TLD.CANADA
            "JP" -> TLD.JAPAN
            else -> TLD.NA
        }
    }

    companion object {
        private val EUROPEAN_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "CH"
        )
    }
}
