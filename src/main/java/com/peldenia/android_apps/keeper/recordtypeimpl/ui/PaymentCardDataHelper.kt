/*
 * Reads the logged-in user's records through TypedRecordProcessor and turns one payment-card
 * record into a RecordTypePaymentCardDisplay. Every lookup is keyed by the local user's id, so
 * with no local user the list methods return empty lists and getTypedRecord returns null. The card
 * number, expiration and security code come from the elements of the payment-card field. The
 * cardholder name and PIN are looked up among the record's own string fields. Any field not found
 * is replaced by a placeholder holding one empty string, so every display value is a string.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.processors.TypedRecordProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.ui.RecordTypePaymentCardDisplay
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Elements
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.FieldIds
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Types
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields
import com.peldenia.android_apps.keeper.recordtypeimpl.R

class PaymentCardDataHelper(
    private val typedRecordProcessor: TypedRecordProcessor,
    private val loginStatus: LoginStatus,
    private val resourceProvider: ResourceProvider,
    private val recordTypeFieldUtils: RecordTypeFieldUtils
) {
    /**
     * Destructuring at the call site is positional, so reordering these properties would silently
     * swap the values the display receives.
     */
    private data class RecordTypePaymentCardDataStringType(
        val paymentCardNumberDataString: DataStringType,
        val cardExpirationDataString: DataStringType,
        val cardSecurityCodeDataString: DataStringType,
        val cardholderNameDataString: DataStringType,
        val pinDataStringType: DataStringType
    )

    private fun getPaymentCardElements(typedRecord: TypedRecord): List<DataStringType> {
        /**
         * fields come before custom, so a PaymentCard field in fields wins over one in custom. A
         * missing field, a non-DataMultiple match or a null value all give an empty list.
         */
        return (typedRecord.fields + typedRecord.custom)
            .find { it.type == Types.PaymentCard.typeName }
            .let { it as? DataMultiple }
            ?.value
            ?.filterIsInstance<DataStringType>()
            ?: listOf()
    }

    fun getAllPaymentRecords(): List<TypedRecord> {
        // The user id is read on every call, so a logout between calls changes the result instead
        // of using a stale id.
        val allRecords = getCurrentUserId()?.let { typedRecordProcessor.getAllRecords(it) } ?: listOf()
        return allRecords.filter { it.type == FieldIds.BankCard.fieldId }
    }

    private fun getCurrentUserId(): Int? = loginStatus.localUser?.id

    fun getTypedRecord(recordUid: String): TypedRecord? {
        return getCurrentUserId()?.let { typedRecordProcessor.getRecord(it, recordUid) }
    }

    fun getTypedRecords(recordUids: List<String>): List<TypedRecord> {
        return getCurrentUserId()?.let { typedRecordProcessor.getRecords(it, recordUids) } ?: ArrayList()
    }

    fun getRecordTypePaymentCardDisplay(typedRecord: TypedRecord): RecordTypePaymentCardDisplay {
        // The variables bind by component order of RecordTypePaymentCardDataStringType, not by
        // name.
        val (
            paymentCardNumberDataString,
            cardExpirationDataString,
            cardSecurityCodeDataString,
            cardHolderNameDataString,
            pinCodeDataString
        ) = getRecordTypePaymentCardDataStringType(typedRecord)

        // The title comes straight from the record, and a null cardholder label becomes an empty
        // string.
        return RecordTypePaymentCardDisplay(
            paymentCardNumberDataString.firstValueOrDefault(),
            typedRecord.title,
            cardHolderNameDataString.firstValueOrDefault(),
            cardHolderNameDataString.label.orEmpty(),
            pinCodeDataString.firstValueOrDefault(),
            cardExpirationDataString.firstValueOrDefault(),
            cardSecurityCodeDataString.firstValueOrDefault()
        )
    }

    private fun getRecordTypePaymentCardDataStringType(typedRecord: TypedRecord): RecordTypePaymentCardDataStringType {
        val paymentElements = getPaymentCardElements(typedRecord)
        return RecordTypePaymentCardDataStringType(
            paymentCardNumberDataString = findElementByType(paymentElements, Elements.CardNumber)
                ?: createDataStringType(Elements.CardNumber.key),
            cardExpirationDataString = findElementByType(paymentElements, Elements.CardExpirationDate)
                ?: createDataStringType(Elements.CardExpirationDate.key),
            cardSecurityCodeDataString = findElementByType(paymentElements, Elements.CardSecurityCode)
                ?: createDataStringType(Elements.CardSecurityCode.key),
            cardholderNameDataString = getCardholderNameField(typedRecord)
                ?: createDataStringType(Types.Text.typeName),
            pinDataStringType = getPinField(typedRecord)
                ?: createDataStringType(KnownFields.PinCode.id)
        )
    }

    /**
     * A placeholder from createDataStringType returns its single empty string here, and an empty
     * value list falls back to default.
     */
    private fun DataStringType.firstValueOrDefault(default: String = ""): String = value.firstOrNull() ?: default

    private fun findElementByType(
        elements: List<DataStringType>,
        element: Elements
    ): DataStringType? {
        return elements.find { it.type == element.key }
    }

    private fun getCardholderNameField(typedRecord: TypedRecord): DataStringType? {
        // The match compares translated labels with the localized cardholder-name string. For
        // example, a Text field whose label translates to that string in the current locale is
        // chosen, and the first such field wins.
        val stfCardHolderName = resourceProvider.getString(R.string.stf_cardholderName)
        return getRecordFieldList(typedRecord).firstOrNull {
            it.type == Types.Text.typeName && it.label.getTranslatedLabel() == stfCardHolderName
        }
    }

    /**
     * A null label stays null, so it never equals the cardholder-name string.
     */
    private fun String?.getTranslatedLabel(): String? {
        return this?.let {
            recordTypeFieldUtils.getTranslatedLabel(it, resourceProvider)
        }
    }

    private fun getPinField(typedRecord: TypedRecord): DataStringType? {
        // Only the first PIN-typed string field is used, and any later ones are ignored.
        return getRecordFieldList(typedRecord).firstOrNull { it.type == KnownFields.PinCode.id }
    }

    /**
     * A record of the standard PaymentCard template is searched in fields only. Any other record
     * type is searched in custom only, so a PIN in fields of a non-template record is not found.
     */
    private fun getRecordFieldList(typedRecord: TypedRecord) =
        if (typedRecord.type == RecordTypes.StandardTemplates.PaymentCard.id)
            typedRecord.fields.filterIsInstance<DataStringType>()
        else typedRecord.custom.filterIsInstance<DataStringType>()

    private fun createDataStringType(fieldType: String): DataStringType {
        // The one-element list ensures firstValueOrDefault yields an empty string rather than
        // relying on its default.
        return DataStringType(fieldType, mutableListOf(""))
    }

    companion object {
        /**
         * Wires the default collaborators, with only the resource provider depending on the given
         * context.
         */
        fun newInstance(context: Context): PaymentCardDataHelper {
            return PaymentCardDataHelper(
                TypedRecordProcessor(),
                LoginStatus.INSTANCE,
                AndroidResourceProvider(context),
                RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance())
            )
        }
    }
}
