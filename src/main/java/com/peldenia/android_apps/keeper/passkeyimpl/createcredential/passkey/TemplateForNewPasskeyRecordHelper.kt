/*
 * Chooses which enforced record template a new passkey record should use for a given user. It
 * loads the user's enforced templates through EnforcedRecordTemplateHelper and returns the
 * standard login template if one is enforced. Otherwise it falls back to the first enforced custom
 * template whose fields can hold the passkey data. It returns null when nothing is enforced or no
 * template qualifies, and it must be called off the UI thread.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.passkeyimpl.util.EnforcedRecordTemplateHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import javax.inject.Inject

class TemplateForNewPasskeyRecordHelper @Inject constructor(
    private val enforcedRecordTemplateHelper: EnforcedRecordTemplateHelper,
    private val coreUtilsFacade: CoreUtilsFacade
) {
    /**
     * Prefers the enforced standard login template; otherwise picks the first enforced custom
     * template that has a passkey field or login, password and url fields.
     */
    fun getTemplateForPasskeyRecord(userId: Int): EnforcedRecordTemplate? {
        // Throws IllegalArgumentException when called on the UI thread, so callers must run this
        // on a background thread.
        require(!coreUtilsFacade.isUiThread())

        return getEnforcedRecordTemplates(userId).let {
            if (it.isEmpty()) {
                null
            } else {
                it.firstOrNull {
                    isLoginStandardTemplate(it)
                } ?: it.filter {
                    it.template.id == RecordTypes.StandardTemplates.CustomTemplate.id
                }.firstOrNull {
                    val fields = it.fields
                    var hasLoginField = false
                    var hasPasswordField = false
                    var hasUrlField = false
                    var hasEnoughFields = false
                    // Flags accumulate across the whole field list, so field order does not
                    // matter. For example, login, url and password qualify after the third field,
                    // login and password alone do not, and a single passkey field qualifies at
                    // once.
                    fields.forEach { enforcedFieldTemplate ->
                        if (enforcedFieldTemplate.fieldId == FieldTypes.FieldIds.Passkey.fieldId) {
                            hasEnoughFields = true
                            // This return only skips to the next field, like continue. Because
                            // hasEnoughFields is never reset, the template stays qualified.
                            return@forEach
                        }
                        if (enforcedFieldTemplate.fieldId == FieldTypes.FieldIds.Login.fieldId) {
                            hasLoginField = true
                        }
                        if (enforcedFieldTemplate.fieldId == FieldTypes.FieldIds.Password.fieldId) {
                            hasPasswordField = true
                        }
                        if (enforcedFieldTemplate.fieldId == FieldTypes.FieldIds.Url.fieldId) {
                            hasUrlField = true
                        }
                        if (hasLoginField && hasPasswordField && hasUrlField) {
                            hasEnoughFields = true
                        }
                    }

                    hasEnoughFields
                }
            }
        }
    }

    private fun isLoginStandardTemplate(enforcedRecordTemplate: EnforcedRecordTemplate): Boolean {
        return enforcedRecordTemplate.template.id == RecordTypes.StandardTemplates.Login.id
    }

    private fun getEnforcedRecordTemplates(userId: Int) =
        enforcedRecordTemplateHelper.getEnforcedRecordTemplates(userId)
}
