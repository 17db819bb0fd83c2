package com.peldenia.android_apps.keeper.registration

import com.peldenia.android_apps.keeper.servicecallapi.TLD
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A new account's data-center region starts from the device locale (registration's region step).
 */
class LocaleToTopLevelDomainTest {
    private val localeToTld = LocaleToTopLevelDomain()

    @Test
    fun countriesWithTheirOwnRegionGetIt() {
        assertEquals(TLD.EUROPEAN, localeToTld.getTld(Locale.GERMANY))
        assertEquals(TLD.EUROPEAN, localeToTld.getTld(Locale("nl", "NL")))
        assertEquals(TLD.AUS, localeToTld.getTld(Locale("en", "AU")))
        assertEquals(TLD.CANADA, localeToTld.getTld(Locale.CANADA_FRENCH))
        assertEquals(TLD.JAPAN, localeToTld.getTld(Locale.JAPAN))
    }

    @Test
    fun otherUnknownOrMissingLocalesFallBackToTheDefaultRegion() {
        assertEquals(TLD.NA, localeToTld.getTld(Locale.US))
        assertEquals(TLD.NA, localeToTld.getTld(Locale("en")))
        assertEquals(TLD.NA, localeToTld.getTld(null))
    }
}
