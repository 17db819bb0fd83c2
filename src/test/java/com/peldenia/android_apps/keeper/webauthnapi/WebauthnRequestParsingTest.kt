package com.peldenia.android_apps.keeper.webauthnapi

import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfBasicAuthCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfCredentialImportParser
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfImportBudget
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfParseResult
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfUnknownCredential
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Passkey creation and sign-in read the relying party's options, and the Credential Manager
 * import reads another provider's CXF export: these rules decide what the app accepts.
 */
@RunWith(RobolectricTestRunner::class)
class WebauthnRequestParsingTest {

    private fun creationJson(extra: String = "") = JSONObject(
        """{"challenge":"AAEC","rp":{"id":"example.com","name":"Ex"},
           "user":{"id":"AQID","name":"bob","displayName":"Bob"}$extra}"""
    )

    @Test
    fun creationOptionsApplyDefaultsAndBounds() {
        val options = KeeperPublicKeyCredentialCreationOptions.fromJson(creationJson())!!
        assertEquals(listOf(CoseAlgorithm.ES256, CoseAlgorithm.RS256), options.pubKeyCredParams.map { it.alg })
        assertEquals(300_000L, options.timeout)
        assertEquals("none", options.attestation)

        val short = KeeperPublicKeyCredentialCreationOptions.fromJson(creationJson(""","timeout":5000"""))!!
        assertEquals(60_000L, short.timeout)
        val discouraged = KeeperPublicKeyCredentialCreationOptions.fromJson(
            creationJson(""","authenticatorSelection":{"userVerification":"discouraged"}""")
        )!!
        assertEquals(120_000L, discouraged.timeout)
    }

    @Test
    fun creationOptionsRejectUserIdLongerThan64Bytes() {
        val json = creationJson()
        json.getJSONObject("user").put("id", "A".repeat(88)) // 66 bytes
        assertNull(KeeperPublicKeyCredentialCreationOptions.fromJson(json))
    }

    @Test
    fun requestOptionsKeepOnlyPublicKeyCredentialsAndDefaultVerification() {
        assertNull(KeeperPublicKeyCredentialRequestOptions.fromJsonString("not json"))
        val options = KeeperPublicKeyCredentialRequestOptions.fromJsonString(
            """{"rpId":"example.com","challenge":"abc","userVerification":"sometimes",
               "allowCredentials":[{"type":"public-key","id":"AQID"},{"type":"other","id":"BAUG"}]}"""
        )!!
        assertEquals(1, options.allowCredentials.size)
        assertEquals(KeeperUserVerificationRequirement.PREFERRED, options.userVerification)
        assertEquals(180_000L, options.timeout)
    }

    @Test
    fun authenticatorFlagsPackTheWebauthnBits() {
        val flags = AuthenticatorFlags().encode(
            upFlag = true, uvFlag = true, beFlag = false, bsFlag = false, atFlag = true, edFlag = true
        )
        assertEquals(0xC5.toByte(), flags)
    }

    private val cxf = """{"version":{"major":1,"minor":0},"exporterRpId":"x.com","exporterDisplayName":"X",
        "timestamp":1,"accounts":[{"id":"a1","items":[{"id":"i1","title":"Site","credentials":[
        {"type":"basic-auth","username":{"fieldType":"string","value":"bob"},
         "password":{"fieldType":"concealed-string","value":"pw"}},
        {"type":"future-thing","x":1}]}]}]}"""

    @Test
    fun cxfImportParsesKnownAndUnknownCredentials() {
        val result = CxfCredentialImportParser().parse(cxf, CxfImportBudget())
        assertTrue(result is CxfParseResult.Success)
        val credentials = (result as CxfParseResult.Success).value.accounts.single().items.single().credentials
        assertEquals("pw", (credentials[0] as CxfBasicAuthCredential).password?.value)
        assertTrue(credentials[1] is CxfUnknownCredential)
    }

    @Test
    fun cxfImportRejectsOtherMajorVersionsAndBudgetOverruns() {
        val parser = CxfCredentialImportParser()
        assertTrue(parser.parse(cxf.replace("\"major\":1", "\"major\":2"), CxfImportBudget()) is CxfParseResult.Failure)
        assertTrue(parser.parse(cxf, CxfImportBudget(maxItems = 0)) is CxfParseResult.BudgetExceeded)
        assertTrue(parser.parse(" ", CxfImportBudget()) is CxfParseResult.Failure)
    }
}
