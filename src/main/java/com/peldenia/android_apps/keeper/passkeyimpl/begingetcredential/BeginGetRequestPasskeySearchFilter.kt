/*
 * Matches stored records that hold a passkey against each passkey sign-in option given to a
 * credential provider. filterPasskeyRecords first keeps only records with a populated passkey and
 * then parses each option's request JSON. It then filters those records by relying party id,
 * calling-app validation and the option's allow list of credential ids. Options whose JSON fails
 * to parse are dropped, and every other option yields a result pairing it with its matching
 * records.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential

import androidx.credentials.provider.BeginGetPublicKeyCredentialOption
import androidx.credentials.provider.CallingAppInfo

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelper
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.DigitalAssetLinkHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.allTypedRecordFields
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialDescriptor
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialRequestOptions
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade

import java.nio.ByteBuffer

import javax.inject.Inject

import org.json.JSONObject

class BeginGetRequestPasskeySearchFilter @Inject constructor(
    private val coreUtilsFacade: CoreUtilsFacade,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider,
    private val digitalAssetLinkHelper: DigitalAssetLinkHelper,
    private val callingAppInfoProvider: CallingAppInfoProvider
) {

    fun filterPasskeyRecords(
        passkeyRequests: List<BeginGetPublicKeyCredentialOption>,
        records: List<Record>,
        callingAppInfo: CallingAppInfo
    ): List<PasskeyRecordSearchResult> {
        // Records without a passkey helper, or whose passkey is not populated, are skipped; each
        // kept record is paired with its helper so that later steps can read its relying party and
        // credential id.
        val keeperPasskeyDataHelpers =
            records.mapNotNull { record ->
                val typedFields = record.typedRecord.allTypedRecordFields()
                val passkeyFieldHelper = passkeyFieldHelperProvider.getPasskeyFieldHelper(typedFields)
                if (passkeyFieldHelper?.isPasskeyPopulated() == true) {
                    PasskeyDataHelper(passkeyFieldHelper, record)
                } else {
                    null
                }
            }
        // With no passkey records nothing could match, so an empty list is returned rather than
        // one empty result per option.
        if (keeperPasskeyDataHelpers.isEmpty()) {
            return emptyList()
        }

        // An option that parses but matches nothing still yields a result, with an empty record
        // set.
        val passkeyResults = passkeyRequests.mapNotNull { passkeyRequest ->
            val requestOptions = parseRequestOptions(passkeyRequest.requestJson)
            if (requestOptions == null) {
                return@mapNotNull null
            }
            val records = filterPasskeysForGet(
                requestOptions.rpId,
                keeperPasskeyDataHelpers,
                requestOptions.allowCredentials,
                callingAppInfo
            )
            PasskeyRecordSearchResult(passkeyRequest, records)
        }
        return passkeyResults
    }

    private fun filterPasskeysForGet(
        rpId: String,
        passkeyDataHelpers: List<PasskeyDataHelper>,
        allowCredentials: List<KeeperPublicKeyCredentialDescriptor>,
        callingAppInfo: CallingAppInfo
    ): Set<Record> {
        // Throws IllegalArgumentException when called on the UI thread.
        require(!coreUtilsFacade.isUiThread())

        if (rpId.isBlank() || passkeyDataHelpers.isEmpty()) {
            return emptySet()
        }

        // ByteBuffer gives content-based equality for the credential id bytes
        val allowCredentialsIdSet = allowCredentials.map { ByteBuffer.wrap(it.id) }.toSet()
        // A record is kept only if its relying party equals rpId exactly, the calling app
        // validates for rpId, and the allow list is either empty or contains the record's
        // credential id. For example, with allowed ids [1,2] and [3], a record whose id is [3] is
        // kept and one whose id is [4] is not.
        val filteredRecords = passkeyDataHelpers.asSequence().mapNotNull { passkeyDataHelper ->
            val relyingParty = passkeyDataHelper.relyingParty()

            if (relyingParty == rpId) {
                if (!isCallingAppValidated(rpId, callingAppInfo)) {
                    return@mapNotNull null
                }
                // An empty allow list accepts any credential for this relying party.
                if (allowCredentialsIdSet.isEmpty()) {
                    return@mapNotNull passkeyDataHelper.record
                }
                val credentialId = passkeyDataHelper.credentialId()
                // With a non-empty allow list, a record lacking a credential id cannot match.
                if (credentialId == null) {
                    return@mapNotNull null
                }
                if (allowCredentialsIdSet.contains(ByteBuffer.wrap(credentialId))) {
                    return@mapNotNull passkeyDataHelper.record
                }
            }
            return@mapNotNull null
        }
        // Converting to a set collapses records that compare equal.
        return filteredRecords.toSet()
    }

    private fun parseRequestOptions(requestJson: String): KeeperPublicKeyCredentialRequestOptions? {
        // Malformed JSON becomes null instead of throwing, so only that option is skipped.
        val jsonObject = try {
            JSONObject(requestJson)
        } catch (e: Exception) {
            null
        } ?: return null
        return KeeperPublicKeyCredentialRequestOptions.fromJsonObject(jsonObject)
    }

    /**
     * Privileged callers pass without a link check; any other caller must be linked to rpId by its
     * package name and signing certificate fingerprints.
     */
    internal fun isCallingAppValidated(rpId: String, callingAppInfo: CallingAppInfo): Boolean {
        if (isPrivilegedClient(callingAppInfo)) {
            return true
        }
        return digitalAssetLinkHelper.isAppLinkedToWebDomain(
            rpId,
            callingAppInfoProvider.getAndroidPackageName(callingAppInfo),
            callingAppInfoProvider.getCallerFingerprints(callingAppInfo),
        )
    }

    private fun isPrivilegedClient(callingAppInfo: CallingAppInfo) =
        callingAppInfoProvider.isPrivilegedApp(callingAppInfo)

    /**
     * Wraps a record's passkey fields so that the filter reads them without reparsing the record's
     * typed fields.
     */
    internal class PasskeyDataHelper(
        private val passkeyFieldHelper: PasskeyFieldHelper,
        val record: Record
    ) {
        fun relyingParty(): String? = passkeyFieldHelper.relyingParty()
        fun credentialId(): ByteArray? = passkeyFieldHelper.credentialId()
    }

    /**
     * Pairs one request option with the records that satisfied it.
     */
    data class PasskeyRecordSearchResult(
        val option: BeginGetPublicKeyCredentialOption,
        val passkeyRecords: Collection<Record>
    )
}
