/*
 * Reads payment-card data out of typed records. Card number, expiry and security code come from
 * the elements nested in the record's payment-card field, found by getPaymentCardFields.
 * Cardholder name and PIN are top-level fields found by getDataStringFields. getPaymentCardData
 * merges both paths and fills any missing value with a placeholder holding one empty string, so
 * getPaymentCardDisplay always has a first value to read. getPaymentCardRecords separately lists
 * bank-card records whose uids RecordDaoFacade also reports.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.ui.RecordTypePaymentCardDisplay
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class PaymentCardDataHelper(
        private val typedRecordRepository: TypedRecordRepository,
        private val resourceProvider: ResourceProvider,
        private val recordTypeFieldUtils: RecordTypeFieldUtils
) {
    /**
     * Groups the five card values; each is non-null because getPaymentCardData substitutes
     * placeholders.
     */
    data class RecordTypePaymentCardDataStringType(
        val paymentCardNumberDataString: DataStringType,
        val cardExpirationDataString: DataStringType,
        val cardSecurityCodeDataString: DataStringType,
        val cardholderNameDataString : DataStringType,
        val pinDataStringType : DataStringType)

    /**
     * Keeps only bank-card typed records whose uid is also in RecordDaoFacade's uid set.
     */
    fun getPaymentCardRecords() : List<TypedRecord>  {
        /**
         * The uid set is fetched once and bound as the receiver, so `this` in the second filter
         * refers to it. The sequence runs both filters on each record in a single pass.
         */
        return with(RecordDaoFacade().getRecordUids()) {
            typedRecordRepository
                .getAllTypedRecords()
                .asSequence()
                .filter { typedRecord -> isBankCard(typedRecord) }
                .filter { typedRecord -> matchesRecordUid(this, typedRecord) }
                .toList()
        }
    }

    fun findRecord(recordUid: String): TypedRecord? {
        return typedRecordRepository.getTypedRecord(recordUid)
    }

    private fun matchesRecordUid(recordUids: Set<String>,
                                 typedRecord: TypedRecord) = typedRecord.uid in recordUids

    private fun isBankCard(typedRecord: TypedRecord) =
                typedRecord.type == FieldTypes.FieldIds.BankCard.id

    fun getPaymentCardData(typedRecord: TypedRecord) : RecordTypePaymentCardDataStringType {
        val dataStringFields = getPaymentCardFields(typedRecord)

        // Each lookup takes the first element of the matching type. A record whose payment-card
        // field is missing or is not a DataMultiple leaves all three values as placeholders.
        val paymentCardNumberDataString = findElementData(dataStringFields, FieldTypes.Elements.CardNumber)
                ?: createEmptyDataString(FieldTypes.Elements.CardNumber.type)

        val cardExpirationDataString = findElementData(dataStringFields, FieldTypes.Elements.CardExpirationDate)
                ?: createEmptyDataString(FieldTypes.Elements.CardExpirationDate.type)

        val cardSecurityCodeDataString = findElementData(dataStringFields, FieldTypes.Elements.CardSecurityCode)
                ?: createEmptyDataString(FieldTypes.Elements.CardSecurityCode.type)

        // Cardholder name and PIN are searched among top-level fields, not inside the payment-card
        // field.
        val cardholderNameDataString = findCardholderName(typedRecord)
                ?: createEmptyDataString(FieldTypes.Types.Text.type)

        val pinDataStringType = findPinCode(typedRecord)
                ?: createEmptyDataString(KnownFields.PinCode.id)

        return RecordTypePaymentCardDataStringType(paymentCardNumberDataString,
                cardExpirationDataString,
                cardSecurityCodeDataString,
                cardholderNameDataString,
                pinDataStringType)
    }

    fun createEmptyDataString(key: String): DataStringType {
        // The placeholder holds a single empty value rather than an empty list, so
        // firstValueOrDefault on it gives "".
        return DataStringType(key, mutableListOf(""))
    }

    fun findElementData(dataStringFields: List<DataStringType>,
                                element: FieldTypes.Elements) =
            dataStringFields.find { it.type == element.type }


    fun findCardholderName(typedRecord: TypedRecord): DataStringType? {
        val translatedCardholderName = resourceProvider.getString(R.string.stf_cardholderName)
        // A text field counts as the cardholder name only when its translated label equals the
        // localized cardholderName string, so the match depends on the current resources. A null
        // label never matches.
        return getDataStringFields(typedRecord).firstOrNull {
            it.type == FieldTypes.Types.Text.type
                    && translateLabel(it.label) == translatedCardholderName
        }
    }

    fun findPinCode(typedRecord: TypedRecord): DataStringType? {
        return getDataStringFields(typedRecord).firstOrNull { it.type == KnownFields.PinCode.id }
    }

    fun getDataStringFields(typedRecord: TypedRecord): List<DataStringType> {
        // Records of the standard payment-card template are read from fields; every other type is
        // read from custom fields only.
        return if (typedRecord.type == RecordTypes.StandardTemplates.PaymentCard.id) {
            typedRecord.fields.filterIsInstance<DataStringType>()
        } else {
            typedRecord.custom.filterIsInstance<DataStringType>()
        }
    }

    fun translateLabel(label: String?): String? {
        return label?.let {
            // A literal without a "stf_" string resource is shown as it is.
            val resId = resourceProvider.getStringIdentifier(RecordTypeFieldUtils.labelKey + it)
            // getStringIdentifier gives 0 when no resource of that name exists.
            if (resId != 0) resourceProvider.getString(resId) else it
        }
    }

    fun getPaymentCardDisplay(typedRecord: TypedRecord): RecordTypePaymentCardDisplay {
        val recordTypePaymentCardDataStringType = getPaymentCardData(typedRecord)

        val paymentCardNumberDataString = recordTypePaymentCardDataStringType.paymentCardNumberDataString
        val cardExpirationDataString = recordTypePaymentCardDataStringType.cardExpirationDataString
        val cardSecurityCodeDataString = recordTypePaymentCardDataStringType.cardSecurityCodeDataString
        val cardholderNameDataString = recordTypePaymentCardDataStringType.cardholderNameDataString
        val pinDataStringType = recordTypePaymentCardDataStringType.pinDataStringType

        // Arguments in order: card number, record title (taken through with), cardholder name, its
        // label or "" when null, PIN, expiry and security code.
        return with (typedRecord) {
            RecordTypePaymentCardDisplay(
                    paymentCardNumberDataString.firstValueOrDefault(),
                    title,
                    cardholderNameDataString.firstValueOrDefault(),
                    cardholderNameDataString.label ?: "",
                    pinDataStringType.firstValueOrDefault(),
                    cardExpirationDataString.firstValueOrDefault(),
                    cardSecurityCodeDataString.firstValueOrDefault())
        }
    }

    /**
     * As a member extension, it can be called only inside this class or in a scope where the
     * helper is a receiver. An empty value list gives defaultValue.
     */
    fun DataStringType.firstValueOrDefault(defaultValue: String = ""): String {
        return this.value.firstOrNull() ?: defaultValue
    }

    fun getPaymentCardFields(typedRecord: TypedRecord): List<DataStringType> {
        // fields come before custom, so when both hold a payment-card field, the one in fields is
        // used.
        val typedFields = typedRecord.fields + typedRecord.custom
        return when (val paymentCardTypeData = typedFields.firstOrNull { typedField ->
            typedField.type == FieldTypes.Types.PaymentCard.type
        }) {
            is DataMultiple -> paymentCardTypeData.value.filterIsInstance<DataStringType>()
            else -> emptyList()
        }
    }
}
