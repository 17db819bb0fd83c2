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

/**
 * Builds states for an inline payment card with three subfields: number, CVV and expiration date.
 */
class PaymentCardFieldStateCreator(
    private val dataMapper: PaymentCardFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val resourceProvider: ResourceProvider,
    private val expirationDateUiMapper: PaymentCardExpirationDateUiMapper
) : FieldStateCreator {

    /**
     * These labels are resolved once, when the creator is built. The expiration label is looked up
     * on each call instead.
     */
    private val cardNumberLabel = resourceProvider.getString(R.string.card_number)
    private val cvvLabel = resourceProvider.getString(R.string.cvv_header)

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): PaymentCardDetailFieldState? {
        val paymentCard = extractCardData(params.fieldData)
        // An empty card produces no detail field. The edit path always returns a state so the user
        // can fill it in.
        if (paymentCard.isEmpty()) return null
        val fieldId = fieldStateCreatorHelper.createFieldId(params.fieldId)
        // Subfields get ids 1 (number), 2 (CVV) and 3 (expiration) under the parent id. All mask
        // states use their defaults.
        return PaymentCardDetailFieldState(
            fieldId = fieldId,
            cardNumberField = PaymentCardNumberDetailFieldState(
                fieldId = fieldStateCreatorHelper.createSubfieldId(1, fieldId),
                label = cardNumberLabel,
                value = paymentCard.cardNumber,
                maskState = RecordDetailMaskState()
            ),
            cvvField = PaymentCardCvvDetailFieldState(
                fieldId = fieldStateCreatorHelper.createSubfieldId(2, fieldId),
                label = cvvLabel,
                value = paymentCard.cvv,
                maskState = RecordDetailMaskState()
            ),
            expirationDateField = PaymentCardExpirationDateDetailFieldState(
                fieldId = fieldStateCreatorHelper.createSubfieldId(3, fieldId),
                label = resourceProvider.getString(R.string.kfg_expire),
                value = expirationDateUiMapper.toUiDate(paymentCard.expirationDate),
                maskState = RecordDetailMaskState()
            )
        )
    }

    /**
     * Never null, even for an empty card. The expiration date uses the compact format, under a
     * label that includes the format, while the detail view uses the UI date form. No
     * isAddToProhibited value is passed here.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): PaymentCardEditFieldState {
        val paymentCard = extractCardData(params.fieldData)
        val fieldId = fieldStateCreatorHelper.createFieldId(params.fieldId)
        return PaymentCardEditFieldState(
            fieldId = fieldId,
            cardNumberField = CardNumberEditFieldState(
                fieldId = fieldStateCreatorHelper.createSubfieldId(1, fieldId),
                label = cardNumberLabel,
                value = paymentCard.cardNumber,
                maskState = RecordEditMaskState()
            ),
            cvvField = CvvEditFieldState(
                fieldId = fieldStateCreatorHelper.createSubfieldId(2, fieldId),
                label = cvvLabel,
                value = paymentCard.cvv,
                maskState = RecordEditMaskState()
            ),
            expirationDateField = ExpirationDateEditFieldState(
                fieldId = fieldStateCreatorHelper.createSubfieldId(3, fieldId),
                label = resourceProvider.getString(R.string.vault_cc_exp_w_format),
                value = expirationDateUiMapper.toCompactDate(paymentCard.expirationDate)
            ),
            isMasked = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            isAddToEnabled = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField)
        )
    }

    private fun extractCardData(fieldData: FieldTypeJsonData) = dataMapper.extractPaymentCardData(fieldData)
}
