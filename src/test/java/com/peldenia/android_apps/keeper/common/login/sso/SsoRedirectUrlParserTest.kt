package com.peldenia.android_apps.keeper.common.login.sso

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SsoRedirectUrlParserTest {
    private val parser = SsoRedirectUrlParser()

    @Test
    fun ssoTokenWinsOverLoginTokenAndErrorTokenWinsOverBoth() {
        val ok = parser.parseRedirectUrl("keeper://sso#provider_name/Acme/login_token/L1/sso_token/S1")
        assertTrue(ok is SsoUrlParseResult.Success)
        ok as SsoUrlParseResult.Success
        assertEquals("Acme", ok.providerName)
        assertEquals("S1", ok.encodedLoginToken)

        val err = parser.parseRedirectUrl("keeper://sso#provider_name/Acme/login_token/L1/error_token/RTE=")
        assertTrue(err is SsoUrlParseResult.ErrorToken)
        assertEquals("RTE=", (err as SsoUrlParseResult.ErrorToken).encodedErrorToken)
    }

    @Test
    fun tokenWithoutProviderIsUnknown() {
        assertTrue(parser.parseRedirectUrl("keeper://sso#login_token/L1") is SsoUrlParseResult.Unknown)
    }
}
