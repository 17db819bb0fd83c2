package com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypeSelectorBinding

class RecordTypeSelectorControl : RelativeLayout {

    private val binding = RecordtypeSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Keyed by template id but looked up by typeName. Any name without a matching id is shown as a
     * custom type.
     */
    private val standardTemplateMap = RecordTypes.StandardTemplates.values().associateBy { it.id }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {}

    fun setRecordType(recordTypeTemplate: EnforcedRecordTemplate) = with(recordTypeTemplate) {
        // A null or blank custom label falls back to the template's string resource.
        val dropdownLabel = if (customLabel.isNullOrBlank()) {
            context.getText(label)
        } else {
            customLabel
        }
        configureDropdown(dropdownLabel, icon)
    }

    /**
     * The listener goes to the dropdown box and its end icon rather than this layout, so tapping
     * either fires it.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.dropdownBox.setOnClickListener(listener)
        binding.dropdownBoxLayout.setEndIconOnClickListener(listener)
    }

    /**
     * The [RecordTemplate] applies to both standard and custom record types.
     * For standard types, the label assigned will be read from the string resource.
     * For custom types, the type name will be used.
     */
    fun setRecordType(recordType: RecordTemplate) {
        // Standard types show a localized label and their own icon. Others show the raw type name
        // with the custom icon.
        val recordTypeTemplate = standardTemplateMap[recordType.typeName]
        if (recordTypeTemplate == null) {
            //if custom record type
            configureDropdown(recordType.typeName, R.drawable.ic_custom_record_filled)
        } else {
            //if standard record type
            configureDropdown(context.getText(recordTypeTemplate.label), recordTypeTemplate.icon)
        }
    }

    /**
     * For cases when we only have the name of the new record type and not the entire [RecordTemplate]
     */
    fun setRecordTypeString(recordType: String) {
        configureDropdown(recordType, R.drawable.ic_custom_record_filled)
    }

    private fun configureDropdown(string: CharSequence?, drawableId: Int) {
        binding.apply {
            dropdownBox.setText(string)
            dropdownBoxLayout.setStartIconDrawable(drawableId)
        }
    }

    /**
     * This is the displayed text, which for standard types is the localized label rather than the
     * type name.
     */
    fun getSelectedItemText(): String {
        return binding.dropdownBox.text.toString()
    }
}
