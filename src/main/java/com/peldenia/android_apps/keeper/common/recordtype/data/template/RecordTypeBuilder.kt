/*
 * Builds record templates from template JSON and looks up the templates saved for the signed-in
 * user. Lookups read one list, loaded lazily from RecordTemplateProcessor on first use for whoever
 * is the local user at that moment. Parsing goes from getRecordTemplate to parseFields and
 * getCategory, then makeField picks a known, excluded or unknown field, and addFieldOptions layers
 * on its per-field JSON settings. The three maps turn JSON strings into enum constants, and
 * strings they don't recognise fall back to a default constant.
 */
package com.peldenia.android_apps.keeper.common.recordtype.data.template

import android.content.Context

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

class RecordTypeBuilder @Inject constructor(
    recordTemplateProcessor: RecordTemplateProcessor,
    loginStatus: LoginStatus,
    private val enforcementHelper: RecordTypeEnforcementHelper
) {
    /**
     * Each map is keyed by the enum's string value, so a lookup is a single hash read instead of a
     * scan over values().
     */
    private val multipleMap = FieldTypes.Multiple.values().associateBy { it.value }
    private val categoryMap = RecordTypes.Categories.values().associateBy { it.value }
    private val lookupMap = FieldTypes.LookUp.values().associateBy { it.value }

    /**
     * Loaded only once, for the user signed in on first access, and not reloaded if that user
     * changes later. It is null when no local user exists, so every reader has to handle null.
     */
    private val recordTemplates: List<RecordTemplate>? by lazy {
        loginStatus.localUser?.let {
            recordTemplateProcessor.getAllRecordTemplates(it.id)
        }
    }

    private val recordTypeLinkUtil: RecordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
    private val recordTypeFieldBuilder: RecordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)

    /**
     * False both when no user was signed in at load time and when the user has no saved templates.
     */
    fun hasRecordTemplates(): Boolean {
        return !recordTemplates.isNullOrEmpty()
    }

    /**
     * Reads the user from LoginStatus.INSTANCE rather than the injected loginStatus, and returns
     * null when no local user exists. Absent JSON arrays give an empty category list and an empty
     * field list.
     */
    fun getRecordTemplate(recordTypeId: Int, jsonObject: JSONObject, scope: Int, scopeVersion: Int): RecordTemplate? {
        return LoginStatus.INSTANCE.localUser?.run {
            RecordTemplate(
                recordTypeId,
                id,
                jsonObject.optString(RecordTypes.TemplateField.Id.key),
                scope,
                getCategory(jsonObject.optJSONArray(RecordTypes.TemplateField.Categories.key)),
                jsonObject.optString(RecordTypes.TemplateField.Description.key),
                parseFields(jsonObject.optJSONArray(RecordTypes.TemplateField.Fields.key)),
                scopeVersion
            )
        }
    }

    /**
     * When several templates share a typeName, the first one in the loaded list wins.
     */
    fun getTemplateByCustomType(type: String): RecordTemplate? {
        return recordTemplates?.firstOrNull { recordTemplate -> recordTemplate.typeName == type }
    }

    fun getRecordTemplate(recordTypes: RecordTypes.StandardTemplates): RecordTemplate? {
        return recordTemplates?.firstOrNull { recordTemplate -> recordTemplate.typeName == recordTypes.id }
    }

    // Falls back to matching the enforced type's custom label when no template has its id
    fun getEnforcedRecordTemplate(enforcedType: EnforcedRecordTemplate): RecordTemplate? {
        return recordTemplates?.firstOrNull { recordTemplate -> recordTemplate.typeName == enforcedType.id }
            ?: recordTemplates?.firstOrNull { recordTemplate -> recordTemplate.typeName == enforcedType.customLabel }
    }

    /**
     * The list may be null here, and handling that case is left to the enforcement helper.
     */
    fun getFilteredRecordTypesFromEnforcement(): List<RecordTemplate> {
        return enforcementHelper.getAllowedTemplates(recordTemplates)
    }

    /**
     * Keeps array order and skips any entry that is not an object or has a blank ref. For example,
     * [{"ref":"a"}, "b", {"ref":" "}] yields one field.
     */
    private fun parseFields(fieldsJson: JSONArray?): List<BaseField> {
        val fieldList = mutableListOf<BaseField>()
        if (fieldsJson == null) {
            return fieldList
        }

        if (fieldsJson.length() > 0) {
            for (i in 0 until fieldsJson.length()) {
                val objectValue = fieldsJson.opt(i)
                if (objectValue is JSONObject) {
                    val ref = objectValue.optString(RecordTypes.TemplateField.Ref.key)
                    if (ref.isNotBlank()) {
                        val field = makeField(ref, objectValue)
                        fieldList.add(field)
                    }
                }
            }
        }
        return fieldList
    }

    /**
     * Non-string or blank entries are dropped, but an unrecognised name is kept as
     * UnknownCategory. For example, ["x-not-mapped", "", 3] yields [UnknownCategory].
     */
    private fun getCategory(categoryArray: JSONArray?): MutableList<RecordTypes.Categories> {
        val categoryList = mutableListOf<RecordTypes.Categories>()

        if (categoryArray == null) {
            return categoryList
        }

        if (categoryArray.length() > 0) {
            for (i in 0 until categoryArray.length()) {
                val objectValue = categoryArray.opt(i)
                if (objectValue is String && objectValue.isNotBlank()) {
                    val categories = categoryMap[objectValue] ?: RecordTypes.Categories.UnknownCategory
                    categoryList.add(categories)
                }
            }
        }

        return categoryList
    }

    /**
     * Known fields take priority, so the excluded list is searched only when the ref matches no
     * known field. Anything else becomes an unknown field that keeps the raw ref.
     */
    private fun makeField(fieldString: String, fieldJson: JSONObject?): BaseField {
        val fieldTitle = Fields.KnownFields.values().firstOrNull { it.id == fieldString }
        val excludedField = if (fieldTitle == null) Fields.ExcludedFields.values().firstOrNull { it.id == fieldString } else null

        val field = when {
            fieldTitle != null -> {
                recordTypeFieldBuilder.getKnownField(fieldTitle)
            }
            excludedField != null -> {
                recordTypeFieldBuilder.getExcludedField(excludedField)
            }
            else -> recordTypeFieldBuilder.getUnknownField(fieldString, null)
        }

        return addFieldOptions(field, fieldJson)
    }

    /**
     * Changes the given field in place and returns it. The label is always overwritten and becomes
     * null when fieldJson is null. Lookup and multiple change only for non-blank strings, and an
     * unrecognised value sets None.
     */
    private fun addFieldOptions(field: BaseField, fieldJson: JSONObject?): BaseField {
        field.label = fieldJson?.optString(RecordTypes.TemplateField.Label.key)

        val fieldLookup = fieldJson?.optString(RecordTypes.TemplateField.Lookup.key)
        if (fieldLookup?.isNotBlank() == true) {
            field.lookup = lookupMap[fieldLookup] ?: FieldTypes.LookUp.None
        }

        val fieldMultiple = fieldJson?.optString(RecordTypes.TemplateField.Multiple.key)
        if (fieldMultiple?.isNotBlank() == true) {
            field.multiple = multipleMap[fieldMultiple] ?: FieldTypes.Multiple.None
        }

        // isNull is true for a missing key as well as JSON null, so the getters below only run
        // when a value is present. A value of the wrong type makes them throw JSONException.
        if (fieldJson?.isNull(RecordTypes.TemplateField.Default.key) == false) {
            field.default = fieldJson.getString(RecordTypes.TemplateField.Default.key)
        }

        if (fieldJson?.isNull(RecordTypes.TemplateField.Readonly.key) == false) {
            field.readonly = fieldJson.getBoolean(RecordTypes.TemplateField.Readonly.key)
        }

        if (fieldJson?.isNull(RecordTypes.TemplateField.Required.key) == false) {
            field.required = fieldJson.getBoolean(RecordTypes.TemplateField.Required.key)
        }

        if (fieldJson?.isNull(RecordTypes.TemplateField.PrivacyScreen.key) == false) {
            field.privacy = fieldJson.getBoolean(RecordTypes.TemplateField.PrivacyScreen.key)
        }

        if (fieldJson?.isNull(RecordTypes.TemplateField.EnforceGeneration.key) == false) {
            field.enforceGeneration = fieldJson.getBoolean(RecordTypes.TemplateField.EnforceGeneration.key)
        }

        // Throws if complexity is present but is not a JSON object.
        if (fieldJson?.isNull(RecordTypes.TemplateField.Complexity.key) == false) {
            val complexityJson = fieldJson.getJSONObject(RecordTypes.TemplateField.Complexity.key)
            field.complexity = recordTypeFieldBuilder.getComplexityData(complexityJson)
        }

        return field
    }

    /**
     * Builds an instance outside dependency injection, using fresh processors and the shared
     * LoginStatus singleton.
     */
    companion object {
        @JvmStatic
        fun newInstance(context: Context): RecordTypeBuilder {
            return RecordTypeBuilder(
                RecordTemplateProcessor(),
                LoginStatus.INSTANCE,
                RecordTypeEnforcementHelper(
                    RecordTemplateProcessor(),
                    EnforcementHelper.newInstance(context)
                )
            )
        }
    }
}
