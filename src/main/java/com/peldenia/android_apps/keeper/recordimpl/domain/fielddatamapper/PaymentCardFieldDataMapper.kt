/*
 * Reads and writes the card number, expiration date and security code of a payment card field held
 * as DataMultiple. Both directions match elements by the type strings in the companion object and
 * go through StringFieldDataMapper, which only touches the first string of an element.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class PaymentCardFieldDataMapper(private val stringMapper: StringFieldDataMapper) {

    /**
     * Only card number, expiration date and security code are rewritten, each as the first string
     * of its element. Other elements are kept via clone. Input that is not DataMultiple comes
     * back unchanged.
     */
    fun withPaymentCardData(fieldData: PaymentCardFieldData, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        if (jsonData !is DataMultiple) return jsonData
        val updatedValues =
            jsonData.value.map { value ->
                when (value.type) {
                    cardNumberKey -> {
                        setStringValue(fieldData.cardNumber, value)
                    }

                    cardExpirationDateKey -> {
                        setStringValue(fieldData.cardExpirationDate, value)
                    }

                    cardSecurityCodeKey -> {
                        setStringValue(fieldData.cardSecurityCode, value)
                    }

                    else -> {
                        value.clone()
                    }
                }
            }
        // copy gives a new DataMultiple with the rebuilt list, and the input list is left as it
        // was, since matched elements are changed on clones.
        return jsonData.copy(value = updatedValues.toMutableList())
    }

    fun setStringValue(value: String, jsonData: FieldTypeJsonData): FieldTypeJsonData =
        stringMapper.replaceValue(value, jsonData)

    fun getStringValue(jsonData: FieldTypeJsonData): String = stringMapper.getFirstValue(jsonData)

    /**
     * Every part defaults to "", so a non-DataMultiple input or a card with no security-code
     * element gives empty strings; a repeated element type keeps the last element's first string.
     */
    fun extractPaymentCardData(jsonData: FieldTypeJsonData): PaymentCardFieldData {
        var cardNumber = ""
        var cardExpirationDate = ""
        var cardSecurityCode = ""
        if (jsonData is DataMultiple) {
            jsonData.value.forEach { value ->
                when (value.type) {
                    cardNumberKey -> {
                        cardNumber = getStringValue(value)
                    }

                    cardExpirationDateKey -> {
                        cardExpirationDate = getStringValue(value)
                    }

                    cardSecurityCodeKey -> {
                        cardSecurityCode = getStringValue(value)
                    }
                }
            }
        }
        // Named arguments keep each value on its property even though the order differs from the
        // extraction order.
        return PaymentCardFieldData(
            cardNumber = cardNumber,
            cardSecurityCode = cardSecurityCode,
            cardExpirationDate = cardExpirationDate
        )
    }

    /**
     * Keys are read once from FieldTypes and shared by the write and read paths, so a renamed
     * element type changes both.
     */
    private companion object {
        val cardNumberKey = FieldTypes.Elements.CardNumber.typeName
        val cardExpirationDateKey = FieldTypes.Elements.CardExpirationDate.typeName
        val cardSecurityCodeKey = FieldTypes.Elements.CardSecurityCode.typeName
    }
}
