package com.peldenia.android_apps.keeper.passwordconfigapi

import com.peldenia.android_apps.keeper.common.password.PasswordConfig as AutofillPasswordConfig
import com.peldenia.android_apps.keeper.common.password.PasswordConfigurator as AutofillPasswordConfigurator
import com.peldenia.android_apps.keeper.passwordconfigapi.di.PasswordConfigModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The enterprise's password complexity rules: which rule applies to a site, how rules of several
 * sites combine, and what the generator and the strength meter make of them.
 */
class PasswordEnforcementRulesTest {

    private val pipeParser = PipeSeparatedPasswordEnforcementParser(PasswordEnforcementStrengthMeter())

    @Test
    fun pipeRulesForTheSiteBeatTheWildcardAndTheStrongestEntryWins() {
        val rules = "*|30|2|2|2|2|1,example.com|12|1|1|1|0|1,example.com|16|1|3|2|1|1"

        val forSite = pipeParser.getConfigForDomain("example.com", rules)
        assertEquals(16, forSite.length)
        assertEquals(3, forSite.useUpperCaseMin)
        assertEquals(2, forSite.useDigitsMin)
        assertTrue(forSite.useSpecial)

        val forOtherSite = pipeParser.getConfigForDomain("other.org", rules)
        assertEquals(30, forOtherSite.length)
    }

    @Test
    fun malformedPipeRulesFallBackToThePlainDefaults() {
        assertEquals(PasswordConfig(), pipeParser.getConfigForDomain("example.com", "example.com|x|1|1|1|1|1"))
        assertEquals(PasswordConfig(), pipeParser.getConfigForDomain("example.com", "other.org|12|1|1|1|1|1"))
    }

    @Test
    fun aSiteWhoseNameIsOnlyPartOfAListedDomainGetsNoRule() {
        val rules = "example.com|20|1|1|1|1|1"
        assertEquals(PasswordConfig(), pipeParser.getConfigForDomain("ample.com", rules))

        val autofillConfigurator = AutofillPasswordConfigurator({ rules })
        assertFalse(autofillConfigurator.enforcementExists("https://ample.com/login"))
        assertEquals(AutofillPasswordConfig(), autofillConfigurator.configurePassword("https://ample.com/login"))
    }

    @Test
    fun mergingDemandsEverythingEitherRuleDemands() {
        val a = PasswordConfig(domains = listOf("a.com"), length = 12, useSpecial = false, useDigitsMin = 3, special = "!@#")
        val b = PasswordConfig(domains = listOf("b.com"), length = 20, useDigitsMin = 1, special = "#$%")

        val merged = a.merge(b)
        assertEquals(listOf("a.com", "b.com"), merged.domains)
        assertEquals(20, merged.length)
        assertEquals(3, merged.useDigitsMin)
        assertTrue(merged.useSpecial)
        // No site in common: only the special characters that both rules allow remain.
        assertEquals("#", merged.special)
    }

    @Test
    fun passphrasesStayAllowedAcrossUnrelatedSitesOnlyIfBothAllowThem() {
        val allows = PasswordConfig(domains = listOf("a.com"), allowPassphrase = true, special = "!")
        val forbids = PasswordConfig(domains = listOf("b.com"), allowPassphrase = false, special = "!")
        assertFalse(allows.merge(forbids).allowsPassphrase())

        // The same site: either rule's allowance and special characters are enough.
        val sameSite = PasswordConfig(domains = listOf("a.com"), allowPassphrase = false, special = "?")
        val merged = allows.merge(sameSite)
        assertTrue(merged.allowsPassphrase())
        assertEquals("!?", merged.special)
    }

    @Test
    fun generatedPasswordsMeetTheRuleMinimumsAndLengthBounds() {
        val generator = PasswordGenerator(PasswordConfigModule().providesPasswordStrategy())
        val config = PasswordConfig(length = 6, useUpperCaseMin = 3, useDigitsMin = 3, useSpecialMin = 1, useLowerCaseMin = 1, special = "!")

        repeat(20) {
            val password = generator.generate(config)
            // The minimums (8) outweigh the asked-for length (6).
            assertEquals(8, password.length)
            assertTrue(password.count { it.isUpperCase() } >= 3)
            assertTrue(password.count { it.isDigit() } >= 3)
            assertTrue(password.contains('!'))
        }
        assertEquals(200, generator.generate(PasswordConfig(length = 500)).length)
        val digitsOnly = generator.generate(PasswordConfig(length = 10, useUpperCase = false, useSpecial = false, useLowerCase = false))
        assertTrue(digitsOnly.all { it.isDigit() })
    }

    @Test
    fun anEnabledSpecialBlockWithoutCharactersIsRejected() {
        val generator = PasswordGenerator(PasswordConfigModule().providesPasswordStrategy())
        try {
            generator.generate(PasswordConfig(special = ""))
            throw AssertionError("expected IllegalArgumentException")
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun strengthRatingFollowsTheScoreBands() {
        val meter = PasswordStrengthMeter()
        assertEquals(PasswordRating.NONE, meter.rate("   "))
        assertEquals(PasswordRating.WEAK, meter.rate("abc"))
        assertEquals(PasswordRating.STRONG, meter.rate("T7#qv!9Lp@2zX"))
        assertEquals(PasswordRating.MEDIUM, PasswordRating.fromScore(64))
        assertEquals(PasswordRating.STRONG, meter.ratingForPassphrase(listOf("a", "b", "c", "d")))
    }
}
