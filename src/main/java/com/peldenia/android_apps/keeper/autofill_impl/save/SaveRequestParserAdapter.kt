/*
 * Builds a SaveRequestParser for a set of fill contexts and returns its profile and credential
 * save requests together. SaveFillContextAndPartitionMapper first pairs fill contexts with filled
 * partitions from the client state. Each pair is then wrapped in a SaveContext whose client info
 * comes from the view structure's component name: an authentication domain, the app label, a
 * fingerprint and the compat-mode flag. Fingerprints are cached by package name for the life of
 * the adapter, so repeated contexts from one app ask the fingerprint provider again only while the
 * stored value is blank.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.content.ComponentName
import android.content.Context
import android.service.autofill.FillContext
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.util.AndroidFingerprintProvider
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.ClientState
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.ClassifiedViewNodeCreator
import com.peldenia.android_apps.keeper.autofill_impl.util.ClientAppLabelProvider
import java.util.Locale

class SaveRequestParserAdapter(
    private val context: Context,
    private val clientAppLabelProvider: ClientAppLabelProvider,
    private val fingerprintProvider: AndroidFingerprintProvider,
    private val authenticationDomainHelper: AuthenticationDomainHelper
) {

    companion object {
        private const val TAG = "SaveRequestParserAdapter"
    }

    /**
     * Keyed by the authentication domain's Android package name. It lives as long as the adapter
     * and is shared across calls to parseAutofillSaveRequests.
     */
    private val packageNameToFingerprintCache = HashMap<String, String>()
    data class ParsedAutofillSaveRequests(
        val profileRequestsToSave: List<KeeperSaveRequest>,
        val credentialRequestsToSave: List<KeeperSaveRequest>
    )

    /*
    * Run each AutofillRequest through a designated parser. This way given a dataset,
    * we are able to execute the classifier function on the values within it and generate
    * a data structure that assigns classification to each of the values.
    * */
    fun parseAutofillSaveRequests(
        locale: Locale,
        clientState: ClientState,
        fillContexts: List<FillContext>
    ): ParsedAutofillSaveRequests {
        // A new parser, with a new ClassifiedViewNodeCreator for the given locale, is built on
        // every call, so no parsed lists carry over between calls.
        val saveRequestParser = createSaveRequestParser(locale, clientState, fillContexts)
        // The profile getter runs first and triggers the single parse; the credential getter then
        // reads the result of that same parse.
        return ParsedAutofillSaveRequests(
            profileRequestsToSave = saveRequestParser.getProfileRequestsToSave(),
            credentialRequestsToSave = saveRequestParser.getCredentialRequestsToSave()
        )
    }

    private fun createSaveRequestParser(
        locale: Locale,
        clientState: ClientState,
        fillContexts: List<FillContext>
    ): SaveRequestParser {
        val saveFillContextAndPartitions =
            SaveFillContextAndPartitionMapper(clientState, fillContexts).getSaveFillContextAndPartitions()

        // Each save context is built from one pair returned by the mapper, in the mapper's order.
        val saveContextList = saveFillContextAndPartitions.map { saveFillContextAndPartition ->
            createSaveContext(clientState, saveFillContextAndPartition)
        }

        val classifiedViewNodeCreator = ClassifiedViewNodeCreator(context, locale)
        return SaveRequestParser(saveContextList, classifiedViewNodeCreator)
    }

    private fun createSaveContext(clientState: ClientState, saveFillContextAndPartition: SaveFillContextAndPartition): SaveContext {
        return SaveContext(
            fillContext = saveFillContextAndPartition.fillContext,
            filledPartition = saveFillContextAndPartition.filledPartition,
            clientInfo = createAutofillClientInfo(clientState, saveFillContextAndPartition.fillContext)
        )
    }

    private fun createAutofillClientInfo(
        clientState: ClientState,
        fillContext: FillContext
    ): AutofillClientInfo {
        val componentName = AutofillUtils.getComponentName(fillContext.structure)
        val authenticationDomain = getAuthenticationDomain(componentName)
        val clientAppLabel = getClientAppLabel(componentName.packageName)
        val fingerprint = getFingerprint(authenticationDomain)
        // The flag is read from the first filled partition of the client state and applied to
        // every context alike; with no partitions, or no client info there, it is false.
        val compatModeApp = clientState.filledPartitions.firstOrNull()?.autofillClientInfo?.compatModeApp
            ?: false
        // The label must be non-null here; a null from the label provider raises
        // NullPointerException.
        return AutofillClientInfo(
            componentName = componentName,
            fingerprint = fingerprint,
            label = clientAppLabel!!,
            compatModeApp = compatModeApp
        )
    }

    private fun getFingerprint(authenticationDomain: AuthenticationDomain): String {
        // A cached blank fingerprint counts as a miss: the provider is asked again and its result
        // overwrites the entry. For example, a cache holding "" for a package leads to a provider
        // call, while a non-blank entry is returned without one.
        return getCachedFingerprint(authenticationDomain.androidPackageName)
            ?.takeIf { it.isNotBlank() }
            ?: fingerprintProvider.getFingerprint(authenticationDomain).also {
                cacheFingerprint(authenticationDomain.androidPackageName, it)
            }
    }

    private fun getCachedFingerprint(packageName: String) = packageNameToFingerprintCache[packageName]

    private fun cacheFingerprint(
        packageName: String,
        fingerprint: String
    ) {
        packageNameToFingerprintCache[packageName] = fingerprint
    }

    /**
     * The provider may return null, which createAutofillClientInfo does not accept.
     */
    private fun getClientAppLabel(packageName: String): String? {
        return clientAppLabelProvider.getAppLabel(packageName)
    }

    private fun getAuthenticationDomain(componentName: ComponentName): AuthenticationDomain {
        // The domain's androidPackageName is the key getFingerprint uses for the cache.
        return authenticationDomainHelper.createForAndroid(componentName)
    }
}
