package com.peldenia.android_apps.keeper.autofill_api

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper.AddAuthenticationDomainResult
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.DatasetIdBuilder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The rules autofill rests on to hand a record to an app or a site: an app is known by its
 * package and signing key, a record lists the apps and sites it is linked to, and the dataset ids
 * that the autofill framework hands back name the record and partition that were filled.
 */
@RunWith(RobolectricTestRunner::class)
class AutofillAuthorizationRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun install(packageName: String, signature: Signature) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            signatures = arrayOf(signature)
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
    }

    @Test
    fun aLinkedAppIsRecognisedOnlyWithTheSigningKeyItWasLinkedWith() {
        install("com.example.bank", Signature(byteArrayOf(1, 2, 3, 4)))
        val bankApp = AuthenticationDomain.fromPackageName(context, "com.example.bank")!!
        assertTrue(bankApp.isAndroidDomain)
        assertEquals("com.example.bank", bankApp.androidPackageName)

        val nonSharedData = JSONObject()
        val record = NonSharedDataHelper(nonSharedData)
        assertFalse(record.containsAuthenticationDomain(bankApp))
        assertEquals(AddAuthenticationDomainResult.AuthenticationDomainAdded, record.addAuthenticationDomain(bankApp))
        assertEquals(AddAuthenticationDomainResult.AlreadyAuthorized, record.addAuthenticationDomain(bankApp))
        assertEquals(1, nonSharedData.getJSONArray("authentication_domains").length())

        // Read back from the stored record data, the same app is still linked ...
        val reloaded = NonSharedDataHelper(JSONObject(nonSharedData.toString()))
        assertTrue(reloaded.containsAuthenticationDomain(AuthenticationDomain.fromPackageName(context, "com.example.bank")!!))
        // ... but an app under the same package name signed with another key is not.
        val impostor = AuthenticationDomain.createAndroidAuthDomain("com.example.bank", Signature(byteArrayOf(9, 9, 9)))
        assertFalse(reloaded.containsAuthenticationDomain(impostor))
        // An app that is not installed has no domain.
        assertNull(AuthenticationDomain.fromPackageName(context, "com.example.missing"))
    }

    @Test
    fun aRecordLinksSitesBesideApps() {
        val site = AuthenticationDomain("https://bank.example.com")
        assertTrue(site.isWebAuthDomain)
        assertFalse(site.isAndroidDomain)

        val record = NonSharedDataHelper(JSONObject())
        record.addAuthenticationDomain(AuthenticationDomain.createAndroidAuthDomain("com.example.bank", Signature(byteArrayOf(1))))
        assertEquals(AddAuthenticationDomainResult.AuthenticationDomainAdded, record.addAuthenticationDomain(site))
        assertTrue(record.containsAuthenticationDomain(AuthenticationDomain("https://bank.example.com")))
        assertFalse(record.containsAuthenticationDomain(AuthenticationDomain("https://other.example.com")))
    }

    @Test
    fun datasetIdsNameTheFilledRecordAndPartitionAndRejectBlankIds() {
        val json = DatasetIdBuilder.generateDatasetId("record-uid", "partition-1", FillClassification.PaymentCard)
        val datasetId = DatasetIdBuilder.parse(json)
        assertEquals("record-uid", datasetId.keeperUid)
        assertEquals("partition-1", datasetId.filledPartitionId)
        assertEquals(FillClassification.PaymentCard, datasetId.fillClassification)

        assertThrows { DatasetIdBuilder.generateDatasetId(" ", "partition-1", FillClassification.Credential) }
        assertThrows { DatasetIdBuilder.generateDatasetId("record-uid", "", FillClassification.Credential) }
        assertThrows { DatasetIdBuilder.parse("not json") }
    }

    private fun assertThrows(block: () -> Unit) {
        val thrown = try {
            block(); false
        } catch (e: RuntimeException) {
            true
        }
        assertTrue("expected an exception", thrown)
    }
}
