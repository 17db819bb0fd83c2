/*
 * Builds UI states for a field that stores the uid of another payment card record rather than the
 * card data itself. The detail path resolves that uid to a record and shows its number,
 * expiration, CVV, PIN and cardholder name as subfields. The edit path instead builds a dropdown
 * of every payment card record the helper returns, with the referenced card preselected. Both
 * paths share findPaymentCardRecord for the lookup, and createDropdownState and toMenuItemState
 * are public, so callers can build the dropdown from any record list.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.PaymentCardDataHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddPaymentCardMenuItemState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardDropdownState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardMenuItemState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardMenuItemType
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefCardholderNameDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefCvvDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefExpirationDateDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefPinDetailFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class PaymentCardRefFieldStateCreator(
    private val stringFieldDataMapper: StringFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val paymentCardDataHelper: PaymentCardDataHelper,
    private val resourceProvider: ResourceProvider,
    private val fieldDataConverter: FieldDataConverter
) : FieldStateCreator {

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): PaymentCardRefDetailFieldState? {
        // Returns no detail row when the stored uid is blank or the helper finds no record for it.
        val record = findPaymentCardRecord(params.fieldData) ?: return null
        val cardData = paymentCardDataHelper.getPaymentCardDisplay(record)
        // Only the expiration is reshaped, through fieldDataConverter; the other parts are shown
        // exactly as the helper's display data returns them.
        val expiryDate = fieldDataConverter.shortenExpiryDate(cardData.expiration)
        // Only custom fields get an outer title, taken from the referenced card's title; standard
        // fields pass null.
        val fieldLabel = if (params.isCustomField) cardData.title else null
        // Subfield indices under this id are 1 for number, 2 for expiration, 3 for CVV, 4 for PIN
        // and 5 for cardholder name. The cardholder subfield is the only one without a mask state.
        val fieldId = fieldStateCreatorHelper.createFieldId(params.fieldId)
        return PaymentCardRefDetailFieldState(
            id = fieldId,
            outerTitle = fieldLabel,
            cardNumberFieldState = PaymentCardRefNumberDetailFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(1, fieldId),
                title = resourceProvider.getString(R.string.card_number),
                cardNumber = cardData.cardNumber,
                maskState = RecordDetailMaskState()
            ),
            cvvFieldState = PaymentCardRefCvvDetailFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(3, fieldId),
                title = resourceProvider.getString(R.string.cvv_header),
                cvv = cardData.cardSecurityCode,
                maskState = RecordDetailMaskState()
            ),
            expirationDateFieldState = PaymentCardRefExpirationDateDetailFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(2, fieldId),
                title = resourceProvider.getString(R.string.kfg_expire),
                expirationDate = expiryDate,
                maskState = RecordDetailMaskState()
            ),
            pinFieldState = PaymentCardRefPinDetailFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(4, fieldId),
                title = resourceProvider.getString(R.string.ext_pin_code),
                pin = cardData.pin,
                maskState = RecordDetailMaskState()
            ),
            cardholderNameFieldState = PaymentCardRefCardholderNameDetailFieldState(
                id = fieldStateCreatorHelper.createSubfieldId(5, fieldId),
                title = resourceProvider.getString(R.string.stf_cardholderName),
                cardholderName = cardData.cardholderName
            )
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): PaymentCardRefEditFieldState {
        // Null when the field holds no uid or the referenced record is missing; the dropdown then
        // has no selection.
        val selectedCard = findPaymentCardRecord(params.fieldData)
        // The full list comes from the helper on every edit build, whichever card is selected.
        val paymentCardRecords = paymentCardDataHelper.getPaymentCardRecords()
        val fieldId = fieldStateCreatorHelper.createFieldId(params.fieldId)
        return PaymentCardRefEditFieldState(
            id = fieldId,
            dropdownState = createDropdownState(
                selectedPaymentCardUid = selectedCard?.uid,
                paymentCardRecords = paymentCardRecords,
                isDriveRecord = params.record.isDriveRecord()
            ),
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField)
        )
    }

    /**
     * Maps every record to a menu item, then picks the selection by matching each item id against
     * the uid. A null uid, or one not in the list, leaves the selection null, and with duplicate
     * uids find returns the first match.
     */
    fun createDropdownState(
        selectedPaymentCardUid: String?,
        paymentCardRecords: List<TypedRecord>,
        isDriveRecord: Boolean
    ): PaymentCardDropdownState {
        val menuItems = paymentCardRecords.map {
            toMenuItemState(it)
        }
        val selectedCardState = menuItems.find {
            it.id == selectedPaymentCardUid
        }
        // The add-new entry uses the localized label as both its id and its title.
        val addNewLabel = resourceProvider.getString(R.string.new_payment_card)
        // The dropdown's menu type follows the record being edited, while each item's type follows
        // its own card record.
        return PaymentCardDropdownState(
            selectedCardMenuItemState = selectedCardState,
            addNewCardMenuItemState = AddPaymentCardMenuItemState(id = addNewLabel, title = addNewLabel),
            cardMenuItemStates = menuItems,
            cardMenuType = isDriveRecord.toMenuItemType()
        )
    }

    /**
     * Both id and paymentCardRecordUid hold the record uid, and createDropdownState matches the
     * selection against id. The card number comes from the helper's display data.
     */
    fun toMenuItemState(paymentCardRecord: TypedRecord): PaymentCardMenuItemState {
        val cardData = paymentCardDataHelper.getPaymentCardDisplay(paymentCardRecord)
        return PaymentCardMenuItemState(
            id = paymentCardRecord.uid,
            paymentCardRecordUid = paymentCardRecord.uid,
            title = paymentCardRecord.title,
            cardNumber = cardData.cardNumber,
            menuItemType = paymentCardRecord.isDriveRecord.toMenuItemType()
        )
    }

    /**
     * Shared by the dropdown and by each item: true gives Drive, false gives Legacy.
     */
    private fun Boolean.toMenuItemType(): PaymentCardMenuItemType = if (this) {
        PaymentCardMenuItemType.Drive
    } else {
        PaymentCardMenuItemType.Legacy
    }

    /**
     * Reads the first string value as the referenced uid, and skips the helper lookup entirely
     * when it is blank.
     */
    private fun findPaymentCardRecord(fieldData: FieldTypeJsonData): TypedRecord? {
        val paymentCardUid = stringFieldDataMapper.getFirstValue(fieldData)
        if (paymentCardUid.isBlank()) return null
        return paymentCardDataHelper.findRecord(paymentCardUid)
    }
}
