/*
 * Builds the editable views for a payment card record in a caller-supplied ViewGroup: a title
 * first, then fields for the card, the cardholder name and the PIN. loadPaymentCardFieldsToUi
 * drives the work. It resets the collected views and creates each one through
 * RecordTypeFieldCreator. It adds any missing field data to the record, then binds each view to
 * that data and to the shared edit-state LiveData. canSave checks the views collected by the last
 * load.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtype.RecordTypeFieldCreator
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.ScanPaymentCardClickInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PaymentCardFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.TitleFieldType

/**
 * A class responsible for configuring the payment card fields of a [TypedRecord].
 */
class CreatePaymentCardDialogFieldDelegate(
    private val context: Context,
    private val editViewState: LiveData<Boolean>,
    private val viewLifecycleOwner: LifecycleOwner,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val recordTypeFieldCreator: RecordTypeFieldCreator,
    private val scanPaymentCardClickInteractor: ScanPaymentCardClickInteractor
) {
    private val resourceProvider: ResourceProvider = AndroidResourceProvider(context.applicationContext)
    /**
     * Holds the views from the most recent load in display order, with the title first.
     */
    private val fields: MutableList<BaseFieldType<*>> = mutableListOf()

    /**
     * Returns true when every loaded field can be saved.
     */
    fun canSave(): Boolean {
        // On an empty list, as before any load, all returns true.
        return fields.all { it.canSave() }
    }

    fun loadPaymentCardFieldsToUi(viewGroup: ViewGroup, typedRecord: TypedRecord) {
        // Resets the list so that canSave judges only the fields from this load.
        fields.clear()

        val titleField: BaseFieldType<*> = createTitleField(viewGroup, typedRecord)
        viewGroup.addView(titleField) // Title is not within typedRecord.fields
        fields.add(titleField)

        val baseFieldToFieldTypeJsonDataPairs: List<Pair<BaseField, FieldTypeJsonData>> = getBaseFields()
        for (pair: Pair<BaseField, FieldTypeJsonData> in baseFieldToFieldTypeJsonDataPairs) {
            // When the creator returns null for a field, that field is left out of the list, the
            // record and the layout.
            val fieldType: BaseFieldType<*>? = getBaseFieldType(
                baseField = pair.first,
                container = null
            )
            if (fieldType != null) {
                fields.add(fieldType)
                // The contains check stops a repeated load of the same record from appending an
                // equal entry a second time.
                if (!typedRecord.fields.contains(pair.second)) {
                    typedRecord.fields.add(pair.second)
                }
                // Configuration happens before addView, so the view is already bound and labeled
                // when it enters the layout.
                configureField(pair.first, fieldType, pair.second, typedRecord.title)
                viewGroup.addView(fieldType)
            }
        }
    }

    // If you want to modify/add/remove what fields will be in this RecordType template, modify this list.
    private fun getBaseFields(): List<Pair<BaseField, FieldTypeJsonData>> {
        // These three fields are passed in this order to the template util with a null second
        // argument. The loop above then handles the returned pairs in their returned order.
        val baseFieldsSorted: List<BaseField> = listOf(
            paymentCardBaseField(),
            cardholderNameBaseField(),
            pinBaseField()
        )
        val baseFieldToFieldTypeJsonDataPairs: List<Pair<BaseField, FieldTypeJsonData>> = recordTypeTemplateUtil.getFieldDataMapFromTemplate(baseFieldsSorted, null)
        return baseFieldToFieldTypeJsonDataPairs
    }

    private fun configureField(
        field: BaseField,
        fieldType: BaseFieldType<*>,
        fieldTypeJsonData: FieldTypeJsonData,
        recordTitle: String
    ) {
        // An UnknownType entry is treated as a DataMultiple, and the view binds to index 1 of its
        // value. That entry must be a DataMultiple with at least two elements, or the cast or the
        // index throws.
        if (fieldTypeJsonData.type != FieldTypes.Elements.UnknownType.key) {
            fieldType.setDataBinding(fieldTypeJsonData)
        }
        else {
            fieldType.setDataBinding((fieldTypeJsonData as DataMultiple).value[1])
        }
        fieldType.setField(field, recordTitle)
        fieldType.setLayoutParams(RecordTypeFieldsAdapter.standardLayout)
        setFieldListeners(fieldType)
        fieldType.setViewState(editViewState, viewLifecycleOwner)
        recordTypeFieldCreator.setFieldAttributes(
            fieldType,
            fieldTypeJsonData.label,
            fieldTypeJsonData.type,
            recordTitle
        )
    }

    private fun setFieldListeners(fieldType: BaseFieldType<*>) {
        // Only PaymentCardFieldType gets extra wiring, which is the scan-card interactor; every
        // other type is left unchanged.
        when (fieldType) {
            is PaymentCardFieldType -> {
                fieldType.scanPaymentCardClickInteractor = scanPaymentCardClickInteractor
            }
        }
    }

    private fun createTitleField(root: ViewGroup, typedRecord: TypedRecord): TitleFieldType {
        // The title view binds to the whole TypedRecord rather than to an entry of its fields
        // list. It gets the same layout and edit state as the other fields.
        val titleField = TitleFieldType(context)
        titleField.setLayoutParams(RecordTypeFieldsAdapter.standardLayout)
        titleField.setDataBinding(typedRecord)
        titleField.setViewState(editViewState, viewLifecycleOwner)
        return titleField
    }

    private fun paymentCardBaseField(): BaseField {
        return BaseField(FieldTypes.Types.PaymentCard.typeName, FieldTypes.Types.PaymentCard)
    }

    private fun cardholderNameBaseField(): BaseField {
        // Unlike the other two fields, this one takes its label from a string resource and passes
        // an explicit null default.
        return BaseField(
            "text",
            FieldTypes.Types.Text,
            default = null,
            label = getString(R.string.stf_cardholderName)
        )
    }

    private fun pinBaseField(): BaseField {
        return BaseField(Fields.KnownFields.PinCode.id, FieldTypes.Types.Secret)
    }

    /**
     * Returns null when RecordTypeFieldCreator cannot build a view for the base field.
     */
    private fun getBaseFieldType(baseField: BaseField, container: ViewGroup?): BaseFieldType<*>? {
        return recordTypeFieldCreator.getField(baseField, context)
    }

    /**
     * Resolved through the application context held by resourceProvider.
     */
    private fun getString(@StringRes id: Int) = resourceProvider.getString(id)
}
