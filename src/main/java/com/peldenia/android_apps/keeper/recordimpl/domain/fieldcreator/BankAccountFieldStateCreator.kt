/*
 * Builds detail and edit UI states for a bank account field made of account type, routing number
 * and account number parts. On the edit screen it adds an other-type text part when the type is
 * the other option. The data mapper parses the stored JSON on each call. The detail path resolves
 * the shown type through the field data converter, while the edit path offers a three-item type
 * dropdown of localized strings. Sub-field ids are indexes under the parent id, and the optional
 * other-type part shifts the later indexes by one. Two public methods let callers add an
 * other-type part later and test a type string against the other label.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BankAccountFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BankAccountFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeDropdownState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeMenuItemState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankOtherTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankRoutingNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankRoutingNumberEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class BankAccountFieldStateCreator(
    private val dataMapper: BankAccountFieldDataMapper,
    private val helper: FieldStateCreatorHelper,
    private val resourceProvider: ResourceProvider,
    private val fieldDataConverter: FieldDataConverter,
) : FieldStateCreator {

    /**
     * Resource id given to the helper for the parent title, which is used only for custom fields.
     */
    private val labelResId = R.string.rt_label_bankAccount
    /**
     * Resolved once at construction and reused for every state this instance builds.
     */
    private val accountTypeLabel: String = resourceProvider.getString(R.string.account_type)
    private val accountNumberLabel: String = resourceProvider.getString(R.string.ext_account_number)
    private val routingNumberLabel: String = resourceProvider.getString(R.string.ext_routing_number)

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): BankAccountDetailFieldState? {
        val bankAccountFieldData = readFieldData(params.fieldData)
        // Nothing is shown when isAllBlank reports true.
        if (bankAccountFieldData.isAllBlank()) {
            return null
        }

        // The converter receives both the type and the other-type text, so the detail screen shows
        // one resolved string rather than two parts.
        val accountTypeString = fieldDataConverter.resolveAccountType(bankAccountFieldData.accountType, bankAccountFieldData.otherType)
        // A fresh default mask state is shared by the routing and account numbers, and the type
        // part takes none. On this screen the privacy screen flag is not read.
        val detailMaskState = RecordDetailMaskState()

        val parentFieldId = helper.createFieldId(params.fieldId)
        // Only custom fields get an outer title; standard ones pass null.
        val parentFieldTitle = if (params.isCustomField) {
            helper.getDetailLabel(params, labelResId)
        } else {
            null
        }
        return BankAccountDetailFieldState(
            id = parentFieldId,
            outerTitle = parentFieldTitle,
            accountTypeFieldState = BankAccountTypeDetailFieldState(
                id = helper.createSubfieldId(1, parentFieldId),
                title = accountTypeLabel,
                accountType = accountTypeString,
            ),
            routingNumberFieldState = BankRoutingNumberDetailFieldState(
                id = helper.createSubfieldId(2, parentFieldId),
                title = routingNumberLabel,
                routingNumber = bankAccountFieldData.routingNumber,
                maskState = detailMaskState,
            ),
            accountNumberFieldState = BankAccountNumberDetailFieldState(
                id = helper.createSubfieldId(3, parentFieldId),
                title = accountNumberLabel,
                accountNumber = bankAccountFieldData.accountNumber,
                maskState = detailMaskState,
            ),
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): BankAccountEditFieldState {
        val bankAccountFieldData = readFieldData(params.fieldData)
        val parentFieldId = helper.createFieldId(params.fieldId)
        val parentFieldTitle = if (params.isCustomField) {
            helper.getEditLabel(params, labelResId)
        } else {
            null
        }

        // Decided by comparing the stored type with the localized other label, as
        // isOtherAccountType does.
        val isOtherType = isOtherAccountType(bankAccountFieldData.accountType)

        // Child field order: 1. Account Type, 2. Other Type, 3. Routing Number, 4. Account Number
        // => "Other Type" field is added when needed
        val subfieldIdCount = 1 + if (isOtherType) 1 else 0

        // The type part always sits at index 1.
        val accountTypeField = BankAccountTypeEditFieldState(
            id = helper.createSubfieldId(1, parentFieldId),
            label = accountTypeLabel,
            typeDropdownState = buildTypeDropdownState(bankAccountFieldData.accountType),
        )

        // The other-type part takes index 2 only when it is present.
        val otherEditField = if (isOtherType) {
            createOtherTypeField(
                fieldId = helper.createSubfieldId(2, parentFieldId),
                otherType = bankAccountFieldData.otherType,
            )
        } else {
            null
        }

        // Routing and account numbers follow the optional part. Without it, subfieldIdCount is 1,
        // giving indexes 2 and 3. With it, the count is 2, giving indexes 3 and 4.
        return BankAccountEditFieldState(
            id = parentFieldId,
            outerTitle = parentFieldTitle,
            accountTypeFieldState = accountTypeField,
            otherTypeFieldState = otherEditField,
            routingNumberFieldState = BankRoutingNumberEditFieldState(
                id = helper.createSubfieldId(subfieldIdCount + 1, parentFieldId),
                label = routingNumberLabel,
                routingNumber = bankAccountFieldData.routingNumber,
            ),
            accountNumberFieldState = BankAccountNumberEditFieldState(
                id = helper.createSubfieldId(subfieldIdCount + 2, parentFieldId),
                label = accountNumberLabel,
                accountNumber = bankAccountFieldData.accountNumber,
            ),
            draggable = helper.isCustomFieldMasked(params.isCustomField),
            deletable = helper.isCustomFieldEnabled(params.isCustomField),
        )
    }

    private fun readFieldData(fieldData: FieldTypeJsonData): BankAccountFieldData = dataMapper.parseFieldData(fieldData)

    /**
     * Offers checking, savings and other, with fixed ids "1" to "3". The selection is matched on
     * the localized text, so a stored type equal to none of the three labels leaves no item
     * selected.
     */
    private fun buildTypeDropdownState(selectedType: String?): BankAccountTypeDropdownState {
        val menuItems = listOf(
            BankAccountTypeMenuItemState(
                id = "1",
                accountType = resourceProvider.getString(R.string.bank_checking),
            ),
            BankAccountTypeMenuItemState(
                id = "2",
                accountType = resourceProvider.getString(R.string.bank_savings),
            ),
            BankAccountTypeMenuItemState(
                id = "3",
                accountType = getOtherTypeLabel(),
            ),
        )

        return BankAccountTypeDropdownState(
            selectedTypeMenuItemState = menuItems.find { it.accountType == selectedType },
            typeMenuItemStates = menuItems,
        )
    }

    private fun createOtherTypeField(
        fieldId: RecordUiFieldId,
        otherType: String,
    ): BankOtherTypeEditFieldState {
        return BankOtherTypeEditFieldState(
            id = fieldId,
            label = accountTypeLabel,
            otherType = otherType,
        )
    }

    /**
     * Builds an empty other-type part for an existing edit state, indexing it one past the current
     * child count. For example, a parent with three children gets index 4.
     */
    fun createDefaultOtherTypeField(bankAccountField: BankAccountEditFieldState): BankOtherTypeEditFieldState {
        val subfieldIdCount = bankAccountField.children.size
        return createOtherTypeField(
            fieldId = helper.createSubfieldId(subfieldIdCount + 1, bankAccountField.id),
            otherType = "",
        )
    }

    private fun getOtherTypeLabel(): String = resourceProvider.getString(R.string.website_other)

    /**
     * A type counts as other only when it exactly equals the localized other label, the same text
     * shown for dropdown item "3".
     */
    fun isOtherAccountType(accountTypeString: String): Boolean {
        return accountTypeString == getOtherTypeLabel()
    }
}
