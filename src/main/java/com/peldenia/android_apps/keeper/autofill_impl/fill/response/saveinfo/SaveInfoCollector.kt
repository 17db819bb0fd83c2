/*
 * Decides which autofill ids and settings go into a save request, combining ids from the current
 * request with ids kept from previous requests. Each id getter first checks whether the current
 * request should be left out of saving. It then returns either the previous ids alone or the union
 * of current and previous ids. Whether the current request is for credentials is computed once, on
 * first use, and shared by those checks, while the invisibility flag and the save type come from
 * the helpers passed in.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.view.autofill.AutofillId

import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids.AutofillIds

class SaveInfoCollector(
    private val requestClassificationToFill: RequestClassification,
    private val autofillIds: AutofillIds,
    private val saveOnAllViewsInvisibleHelper: SaveOnAllViewsInvisible,
    private val requestAuthenticationDomains: RequestAuthenticationDomains,
    private val requestFromCompatModeApp: Boolean
) {

    /**
     * Evaluated at most once per collector; the request classification is fixed at construction,
     * so the cached value does not go stale.
     */
    private val currentRequestForCredentials by lazy { isCurrentRequestForCredentials() }

    fun getRequiredIdsToSave(): Array<AutofillId> {
        return when {
            // union yields a set ordered with the current ids first, so an id present in both
            // lists appears only once in the returned array.
            shouldNotAttemptToSaveCurrentRequest() -> autofillIds.getRequiredIdsForPreviousRequests()
            else -> autofillIds.getRequiredIdsForCurrentRequest().union(autofillIds.getRequiredIdsForPreviousRequests())
        }.toTypedArray()
    }

    fun getOptionalIdsToSave(): Array<AutofillId> {
        return when {
            shouldNotAttemptToSaveCurrentRequest() -> autofillIds.getOptionalIdsForPreviousRequests()
            else -> autofillIds.getOptionalIdsForCurrentRequest().union(autofillIds.getOptionalIdsForPreviousRequests())
        }.toTypedArray()
    }

    /**
     * Only the ids of previous requests are saved when the current request is for credentials and
     * either comes from a compat-mode app, or comes from a web client and has a username field
     * but no password field.
     */
    private fun shouldNotAttemptToSaveCurrentRequest(): Boolean {
        return isCredentialRequestFromCompatModeApp()
                || isCredentialWebClientRequestWithUsernameOnly()
    }

    private fun isCredentialRequestFromCompatModeApp(): Boolean {
        return requestFromCompatModeApp
                && currentRequestForCredentials
    }

    private fun isCredentialWebClientRequestWithUsernameOnly(): Boolean {
        return currentRequestForCredentials
                && isWebClient()
                && requestContainsUsernameAndNotPasswordViewNode()
    }

    /**
     * The .not() binds only to the password check, so this is true when at least one node is
     * classified Username and none is Password; a form with both, or with only a password, gives
     * false.
     */
    private fun requestContainsUsernameAndNotPasswordViewNode(): Boolean {
        val credentialsClassifications = requestClassificationToFill.classifiedViewNodes
            .asSequence()
            .filter {
                it.classification == ViewNodeClassification.Username
                        || it.classification == ViewNodeClassification.Password
            }
            .map { it.classification }
            .toSet()
        return credentialsClassifications.contains(ViewNodeClassification.Username)
                && credentialsClassifications.contains(ViewNodeClassification.Password)
                .not()
    }

    /**
     * All four helper checks run before they are combined, and saving on invisibility is enabled
     * if any one category is savable.
     */
    fun isSaveOnAllViewsInvisible(): Boolean {
        val addressSavable = saveOnAllViewsInvisibleHelper.isAddressSavable()
        val credentialsSavable = saveOnAllViewsInvisibleHelper.isCredentialsSavable()
        val paymentCardSavable = saveOnAllViewsInvisibleHelper.isPaymentCardSavable()
        val phoneNumberSavable = saveOnAllViewsInvisibleHelper.isPhoneNumberSavable()

        return addressSavable || credentialsSavable || paymentCardSavable || phoneNumberSavable
    }

    fun getSaveType(): Int {
        return SaveTypeHelper.getSaveType(
            requestClassificationToFill.fillClassification,
            requestClassificationToFill.classifiedViewNodes
        )
    }

    /**
     * A web domain on either the client app's own domain or the domain derived for the credential
     * nodes marks the request as coming from a web client.
     */
    private fun isWebClient(): Boolean {
        return requestAuthenticationDomains.clientAppAuthDomain.isWebAuthDomain
                || requestAuthenticationDomains.authenticationDomainForCredentialNodes.isWebAuthDomain
    }

    private fun isCurrentRequestForCredentials(): Boolean {
        return requestClassificationToFill.fillClassification == FillClassification.Credential
    }

    companion object {
        private const val TAG = "SaveInfoCollector"
    }
}
