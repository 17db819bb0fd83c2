/*
 * Gathers the URL strings currently entered on the record screen. It reads the UrlFieldType view
 * among the default fields first, then custom fields of type Url from the adapter. It keeps that
 * order and drops null or blank values.
 */
package com.peldenia.android_apps.keeper.recordtype.ui

import androidx.core.view.children
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes.UrlFieldType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class RecordTypeGetUrlsHelper(
    private val binding: FragmentTypedRecordBinding,
    private val fieldsAdapter: RecordTypeFieldsAdapter
) {
    fun getAllUrlValuesFromUi(): List<String> {
        val urlsFromUi = mutableListOf<String>()
        // default record UI
        binding.fieldsLayout.children.find { it is UrlFieldType }?.let {
            val url = (it as UrlFieldType).url
            if (!url.isNullOrBlank())
                urlsFromUi.add(url)
        }
        // custom fields urls
        val urlsFromCustomFields =
            fieldsAdapter.getCustomFieldData().filter { it.baseField.fieldType == FieldTypes.Types.Url }
                .map { (it.jsonData as? DataStringType)?.value?.firstOrNull() }
                .filterNotNull()
                .filter { it.isNotBlank() }
        urlsFromUi.addAll(urlsFromCustomFields)
        return urlsFromUi
    }
}
