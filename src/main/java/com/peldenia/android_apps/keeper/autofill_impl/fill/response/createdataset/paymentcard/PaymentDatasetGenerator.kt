/*
 * Turns a list of payment cards into autofill datasets: one per card with a non-blank number,
 * capped at a maximum count. createResponse stores the locale, cards and request classification in
 * fields and builds a map from the card-related classifications to the matching view nodes. Each
 * card then gets one fill entry per matched view node. The nested factory chooses the value and
 * the display text for each classification, including expiration handling for date, text and list
 * fields, and passes them to AutofillValueBuilder and KeeperFillDataCreator. The lateinit fields
 * are set only in createResponse, so the private helpers depend on it having run first.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.paymentcard

import android.app.assist.AssistStructure
import android.view.View
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.InlinePresentationSpecData
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.ViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillValueBuilder
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.KeeperFillDataCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util.ListValueIndexLoader
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util.Name
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util.ViewNodeMap
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillPresentationUtils
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import com.peldenia.android_apps.keeper.utils.StringUtil
import java.util.Calendar
import java.util.Locale
import kotlin.text.Regex

class PaymentDatasetGenerator(
    private val keeperFillDataCreator: KeeperFillDataCreator
) {
    /**
     * These fields are set on every createResponse call and read by createKeeperFillData; reading
     * them before the first call throws UninitializedPropertyAccessException.
     */
    private lateinit var requestClassification: RequestClassification
    private lateinit var viewNodeMap: ViewNodeMap
    private lateinit var paymentCards: List<PaymentCard>
    private lateinit var locale: Locale

    /**
     * Cards are mapped with their original index, so card i gets the inline spec at position i
     * even when earlier cards are dropped. Null results from cards with blank numbers are removed
     * before the limit, so 30 cards of which 3 are blank give 27 datasets, while 30 valid cards
     * give 28.
     */
    fun createResponse(
        locale: Locale,
        paymentCardList: List<PaymentCard>,
        requestClassification: RequestClassification,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
        maxDatasets: Int = 28
    ): List<KeeperDataset> {
        this.locale = locale
        paymentCards = paymentCardList
        this.requestClassification = requestClassification
        // The map has to be rebuilt before the cards are mapped, because createKeeperFillData
        // reads it for every card.
        viewNodeMap = ViewNodeMap.getViewNodeMap(requestClassification, paymentCardViewNodeClassifications)
        return paymentCards
            .mapIndexed { index, recordData ->
                createKeeperDataset(recordData, getInlinePresentationSpecsAt(index, inlineSuggestionsRequestData))
            }
            .filterNotNull()
            .take(maxDatasets)
    }

    private fun createKeeperDataset(
        paymentCard: PaymentCard?,
        inlinePresentationSpecData: InlinePresentationSpecData?
    ): KeeperDataset? {
        // A card with no number gives no dataset, even if its name or expiration could be filled.
        if (paymentCard == null || StringUtil.isBlank(paymentCard.number())) {
            return null
        }
        val keeperDatasetBuilder = KeeperDataset.Builder()
        // Every fill entry for the card's view nodes goes into one builder, so all fields of a
        // card are filled together when its dataset is chosen.
        createKeeperFillData(paymentCard, inlinePresentationSpecData)
            .forEach(keeperDatasetBuilder::add)
        return keeperDatasetBuilder.build()
    }

    private fun createKeeperFillData(
        paymentCard: PaymentCard,
        inlinePresentationSpecData: InlinePresentationSpecData?
    ): List<KeeperFillData> {
        // Pairs each view node with the classification it was found under, so a node found under
        // two classifications appears twice. The order follows the set: first name, last name, the
        // mapper's payment classifications, then name on card.
        val viewNodes = paymentCardViewNodeClassifications.flatMap {
            viewNodeMap[it].map { viewNode ->
                viewNode to it
            }
        }
        // A new factory is created for each node, so its listValueIndexLoader starts as null and a
        // loader set for one month or year field never carries over to another node. Nodes whose
        // value can't be built are dropped.
        return viewNodes.mapNotNull { (viewNode, viewNodeClassification) ->
            PaymentCardKeeperFillDataFactory(keeperFillDataCreator).createKeeperFillData(
                paymentCard.uid(),
                requestClassification,
                viewNodeClassification,
                locale,
                viewNode,
                paymentCard,
                inlinePresentationSpecData
            )
        }
    }

    /**
     * Passes the card's index and the possibly null request data straight to
     * AutofillPresentationUtils.
     */
    private fun getInlinePresentationSpecsAt(
        index: Int,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?
    ) = AutofillPresentationUtils.getInlinePresentationSpecsAt(index, inlineSuggestionsRequestData)


    class PaymentCardKeeperFillDataFactory(
        private val fillDataCreator: KeeperFillDataCreator
    ) {
        // Only the ExpirationMonth and ExpirationYear branches set this; every other
        // classification passes null to AutofillValueBuilder.
        private var listValueIndexLoader: ListValueIndexLoader? = null

        @Suppress("LongMethod", "ComplexMethod")
        fun createKeeperFillData(
            keeperUid: String,
            requestClassification: RequestClassification,
            viewNodeClassification: ViewNodeClassification,
            locale: Locale,
            viewNode: AssistStructure.ViewNode,
            paymentCard: PaymentCard,
            inlinePresentationSpecData: InlinePresentationSpecData?
        ): KeeperFillData? {
            // value is what gets filled, displayValue becomes the presentation identifier, and
            // milliseconds is used only for date fields. Classifications not handled below leave
            // them null or 0.
            var displayValue: String? = null
            var value: String? = null
            var milliseconds = 0L
            // Name gets an empty string when the name on card is null, and supplies the first and
            // last name parts used below.
            val name = Name(paymentCard.nameOnCard() ?: "")

            when (viewNodeClassification) {
                ViewNodeClassification.CardNumber -> {
                    // Non-digits are removed, so "4111 1111-1111 1111" fills as
                    // "4111111111111111"; a null or blank number gives null.
                    value = paymentCard.number().sanitizeCardNumber()
                    displayValue = getPaymentCardDisplayValue(paymentCard)
                }
                ViewNodeClassification.NameOnCard -> {
                    value = paymentCard.nameOnCard()
                    displayValue = value
                }
                ViewNodeClassification.FirstName -> {
                    value = name.firstName
                    displayValue = value
                }
                ViewNodeClassification.LastName -> {
                    value = name.lastName
                    displayValue = value
                }
                ViewNodeClassification.CardSecurityCode -> {
                    value = paymentCard.ccv()
                    displayValue = paymentCard.getCardSecurityCodeDisplayValue()
                }
                ViewNodeClassification.Expiration -> {
                    // Only date and text nodes get a fill value here; for any other type, such as
                    // a list, the value stays null and only the display text is set.
                    when (viewNode.autofillType) {
                        // spinner or datepicker, only month and year
                        View.AUTOFILL_TYPE_DATE -> {
                            milliseconds = paymentCard.getExpirationMilliseconds(viewNode, locale)
                        }
                        View.AUTOFILL_TYPE_TEXT -> {
                            value = paymentCard.getExpirationMonthAndYear(viewNode)
                        }
                    }
                    displayValue = paymentCard.expiration()
                }
                ViewNodeClassification.ExpirationMonth -> {
                    value = paymentCard.getExpirationMonth()
                    displayValue = value
                    // The loader lets a list node be filled by option index, found from its
                    // options and the month text.
                    listValueIndexLoader = ExpirationMonthListIndexLoader(viewNode, value, locale)
                }
                ViewNodeClassification.ExpirationYear -> {
                    value = paymentCard.getExpirationYear()
                    displayValue = value
                    // The display text keeps the year as split from the expiration, the index
                    // loader gets that same unreplaced year, and only the text value to fill is
                    // replaced by ExpirationYear's expirationFillValue.
                    val expirationMonthYear = ExpirationYear(viewNode, value, locale)
                    listValueIndexLoader = ExpirationYearIndexLoader(viewNode, value)
                    value = expirationMonthYear.expirationFillValue
                }
                else -> {}
            }
            // The builder receives the loader, the value and the date together; a null result
            // drops this node from the card's dataset.
            val autofillValue = AutofillValueBuilder(viewNode)
                .listValueIndexLoader(listValueIndexLoader)
                .value(value ?: "")
                .date(milliseconds)
                .build() ?: return null
            // Every field of a card shares the card's title, while the identifier differs per
            // field.
            val presentationTitle = getPresentationTitle(paymentCard)
            return fillDataCreator.createKeeperFillData(
                requestClassification,
                viewNode,
                autofillValue,
                viewNodeClassification,
                keeperUid,
                PresentationConfig(
                    presentationTitle = presentationTitle,
                    presentationIdentifier = displayValue.orEmpty(),
                    inlinePresentationSpec = inlinePresentationSpecData
                )
            )
        }

        private fun PaymentCard.getCardSecurityCodeDisplayValue(): String {
            val cardSecurityCode = ccv()
            if (cardSecurityCode.isNullOrBlank()){
                return ""
            }
            // Only the last character is kept, so "123" shows as "**3", and a four-digit code
            // shows in the same form.
            val ccvEnd = cardSecurityCode.substring(cardSecurityCode.length - 1, cardSecurityCode.length)
            return "**$ccvEnd"
        }

        private fun PaymentCard.getExpirationMonthAndYear(viewNode: AssistStructure.ViewNode): String? {
            return ExpirationMonthAndYearFillHelper(viewNode, expiration()).expirationFillValue
        }

        private fun PaymentCard.getExpirationMilliseconds(viewNode: AssistStructure.ViewNode, locale: Locale): Long {
            val expirationFillHelper = ExpirationMonthAndYearFillHelper(viewNode, expiration())
            // The calendar starts at the current time; the day is set to 1 and the year and
            // month are overwritten, so only the time of day stays current.
            val calendar = Calendar.getInstance(locale)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val month = expirationFillHelper.month
            val year = expirationFillHelper.year
            // Year and month are applied only when the helper gives non-blank text; toInt throws
            // if that text is not numeric.
            if (StringUtil.notBlank(year) && year != null) {
                calendar.set(Calendar.YEAR, year.toInt())
            }
            if (StringUtil.notBlank(month) && month != null) {
                // The text month is 1-based and Calendar months are 0-based, so "07" is set as 6.
                calendar.set(Calendar.MONTH, month.toInt() - 1)
            }
            return calendar.timeInMillis
        }

        // Expiration is split on "/"; the second part is used as the month
        private fun PaymentCard.getExpirationMonth(): String {
            val expiration = expiration()
            if (expiration.isNullOrBlank()) return ""
            // Trailing empty parts are dropped, so "2027/" gives one part and an empty month,
            // while "2027/07" gives "07".
            val parts = expiration.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
            return if (parts.size > 1) parts[1] else ""
        }

        // Expiration is split on "/"; the first part is used as the year
        private fun PaymentCard.getExpirationYear(): String {
            val expiration = expiration()
            if (expiration.isNullOrBlank()) return ""
            // For "2027/07" this gives "2027"; for "/07" the first part is empty, so the result is
            // an empty string.
            val parts = expiration.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
            return if (parts.isNotEmpty()) parts[0] else ""
        }

        private fun String?.sanitizeCardNumber() =
            this?.takeIf { it.isNotBlank() }?.replace(Regex("[^0-9]"), "")
    }

    class ExpirationMonthListIndexLoader(
        private val viewNode: AssistStructure.ViewNode,
        private val monthValue: String,
        private val locale: Locale
    ) : ListValueIndexLoader {

        override fun getOptionIndex(): Int {
            // The index is computed only when getOptionIndex is called, from the node's current
            // autofill options, the month text and the locale.
            return ExpirationMonthIndexHelper(locale, viewNode.autofillOptions, monthValue).autofillOptionIndex
        }
    }

    class ExpirationYearIndexLoader(
        private val viewNode: AssistStructure.ViewNode,
        private val yearValue: String
    ) : ListValueIndexLoader {

        override fun getOptionIndex(): Int {
            // Like the month loader, this defers the lookup of the year text among the node's
            // autofill options until the index is requested.
            return ExpirationYearIndex(viewNode.autofillOptions, yearValue).getAutofillOptionIndex()
        }
    }

    companion object {
        /**
         * buildSet keeps insertion order, which fixes the order in which view nodes are paired in
         * createKeeperFillData; a classification the mapper also returns stays in its first
         * position.
         */
        private val paymentCardViewNodeClassifications = buildSet {
            add(ViewNodeClassification.FirstName)
            add(ViewNodeClassification.LastName)
            addAll(ViewNodeClassificationMapper.getViewNodeClassifications(FillClassification.PaymentCard))
            add(ViewNodeClassification.NameOnCard)
        }
        private const val TAG = "PaymentDatasetGenerator"

        fun getPaymentCardDisplayValue(paymentCard: PaymentCard?): String {
            if (paymentCard == null) {
                return ""
            }
            val cardNumber = paymentCard.number()
            if (cardNumber.isNullOrBlank()) {
                return ""
            }
            // Shows the last four characters of the stored number without sanitizing it first, so
            // "4111111111111111" shows as "XXXX-XXXX-XXXX-1111" and any separators near the end
            // would show too.
            val numberEnd = cardNumber.substring(cardNumber.length - 4, cardNumber.length)
            return "XXXX-XXXX-XXXX-$numberEnd"
        }

        private fun getPresentationTitle(paymentCard: PaymentCard) = paymentCard.title()
    }
}
