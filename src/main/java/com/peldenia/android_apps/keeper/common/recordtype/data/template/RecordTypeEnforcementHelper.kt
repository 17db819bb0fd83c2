/*
 * Applies the restrictRecordTypes enforcement to a user's record templates and turns the result
 * into display entries. getAllowedTemplatesInternal parses the enforcement JSON and drops every
 * template whose typeId is listed as restricted. The public getters return either the remaining
 * list or the set of their type names. The per-type checks reload the current user's templates
 * through the processor and test that name set, so they must run off the UI thread.
 * getEnforcedTemplateTypes orders templates as standard, then user, then enterprise entries.
 */
package com.peldenia.android_apps.keeper.common.recordtype.data.template

import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesProcessor
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.toIntSequence
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import javax.inject.Inject

class RecordTypeEnforcementHelper @Inject constructor(
    private val recordTemplateProcessor: RecordTemplateProcessor,
    private val enforcementHelper: EnforcementHelper
) {
    fun getAllowedTemplates(recordTemplates: List<RecordTemplate>?): List<RecordTemplate> {
        return getAllowedTemplatesInternal(recordTemplates).allowedTemplateList
    }

    fun getAllowedTemplateTypeNameSet(recordTemplates: List<RecordTemplate>?): Set<String> {
        return getAllowedTemplatesInternal(recordTemplates).allowedTemplateTypeNameSet
    }

    /**
     * Keeps a template only when its typeId is in neither the std nor the ent array; for example,
     * std [3] and ent [7] drop templates with typeId 3 or 7 and keep one with typeId 5.
     */
    private fun getAllowedTemplatesInternal(
        recordTemplates: List<RecordTemplate>?
    ): GetAllowedTemplatesResult {
        // A null input gives an empty result rather than null, so callers can always read both
        // properties.
        if (recordTemplates == null) {
            return GetAllowedTemplatesResult(emptyList())
        }

        val restrictRecordTypesEnforcement = enforcementHelper.getString(Enforcement.restrictRecordTypes)

        // With no usable enforcement value nothing is restricted, and every template passes
        // through unchanged.
        if (restrictRecordTypesEnforcement.isBlank() || !restrictRecordTypesEnforcement.isValidJson()) {
            return GetAllowedTemplatesResult(recordTemplates)
        }

        val restrictRecordTypesJson = JSONObject(restrictRecordTypesEnforcement)
        // A missing key gives an empty set, so an object holding only std restricts only those
        // ids.
        val standardRecordTypesIds = restrictRecordTypesJson.optionalArrayToSet(STANDARD_TEMPLATES)
        val customRecordTypesIds = restrictRecordTypesJson.optionalArrayToSet(CUSTOM_TEMPLATES)

        val allowedRecordTypes = mutableListOf<RecordTemplate>()
        recordTemplates.forEach { recordTemplate ->
            if (!standardRecordTypesIds.contains(recordTemplate.typeId) && !customRecordTypesIds.contains(
                    recordTemplate.typeId
                )
            ) {
                allowedRecordTypes.add(recordTemplate)
            }
        }

        return GetAllowedTemplatesResult(allowedRecordTypes)
    }

    /**
     * Shared by both public getters; the name set is built only on first access, so
     * getAllowedTemplates never pays for it.
     */
    internal class GetAllowedTemplatesResult(val allowedTemplateList: List<RecordTemplate>) {
        val allowedTemplateTypeNameSet: Set<String> by lazy {
            allowedTemplateList.asSequence().map { template -> template.typeName }.toSet()
        }
    }

    /**
     * Reads the array under key as ints; when optJSONArray returns null the result is an empty
     * set.
     */
    private fun JSONObject.optionalArrayToSet(key: String): Set<Int> =
        optJSONArray(key)?.toIntSequence()?.toSet().orEmpty()

    fun isAddressRecordAllowed(): Boolean {
        return isStandardRecordTemplateAllowed(RecordTypes.StandardTemplates.Address)
    }

    /**
     * Answers true when no user is logged in; otherwise it reloads that user's templates and
     * checks whether the filtered name set holds the enum id, so a restricted or absent type
     * answers false.
     */
    private fun isStandardRecordTemplateAllowed(
        template: RecordTypes.StandardTemplates
    ): Boolean {
        // Throws IllegalArgumentException on the UI thread, because the lookup below goes through
        // the Room template processor.
        assertWorkerThread()
        val currentUser = LoginStatus.INSTANCE.getLocalUser()
        if (currentUser == null) {
            return true
        } else {
            val allRecordTemplates = recordTemplateProcessor.getAllRecordTemplates(currentUser.id)
            return getAllowedTemplateTypeNameSet(allRecordTemplates).contains(template.id)
        }
    }

    fun isPaymentCardRecordAllowed(): Boolean {
        return isStandardRecordTemplateAllowed(RecordTypes.StandardTemplates.PaymentCard)
    }

    /**
     * Builds the list in three passes, so the output order is fixed: standard templates in
     * StandardTemplates declaration order, then user-scope templates, then enterprise-scope ones,
     * the last two in input order. Templates with any other scope are left out.
     */
    fun getEnforcedTemplateTypes(enforcedTemplates: List<RecordTemplate>?): List<EnforcedRecordTemplate> {
        val enforcedTypes = ArrayList<EnforcedRecordTemplate>()
        if (enforcedTemplates == null) return enforcedTypes
        val standardTemplates = RecordTypes.StandardTemplates.values()
        standardTemplates.forEach {
            // Only the first STANDARD-scope template whose typeName equals the enum id is used, so
            // duplicates add one entry, and a standard type with no match adds nothing.
            val enforcedRecordTemplate = enforcedTemplates.firstOrNull { enforcedType ->
                enforcedType.typeName == it.id &&
                        enforcedType.scope == GetRecordTypesProcessor.Scope.STANDARD.value
            }
            if (enforcedRecordTemplate != null) {
                enforcedTypes.add(
                    EnforcedRecordTemplate(
                        it.id, it.label, null,
                        it.icon, it, enforcedRecordTemplate.fields
                    )
                )
            }
        }
        enforcedTemplates.forEach { enforcedType ->
            if (enforcedType.scope == GetRecordTypesProcessor.Scope.USER.value) {
                // Custom entries reuse the CustomTemplate id and icon, pass 0 as the label, and
                // carry their own typeName.
                enforcedTypes.add(
                    EnforcedRecordTemplate(
                        RecordTypes.StandardTemplates.CustomTemplate.id, 0, enforcedType.typeName,
                        RecordTypes.StandardTemplates.CustomTemplate.icon,
                        RecordTypes.StandardTemplates.CustomTemplate, enforcedType.fields
                    )
                )
            }
        }
        enforcedTemplates.forEach { enforcedType ->
            if (enforcedType.scope == GetRecordTypesProcessor.Scope.ENTERPRISE.value) {
                enforcedTypes.add(
                    EnforcedRecordTemplate(
                        RecordTypes.StandardTemplates.CustomTemplate.id, 0, enforcedType.typeName,
                        RecordTypes.StandardTemplates.CustomTemplate.icon,
                        RecordTypes.StandardTemplates.CustomTemplate, enforcedType.fields
                    )
                )
            }
        }
        return enforcedTypes
    }

    private fun String.isValidJson(): Boolean {
        // Accepts only a top-level object or array; a bare string or number is rejected.
        val jsonValue = JSONTokener(this).nextValue()
        return jsonValue is JSONObject || jsonValue is JSONArray
    }

    private fun assertWorkerThread() {
        require(!CoreUtils.isUiThread()) { "function should not be called on the UI thread" }
    }

    companion object {
        /**
         * Shows a message dialog with a single OK button that cannot be dismissed by cancelling,
         * so the user has to acknowledge it.
         */
        fun showEnforcementRecordTypeDisabledDialog(
            parentFragmentManager: FragmentManager, resourceProvider: ResourceProvider
        ) {
            val message = resourceProvider.getString(R.string.enforcementRecordTypeDisabled)
            val positiveButtonText = resourceProvider.getString(R.string.OK)
            KeeperDialogFragment.Builder().message(message).positiveButtonText(positiveButtonText)
                .cancelable(false).build().show(parentFragmentManager, KeeperDialogFragment.TAG)
        }

        /**
         * Keys in the restrictRecordTypes JSON whose int arrays list the type ids to hide.
         */
        const val STANDARD_TEMPLATES = "std"
        const val CUSTOM_TEMPLATES = "ent"
    }
}
