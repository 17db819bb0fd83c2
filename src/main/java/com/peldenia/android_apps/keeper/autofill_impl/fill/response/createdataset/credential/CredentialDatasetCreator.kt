/*
 * Builds autofill datasets for credential fields (username, password and OTP nodes) from a list of
 * records. createResponse saves the request's state into fields and groups the classified view
 * nodes by credential classification. It returns an empty list when no username, password or OTP
 * node is present. Otherwise it keeps each record that can supply data for the nodes, checks that
 * record's authorization against the request domains and client fingerprint, and builds one
 * dataset per record with a fill entry for each matching node. The result is capped at
 * maxDatasets, and each call overwrites the shared fields that the private helpers read.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential

import android.app.assist.AssistStructure.ViewNode
import android.view.autofill.AutofillValue
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.fill.InlinePresentationSpecData
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.ViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.response.createdataset.ClassifiedViewNodeMap
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationResult
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.DisclaimerOption
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.KeeperFillDataCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillPresentationUtils
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.utils.GuavaUtil
import java.util.Optional

class CredentialDatasetCreator(
    private val recordAuthorizationChecker: RecordAuthorizationChecker,
    private val autofillValueAdapter: AutofillStringValueAdapter,
    private val keeperFillDataCreator: KeeperFillDataCreator,
    private val credentialFieldDataProvider: CredentialFieldDataProvider,
    private val recordProxy: RecordProxy,
) {

    /**
     * The lateinit fields below are set at the start of createResponse and read by the helpers, so
     * calling a helper before createResponse throws UninitializedPropertyAccessException.
     */
    private lateinit var requestClassificationId: String
    private lateinit var classifiedViewNodeMap: ClassifiedViewNodeMap
    private lateinit var autofillClientInfo: AutofillClientInfo
    private lateinit var requestAuthenticationDomains: RequestAuthenticationDomains
    /**
     * This may stay null; it is passed unchanged to the inline presentation spec lookup for every
     * node.
     */
    private var inlineSuggestionsRequestData: InlineSuggestionsRequestData? = null

    /**
     * By default at most 28 datasets are returned. The order of the records in recordList decides
     * which records survive the cap.
     */
    fun createResponse(
        recordList: List<Record>,
        requestClassificationId: String,
        classifiedViewNodes: List<ClassifiedViewNode>,
        autofillClientInfo: AutofillClientInfo,
        requestAuthenticationDomains: RequestAuthenticationDomains,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
        maxDatasets: Int = 28,
    ): List<KeeperDataset> {
        this.requestClassificationId = requestClassificationId
        this.autofillClientInfo = autofillClientInfo
        this.requestAuthenticationDomains = requestAuthenticationDomains
        this.inlineSuggestionsRequestData = inlineSuggestionsRequestData

        // The map is built against the credential classification set, so later lookups and the
        // loop in createKeeperDataset only work with those classifications.
        classifiedViewNodeMap =
            AutofillUtils.getClassifiedViewNodeMap(
                classifiedViewNodes,
                credentialViewNodeClassifications
            )

        // If the request has no credential node at all, no record is examined and no authorization
        // check runs.
        return if (isAtLeastOneCredentialViewNodeAvailable()) {
            createDatasetList(recordList, maxDatasets)
        } else {
            emptyList()
        }
    }

    private fun isAtLeastOneCredentialViewNodeAvailable(): Boolean {
        return if (classifiedViewNodeMap.contains(ViewNodeClassification.Username) ||
            classifiedViewNodeMap.contains(ViewNodeClassification.Password) ||
            classifiedViewNodeMap.contains(ViewNodeClassification.OTP)
        ) {
            true
        } else {
            false
        }
    }

    /**
     * For a web domain, the protocol is stripped before the domain is canonicalized. For an app,
     * the client's app label is used. The result may be null, and the caller turns null into an
     * empty string.
     */
    private fun getDisclaimerAppOrWebDescription(): String? {
        val authenticationDomainForCredentialNodes = requestAuthenticationDomains.authenticationDomainForCredentialNodes

        return if (authenticationDomainForCredentialNodes.isWebAuthDomain) {
            val canonicalDomain = authenticationDomainForCredentialNodes.toString().run {
                GuavaUtil.getCanonicalDomain(GuavaUtil.removeProtocol(this))
            }
            canonicalDomain
        } else {
            autofillClientInfo.clientAppLabel
        }
    }

    /**
     * mapNotNull runs over the whole list before take, so every record is evaluated, authorization
     * check included, even after maxDatasets usable records have been found.
     */
    private fun createDatasetList(
        records: List<Record>,
        maxDatasets: Int,
    ): List<KeeperDataset> {
        return records
            .mapNotNull { record -> createKeeperDataset(record) }
            .take(maxDatasets)
    }

    /**
     * Returns null when the record cannot fill any node the request has. Otherwise it returns a
     * dataset whose entries come from every credential node.
     */
    private fun createKeeperDataset(record: Record): KeeperDataset? {
        val recordContainsUsernameAndPassword = recordContainsUsernameAndPassword(record)
        val recordContainsTotp = recordProxy.hasTotpData(record)
        val containsUsernameOrPasswordNode =
            classifiedViewNodeMap.contains(ViewNodeClassification.Username) ||
                classifiedViewNodeMap.contains(ViewNodeClassification.Password)
        val containsOtpNode = classifiedViewNodeMap.contains(ViewNodeClassification.OTP)

        // The branches are checked in order. For example, a page with only a password node and a
        // record with TOTP but a blank password passes the first branch and is rejected by the
        // second. A page with username and OTP nodes and a TOTP-only record reaches the else
        // branch.
        return when {
            !recordContainsUsernameAndPassword && !recordContainsTotp -> {
                // Can't provide any data
                null
            }
            containsUsernameOrPasswordNode &&
                !containsOtpNode &&
                !recordContainsUsernameAndPassword -> {
                // Record can't provide any data
                null
            }
            containsOtpNode && !containsUsernameOrPasswordNode && !recordContainsTotp -> {
                // Record can't provide any data
                null
            }
            else -> {
                // can provide some data
                val recordAuthorizationResult = isRecordAuthorizedForRequest(record)
                // An unauthorized record still produces a dataset, but it is flagged as needing
                // authentication.
                KeeperDataset.Builder()
                    .authenticationRequired(!recordAuthorizationResult.authorized)
                    .credentialRequest(true)
                    .apply {
                        // The index restarts at 0 for each classification. The first username node
                        // and the first password node therefore both get the inline spec at index
                        // 0. Nodes whose fill data comes back null are dropped.
                        credentialViewNodeClassifications.forEach { classification ->
                            classifiedViewNodeMap[classification]
                                .mapIndexedNotNull { index, classifiedViewNode ->
                                    createKeeperFillData(
                                        classifiedViewNode.viewNode,
                                        record,
                                        recordAuthorizationResult.authorized,
                                        classifiedViewNode.classification,
                                        getInlinePresentationSpecsAt(
                                            index,
                                            inlineSuggestionsRequestData
                                        )
                                    )
                                }
                                .forEach {
                                    add(it)
                                }
                        }
                    }
                    .build()
            }
        }
    }

    private fun getInlinePresentationSpecsAt(
        index: Int,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?
    ): InlinePresentationSpecData? =
        AutofillPresentationUtils.getInlinePresentationSpecsAt(index, inlineSuggestionsRequestData)

    private fun createKeeperFillData(
        viewNode: ViewNode,
        record: Record,
        recordAuthorized: Boolean,
        viewNodeClassification: ViewNodeClassification,
        inlinePresentationSpecsData: InlinePresentationSpecData?
    ): KeeperFillData? {

        // An absent value only arises for an OTP node when the record has no TOTP data.
        val dataAndPresentationTitleOptional =
            createDataAndPresentationTitle(
                record,
                recordAuthorized,
                viewNodeClassification
            )

        if (!dataAndPresentationTitleOptional.isPresent) {
            return null
        }

        val dataAndPresentationTitle = dataAndPresentationTitleOptional.get()

        val usernameDisplay = getUsernameDisplay(record)

        // The value is built from the data chosen for this node's classification. Null data
        // becomes an empty string.
        val autofillValue: AutofillValue =
            createAutofillValue(viewNode, dataAndPresentationTitle.data)

        val disclaimerOption = getDisclaimerOption(recordAuthorized)
        // This is recomputed for each node even though it depends only on request state, so every
        // entry in a request gets the same description.
        val disclaimerAppOrWebDescription = getDisclaimerAppOrWebDescription()

        if (disclaimerAppOrWebDescription.isNullOrBlank()) {
            // A missing description is replaced by an empty one below
        }

        val presentationConfig =
            PresentationConfig(
                dataAndPresentationTitle.presentationTitle,
                usernameDisplay,
                disclaimerOption,
                disclaimerAppOrWebDescription ?: "",
                inlinePresentationSpecsData
            )

        // record.uid!! throws a NullPointerException if the record has no uid, and that aborts the
        // whole createResponse call.
        return keeperFillDataCreator.createKeeperFillData(
            requestClassificationId,
            FillClassification.Credential,
            viewNode,
            autofillValue,
            viewNodeClassification,
            record.uid!!,
            presentationConfig
        )
    }

    private fun createDataAndPresentationTitle(
        record: Record,
        recordAuthorized: Boolean,
        viewNodeClassification: ViewNodeClassification
    ): Optional<DataAndPresentationTitle> {
        // Username and password nodes share the record's presentation title. OTP nodes use a fixed
        // TOTP title from the provider.
        val dataAndPresentationTitle: DataAndPresentationTitle? =
            when (viewNodeClassification) {
                ViewNodeClassification.Username ->
                    DataAndPresentationTitle(
                        getUsernameData(record, recordAuthorized),
                        getPresentationTitle(record)
                    )
                ViewNodeClassification.Password ->
                    DataAndPresentationTitle(
                        getPasswordData(record, recordAuthorized),
                        getPresentationTitle(record)
                    )
                ViewNodeClassification.OTP -> {
                    // This repeats the TOTP check per node because createKeeperDataset lets a
                    // record through when it has username and password but no TOTP. In that case
                    // the OTP nodes are skipped here.
                    if (recordProxy.hasTotpData(record).not()) {
                        null
                    } else {
                        DataAndPresentationTitle(
                            getTotpData(record, recordAuthorized),
                            getTotpPresentationTitle()
                        )
                    }
                }
                else -> DataAndPresentationTitle("", "")
            }

        return Optional.ofNullable(dataAndPresentationTitle)
    }

    /**
     * The disclaimer is shown exactly when the record was not authorized for this request.
     */
    private fun getDisclaimerOption(
        recordAuthorized: Boolean
    ) = if (recordAuthorized) {
        DisclaimerOption.NoDisclaimer
    } else {
        DisclaimerOption.ShowDisclaimer
    }

    /**
     * The authorization flag is forwarded, so the provider decides what an unauthorized record
     * supplies for the username.
     */
    private fun getUsernameData(
        record: Record,
        recordAuthorized: Boolean,
    ) = credentialFieldDataProvider.getUsernameData(record, recordAuthorized)

    /**
     * The authorization flag is passed through unchanged, so the provider decides what an
     * unauthorized record supplies for the password.
     */
    private fun getPasswordData(
        record: Record,
        recordAuthorized: Boolean,
    ): String {
        return credentialFieldDataProvider.getPasswordData(record, recordAuthorized)
    }

    /**
     * The authorization flag is passed through unchanged, so the provider decides what an
     * unauthorized record supplies for the TOTP code.
     */
    private fun getTotpData(record: Record, recordAuthorized: Boolean): String {
        return credentialFieldDataProvider.getTotpData(record, recordAuthorized)
    }

    private fun createAutofillValue(
        viewNode: ViewNode,
        data: String?
    ): AutofillValue = autofillValueAdapter.createAutofillValue(viewNode, data ?: "")

    private fun getPresentationTitle(
        record: Record
    ) = credentialFieldDataProvider.getPresentationTitle(record)

    /**
     * The username display is fetched for every node type, including password and OTP, and goes
     * into each entry's presentation.
     */
    private fun getUsernameDisplay(
        record: Record
    ) = credentialFieldDataProvider.getUsernameDisplay(record)

    private fun getTotpPresentationTitle() = credentialFieldDataProvider.getTotpPresentationTitle()

    /**
     * Both values must be non-blank. For example, login "bob" with a password of only spaces
     * returns false.
     */
    private fun recordContainsUsernameAndPassword(record: Record): Boolean {
        val username = recordProxy.getLogin(record)
        val password = recordProxy.getPassword(record)
        return !username.isNullOrBlank() && !password.isNullOrBlank()
    }

    /**
     * The check combines the record, the request's authentication domains and the calling app's
     * fingerprint taken from the client info.
     */
    private fun isRecordAuthorizedForRequest(record: Record): RecordAuthorizationResult {
        return recordAuthorizationChecker.checkRecordAuthorization(
            record,
            requestAuthenticationDomains,
            autofillClientInfo.fingerprint
        )
    }

    /**
     * Turns the chosen string into the AutofillValue for a node. The string passed in is never
     * null, because createAutofillValue above substitutes an empty string.
     */
    interface AutofillStringValueAdapter {
        fun createAutofillValue(viewNode: ViewNode, data: String): AutofillValue
    }

    companion object {
        private const val TAG = "CredentialDatasetCreator"
        const val FOR_NON_VERIFIED_RECORD_PASSWORD = ""
        const val FOR_NON_VERIFIED_RECORD_TOTP = ""

        /**
         * This set is computed once per class. toSet keeps the mapper's order, so the order of
         * entries within each dataset follows that order.
         */
        private val credentialViewNodeClassifications: Set<ViewNodeClassification> =
            ViewNodeClassificationMapper.getViewNodeClassifications(FillClassification.Credential).toSet()
    }

    /**
     * Pairs the text to fill with the title shown for it, so both travel through the Optional
     * together.
     */
    private data class DataAndPresentationTitle(
        val data: String,
        val presentationTitle: String
    )
}
