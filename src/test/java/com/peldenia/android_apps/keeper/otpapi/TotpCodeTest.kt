package com.peldenia.android_apps.keeper.otpapi

import com.peldenia.android_apps.keeper.otpapi.OtpUriParser.OtpUriParserResult
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A record's two-factor code: the otpauth URI a user scans or pastes, and the codes made from it.
 */
@RunWith(RobolectricTestRunner::class)
class TotpCodeTest {

    private val parser = OtpUriParser()

    @Test
    fun otpauthUriInsidePastedTextGivesItsSettingsAndDefaultsFillTheRest() {
        val full = parser.parseUriString(
            "Scan this: otpauth://totp/Example:ann@example.com?secret=GEZDGNBVGY3TQOJQ&digits=8&period=60&algorithm=SHA256"
        ) as OtpUriParserResult.Success
        assertEquals("GEZDGNBVGY3TQOJQ", full.secret)
        assertEquals("Example:ann@example.com", full.label)
        assertEquals(8, full.digits)
        assertEquals(60, full.period)
        assertEquals("SHA256", full.algorithm)

        val bare = parser.parseUriString("otpauth://totp/?secret=ABC&digits=x") as OtpUriParserResult.Success
        assertEquals(6, bare.digits)
        assertEquals(30, bare.period)
        assertEquals("SHA1", bare.algorithm)
        assertEquals("", bare.label)
    }

    @Test
    fun urisThatCannotGiveACodeAreRejectedWithTheReason() {
        assertEquals(OtpUriParserResult.InvalidProtocol, parser.parseUriString("https://example.com/?secret=ABC"))
        assertEquals(OtpUriParserResult.InvalidOtpType, parser.parseUriString("otpauth://hotp/x?secret=ABC&counter=1"))
        assertEquals(OtpUriParserResult.MissingSecret, parser.parseUriString("otpauth://totp/x?secret=%20"))
    }

    @Test
    fun codesFollowTheTimeStepsOfRfc6238AndKeepLeadingZeros() {
        val secret = "12345678901234567890".toByteArray()
        val generator = TotpGenerator()
        assertEquals(94287082, generator.computeOtpAt(secret, 30, TotpGenerator.Algorithm.HmacSHA1, 8, Instant.ofEpochSecond(59)))
        val code = generator.computeOtpAt(secret, 30, TotpGenerator.Algorithm.HmacSHA1, 8, Instant.ofEpochSecond(1111111109))
        assertEquals("07081804", WearTotpHelper().formatCode(code, 8))
        assertEquals(TotpGenerator.Algorithm.HmacSHA1, TotpGenerator.fromString("sha256"))
    }
}
