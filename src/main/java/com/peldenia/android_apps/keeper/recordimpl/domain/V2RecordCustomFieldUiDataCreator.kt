/*
 * Builds display rows from a JSON array of custom fields. The mapper parses the array, link-like
 * values go through StringUtil.convertToHttps, and names containing the localized password keyword
 * set isPasswordField.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import android.text.util.Linkify
import android.util.Patterns
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import org.json.JSONArray
import java.util.Locale

class V2RecordCustomFieldUiDataCreator(
    private val customFieldMapper: V2RecordCustomFieldMapper,
    private val resourceProvider: ResourceProvider,
    private val userLocale: UserLocale,
) {

    fun createUiDataList(customFieldsJson: JSONArray): List<V2CustomFieldUiData> {
        val customFields = customFieldMapper.parseCustomFields(customFieldsJson)
        return customFields.map { customField ->
            V2CustomFieldUiData(
                name = customField.name,
                value = if (isLinkableUrl(customField.value)) {
                    // Only values accepted by isLinkableUrl go through convertToHttps; all others are
                    // shown unchanged.
                    StringUtil.convertToHttps(customField.value, false)
                } else {
                    customField.value
                },
                isPasswordField = isPasswordTitle(customField.name)
            )
        }
    }

    private fun isPasswordTitle(title: String): Boolean {
        val passwordKeyword = resourceProvider.getString(R.string.password)
        // Only the name is lowercased, with the user's locale, and the keyword is matched as a
        // substring exactly as returned, so "Admin Password" matches "password".
        return title.lowercase(userLocale.locale).contains(passwordKeyword)
    }

    private fun isLinkableUrl(value: String): Boolean {
        // IP addresses only count as links when they start with a scheme
        return ValidateUtil.matchesFilter(Patterns.WEB_URL, Linkify.sUrlMatchFilter, value) &&
                (!Patterns.IP_ADDRESS.matcher(value).find() || value.lowercase(Locale.getDefault()).startsWith("http"))
    }
}
