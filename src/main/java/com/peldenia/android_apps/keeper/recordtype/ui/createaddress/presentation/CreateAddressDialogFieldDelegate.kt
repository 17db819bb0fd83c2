/*
 * Builds the editing views for an address record inside a ViewGroup: first a title view bound to
 * the whole TypedRecord, then one view for each template field that RecordTypeFieldCreator can
 * build. Each field's JSON data is appended to the record's field list when it isn't already
 * there, and the view is bound to that same object, so edits in the view land in the record. Every
 * created view is kept in `fields`, which is what canSave checks, so loadAddressFieldsToUi has to
 * run first for canSave to mean anything.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtype.RecordTypeFieldCreator
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.TitleFieldType

class CreateAddressDialogFieldDelegate(
    private val context: Context,
    private val editViewState: LiveData<Boolean>,
    private val viewLifecycleOwner: LifecycleOwner,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val recordTypeFieldCreator: RecordTypeFieldCreator,
) {
    /**
     * Holds the title view followed by the template field views, in the order they were added to
     * the layout.
     */
    private val fields = mutableListOf<BaseFieldType<*>>()

    /**
     * True only when every created view reports it can save; with no views loaded the list is
     * empty and `all` returns true.
     */
    fun canSave(): Boolean {
        return fields.all { it.canSave() }
    }

    fun loadAddressFieldsToUi(
        viewGroup: ViewGroup,
        typedRecord: TypedRecord
    ) {
        // Without this reset, views from an earlier load would still be checked by canSave.
        fields.clear()
        createTitleField(viewGroup, typedRecord).let {
            viewGroup.addView(it)
            fields.add(it)
        }

        for (fieldDataPair in getBaseFields()) {
            val (baseField, fieldJsonData) = fieldDataPair
            // A field the creator can't build a view for is skipped entirely: it isn't added to
            // the record, to `fields` or to the layout.
            val typedField = getBaseFieldType(baseField, container = null) ?: continue
            fields.add(typedField)
            // The check stops a second load of the same record from appending a duplicate entry.
            if (!typedRecord.fields.contains(fieldJsonData)) {
                typedRecord.fields.add(fieldJsonData)
            }
            configureField(baseField, typedField, fieldJsonData, typedRecord.title)
            viewGroup.addView(typedField)
        }
    }

    /**
     * The template holds a single Address field; dataFields is null, so each pair's data comes
     * from the template alone.
     */
    private fun getBaseFields(): List<Pair<BaseField, FieldTypeJsonData>> {
        val paymentCardBaseFieldList = listOf(
            paymentAddressField(),
        )
        return recordTypeTemplateUtil.getFieldDataMapFromTemplate(
            templateFields = paymentCardBaseFieldList,
            dataFields = null,
        )
    }

    private fun configureField(
        baseField: BaseField,
        baseFieldType: BaseFieldType<*>,
        fieldTypeJsonData: FieldTypeJsonData,
        recordTitle: String
    ) {
        // Binding comes first, then the field, layout, view state and finally the creator's label
        // and type attributes.
        if (fieldTypeJsonData.type != FieldTypes.Elements.UnknownType.key) {
            baseFieldType.setDataBinding(fieldTypeJsonData)
        } else {
            // Unknown field types bind to the second value of the multi-value data
            baseFieldType.setDataBinding((fieldTypeJsonData as DataMultiple).value[1])
        }
        baseFieldType.apply {
            setField(baseField, recordTitle)
            setLayoutParams(RecordTypeFieldsAdapter.standardLayout)
            this.setViewState(editViewState, viewLifecycleOwner)
        }
        recordTypeFieldCreator.setFieldAttributes(
            fieldType = baseFieldType,
            label = fieldTypeJsonData.label,
            typeName = fieldTypeJsonData.type,
            recordTitle = recordTitle
        )
    }

    private fun createTitleField(
        container: ViewGroup,
        addressRecord: TypedRecord
    ) = TitleFieldType(context).apply {
        this.setLayoutParams(RecordTypeFieldsAdapter.standardLayout)
        this.setDataBinding(addressRecord)
        this.setViewState(editViewState, viewLifecycleOwner)
    }

    private fun paymentAddressField() = BaseField(
        FieldTypes.Types.Address.typeName,
        FieldTypes.Types.Address
    )

    /**
     * Null means the creator has no view for this field, which the load loop skips.
     */
    private fun getBaseFieldType(baseField: BaseField, container: ViewGroup?): BaseFieldType<*>? =
        recordTypeFieldCreator.getField(baseField, context)
}
