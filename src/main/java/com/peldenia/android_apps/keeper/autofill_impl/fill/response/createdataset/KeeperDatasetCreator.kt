/*
 * Turns an autofill request into a list of datasets by branching on the request's fill
 * classification. Credential requests go to the credential adapter with the saved records. Payment
 * card, address and phone requests take the matching list from the user's profile and hand it to a
 * generator for that kind. Each generator is built fresh on every call but shares the one
 * KeeperFillDataCreator given to the constructor. A null profile becomes empty lists through the
 * companion's nullable-receiver properties, and every path passes the same dataset cap, which
 * defaults to 28.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset

import com.peldenia.android_apps.keeper.autofill_api.data.FillData
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.address.AddressDatasetGenerator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreatorAdapter
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialFieldDataProviderFactory
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.paymentcard.PaymentDatasetGenerator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.phone.PhoneDatasetGenerator
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Profile
import java.util.Locale

class KeeperDatasetCreator(
    private val credentialDatasetCreatorAdapter: CredentialDatasetCreatorAdapter,
    private val keeperFillDataCreator: KeeperFillDataCreator
) {

    /**
     * When maxDatasets is omitted it is SUGGESTIONS_LIMIT_BASE, 7 * 4 = 28. Each branch receives
     * only the arguments it needs: locale goes only to the payment card and address paths, while
     * classifiedFillRequest and the compat-mode flag reach only the credential path.
     */
    fun createKeeperDatasets(
        requestClassification: RequestClassification,
        fillData: FillData,
        locale: Locale,
        classifiedFillRequest: ClassifiedFillRequest,
        requestIsFromCompatModeApp: Boolean,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
        maxDatasets: Int = SUGGESTIONS_LIMIT_BASE
    ): List<KeeperDataset> {
        // Any classification other than the four handled here yields an empty list, so no datasets
        // are offered for it.
        return when (requestClassification.fillClassification) {
            FillClassification.Credential -> {
                // Credentials are built from fillData.records, while the other three branches read
                // fillData.profile instead.
                createCredentialResponseDatasets(
                    requestClassification,
                    fillData.records,
                    classifiedFillRequest,
                    requestIsFromCompatModeApp,
                    inlineSuggestionsRequestData,
                    maxDatasets
                )
            }
            FillClassification.PaymentCard -> {
                createPaymentCardResponseDatasets(
                    requestClassification,
                    fillData.profile,
                    locale,
                    inlineSuggestionsRequestData,
                    maxDatasets
                )
            }
            FillClassification.Address -> {
                createAddressResponseDatasets(
                    requestClassification,
                    fillData.profile,
                    locale,
                    inlineSuggestionsRequestData,
                    maxDatasets
                )
            }
            FillClassification.PhoneNumber -> {
                createPhoneResponseDatasets(
                    requestClassification,
                    fillData.profile,
                    inlineSuggestionsRequestData,
                    maxDatasets
                )
            }
            else -> emptyList()
        }
    }

    private fun createCredentialResponseDatasets(
        requestClassification: RequestClassification,
        records: List<Record>,
        classifiedFillRequest: ClassifiedFillRequest,
        requestIsFromCompatModeApp: Boolean,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
        maxDatasets: Int
    ): List<KeeperDataset> {
        // On this path the fill type is always DisplayPresentation, and the dataset cap is handed
        // to the adapter unchanged.
        return credentialDatasetCreatorAdapter.createResponse(
            records,
            requestClassification,
            classifiedFillRequest,
            requestIsFromCompatModeApp,
            inlineSuggestionsRequestData,
            CredentialFieldDataProviderFactory.FillType.DisplayPresentation,
            maxDatasets
        )
    }

    private fun createAddressResponseDatasets(
        requestClassification: RequestClassification,
        fullProfile: FullProfile,
        locale: Locale,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
        maxDatasets: Int
    ): List<KeeperDataset> {
        // If profile() returns null, the companion extension turns this into an empty list instead
        // of failing, and the generator receives no addresses.
        val addresses = fullProfile.profile().addresses
        // The full name is taken from the whole profile and passed alongside the addresses rather
        // than read from each address.
        val nameAsInAddress = fullProfile.fullName()
        return AddressDatasetGenerator(keeperFillDataCreator).createResponse(
            addresses,
            nameAsInAddress,
            requestClassification,
            locale,
            inlineSuggestionsRequestData,
            maxDatasets
        )
    }

    private fun createPaymentCardResponseDatasets(
        requestClassification: RequestClassification,
        profile: FullProfile,
        locale: Locale,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
        maxDatasets: Int
    ): List<KeeperDataset> {
        val paymentCards = profile.profile().paymentCards
        // The argument order differs from the address generator: here locale comes first, before
        // the card list.
        return PaymentDatasetGenerator(keeperFillDataCreator)
            .createResponse(
                locale,
                paymentCards,
                requestClassification,
                inlineSuggestionsRequestData,
                maxDatasets
            )
    }

    private fun createPhoneResponseDatasets(
        requestClassification: RequestClassification,
        fullProfile: FullProfile,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
        maxDatasets: Int
    ): List<KeeperDataset> {
        // Unlike the address and payment paths, the phone path takes no locale.
        val phoneNumbers = fullProfile.profile().phoneNumbers
        return PhoneDatasetGenerator(keeperFillDataCreator).createResponse(
            phoneNumbers,
            requestClassification,
            inlineSuggestionsRequestData,
            maxDatasets
        )
    }

    companion object {
        /**
         * Each of these extensions accepts a null Profile and returns an empty list for it. A
         * non-null profile whose own list is null also yields an empty list, so callers never
         * receive null.
         */
        private val Profile?.phoneNumbers: List<Phone>
            get() = this?.phoneNumbers ?: emptyList()

        private val Profile?.paymentCards: List<PaymentCard>
            get() = this?.paymentCards ?: emptyList()

        private val Profile?.addresses: List<Address>
            get() = this?.addresses ?: emptyList()

        /**
         * Default cap on datasets per response: 7 * 4 evaluates to 28.
         */
        private const val SUGGESTIONS_LIMIT_BASE = 7 * 4
    }
}
