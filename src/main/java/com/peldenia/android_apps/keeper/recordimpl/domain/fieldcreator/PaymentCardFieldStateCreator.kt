/*
 * Builds detail and edit UI states for a payment card field, splitting one field value into card
 * number, CVV and expiration subfields. Both paths extract the card through the data mapper and
 * derive one parent id from the field id. The subfields get indices 1 (number), 2 (CVV) and 3
 * (expiration) under that parent. The expiration date is formatted per mode, with toUiDate for
 * display and toCompactDate for editing.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PaymentCardFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.ui.PaymentCardExpirationDateUiMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CardNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CvvEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ExpirationDateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardCvvDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardExpirationDateDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class PaymentCardFieldStateCreator(
    private val dataMapper: PaymentCardFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val resourceProvider: ResourceProvider,
    private val expirationDateUiMapper: PaymentCardExpirationDateUiMapper
) : FieldStateCreator {

    /**
     * These labels are resolved once when the creator is constructed and reused on every call; the
     * expiration labels are looked up on each call instead.
     */
    private val cardNumberLabel = resourceProvider.getString(R.string.card_number)
    private val cvvLabel = resourceProvider.getString(R.string.cvv_header)

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): PaymentCardDetailFieldState? {
        val paymentCard = extractCardData(params.fieldData)
        // Returns null only when all three parts are blank. A card with just an expiration date
        // still gets a row, with empty number and CVV subfields.
        if (paymentCard.cardNumber.isBlank() && paymentCard.cardExpirationDate.isBlank() && paymentCard.cardSecurityCode.isBlank()) return null
        val fieldId = fieldStateCreatorHelper.createFieldId(params.fieldId)
        // Every subfield gets a default mask state; unlike the password creator, no permission or
        // domain-privacy input affects masking here.
        return PaymentCardDetailFieldState(
            id = fieldId,
            cardNumberFieldState = PaymentCardNumberDetailFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(1, fieldId),
                title = cardNumberLabel,
                cardNumber = paymentCard.cardNumber,
                maskState = RecordDetailMaskState()
            ),
            cvvFieldState = PaymentCardCvvDetailFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(2, fieldId),
                title = cvvLabel,
                cvv = paymentCard.cardSecurityCode,
                maskState = RecordDetailMaskState()
            ),
            expirationDateFieldState = PaymentCardExpirationDateDetailFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(3, fieldId),
                title = resourceProvider.getString(R.string.kfg_expire),
                expirationDate = expirationDateUiMapper.toUiDate(paymentCard.cardExpirationDate),
                maskState = RecordDetailMaskState()
            )
        )
    }

    /**
     * Always returns a state, even when every part is blank; only the detail path drops empty
     * cards.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): PaymentCardEditFieldState {
        val paymentCard = extractCardData(params.fieldData)
        val fieldId = fieldStateCreatorHelper.createFieldId(params.fieldId)
        // The expiration subfield takes no mask state, unlike the number and CVV subfields. The
        // draggable and deletable flags come from the helper, based on whether the field is
        // custom.
        return PaymentCardEditFieldState(
            id = fieldId,
            cardNumberFieldState = CardNumberEditFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(1, fieldId),
                label = cardNumberLabel,
                cardNumber = paymentCard.cardNumber,
                maskState = RecordEditMaskState()
            ),
            cvvFieldState = CvvEditFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(2, fieldId),
                label = cvvLabel,
                cvv = paymentCard.cardSecurityCode,
                maskState = RecordEditMaskState()
            ),
            expirationDateFieldState = ExpirationDateEditFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(3, fieldId),
                label = resourceProvider.getString(R.string.vault_cc_exp_w_format),
                expirationDate = expirationDateUiMapper.toCompactDate(paymentCard.cardExpirationDate)
            ),
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField)
        )
    }

    /**
     * Shared by both paths, so detail and edit read the card from the field data the same way.
     */
    private fun extractCardData(fieldData: FieldTypeJsonData) = dataMapper.extractPaymentCardData(fieldData)
}
