package com.peldenia.android_apps.keeper.common.recordtype.data.template.sort

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import javax.inject.Inject

class SortedRecordTemplates @Inject constructor(
    private val loginStatus: LoginStatus,
    private val enforcedTemplateProvider: EnforcedTemplateProvider,
    private val localUserProcessor: LocalUserProcessor,
    private val recordTypeBuilder: RecordTypeBuilder
) {

    companion object {

        private const val TAG = "SortedRecordTemplates"

        fun newInstance(context: Context): SortedRecordTemplates {
            val recordTemplateProcessor = RecordTemplateProcessor()
            val recordTypeEnforcementRecordTemplateProcessor = RecordTemplateProcessor()
            val enforcementHelper = EnforcementHelper.newInstance(context)
            val recordTypeEnforcementHelper = RecordTypeEnforcementHelper(
                recordTemplateProcessor = recordTypeEnforcementRecordTemplateProcessor,
                enforcementHelper = enforcementHelper
            )
            val enforcedTemplateProvider = EnforcedTemplateProvider(
                recordTemplateProcessor,
                recordTypeEnforcementHelper
            )
            return SortedRecordTemplates(
                loginStatus = LoginStatus.INSTANCE,
                enforcedTemplateProvider = enforcedTemplateProvider,
                localUserProcessor = LocalUserProcessor(context.applicationContext),
                recordTypeBuilder = RecordTypeBuilder.newInstance(context)
            )
        }
    }

    /**
     * Gets the default RecordTemplate to use when starting a new record without specifying a template.
     */
    fun getStartingRecordTemplate(): RecordTemplate {
        val recordTypeSortedOrder = getRecordTypesSortOrder()
        return if (recordTypeSortedOrder.isNotEmpty()) {
            // Login is preferred wherever it sits in the order. Otherwise the first template in
            // the order is used.
            val startingTypeIdentifier = recordTypeSortedOrder.firstOrNull {
                it.template === RecordTypes.StandardTemplates.Login
            } ?: recordTypeSortedOrder[0]
            // Custom templates are looked up by their label rather than their id.
            if (startingTypeIdentifier.template === RecordTypes.StandardTemplates.CustomTemplate) {
                getRecordTemplate(startingTypeIdentifier.customLabel ?: "")
            } else {
                getRecordTemplate(startingTypeIdentifier.id)
            }
        } else {
            // With no local user the order is empty, so General is the fallback.
            getRecordTemplate(RecordTypes.StandardTemplates.General.id)
        }
    }

    fun getRecordTemplate(templateId: String): RecordTemplate {
        // A standard template id is resolved directly. Any other string is treated as a custom
        // type name.
        return RecordTypes.StandardTemplates.values().firstOrNull {
            it.id == templateId
        }?.let {
            recordTypeBuilder.getRecordTemplate(it)
        } ?: recordTypeBuilder.getTemplateByCustomType(templateId)!!
    }

    /**
     * Gets a list of EnforcedRecordTemplates in the order of:
     *    1. The user's enforced templates that appear in the user's sort order, sorted by that order
     *    2. The remaining enforced templates, in the order they were provided
     *
     * Falls back to the default sort order when the user has no sort order defined.
     *
     * @return a List of EnforcedRecordTemplates; an empty List is returned if there is no local user.
     */
    fun getRecordTypesSortOrder(): List<EnforcedRecordTemplate> {
        val localUser = loginStatus.getLocalUser() ?: return emptyList()

        val userSortOrder = getUserDefinedRecordTypeSortOrder(localUser)
        return if (!containsUserDefinedSortOrder(userSortOrder)) {
            getDefaultRecordTypeSortOrder()
        } else {
            val enforcedRecordTypes = enforcedTemplateProvider.getEnforcedRecordTemplates(localUser.id)
            // partition keeps the provided order in both lists, so the unlisted templates stay in
            // provider order after the sorted ones.
            val (userRecordTypeSortOrder, defaultOrderedSortOrder) = enforcedRecordTypes.partition {
                customLabelElseId(it) in userSortOrder
            }

            userRecordTypeSortOrder.toMutableList().apply {
                // Each template is matched by custom label, or by id when it has none, to the same
                // key that saveSortOrder writes.
                sortWith(createComparator(userSortOrder))
            } + defaultOrderedSortOrder
        }
    }

    private fun containsUserDefinedSortOrder(sortOrder: List<String>): Boolean {
        if (sortOrder.isEmpty())
            return false

        // A stored empty string comes back from split as one blank entry, so it counts as no user
        // order.
        if (sortOrder.size == 1 && sortOrder.first().isBlank())
            return false

        return true
    }

    private fun customLabelElseId(template: EnforcedRecordTemplate) = template.customLabel ?: template.id

    /**
     * Default sort order
     *   1. Non-custom record types
     *   2. Custom record types, sorted by custom label
     *
     * The order of the non-custom record types is based on the listing in [RecordTypes.StandardTemplates]
     *
     * @return a List of EnforcedRecordTemplates; an empty List is returned if there is no local user.
     */
    private fun getDefaultRecordTypeSortOrder(): List<EnforcedRecordTemplate> {
        // Each call reads the local user again and returns an empty list when nobody is logged in.
        val localUser = loginStatus.getLocalUser() ?: return emptyList()
        val enforcedRecordTypes = enforcedTemplateProvider.getEnforcedRecordTemplates(localUser.id)

        val (customTypes, nonCustomTypes) = enforcedRecordTypes.partition {
            it.template === RecordTypes.StandardTemplates.CustomTemplate
        }

        val defaultOrderedNonCustomTypes = nonCustomTypes.toMutableList()
        // Standard templates are ranked by their declaration order in StandardTemplates.
        val sortOrder = RecordTypes.StandardTemplates.values().map {
            it.id
        }
        defaultOrderedNonCustomTypes.sortWith(createComparator(sortOrder))

        val orderedCustomTypes = customTypes.toMutableList()
        if (orderedCustomTypes.size > 1) {
            // sortBy places templates with a null custom label before labelled ones.
            orderedCustomTypes.sortBy { it.customLabel }
        }

        return defaultOrderedNonCustomTypes + orderedCustomTypes
    }

    /**
     * Saves the current list of sorted RecordTemplates in a comma-delimited format (custom label if present, else id)
     */
    fun saveSortOrder(enforcedRecordTypes: List<EnforcedRecordTemplate>) {
        val localUser = loginStatus.getLocalUser() ?: return
        val recordTypesSortOrder = enforcedRecordTypes.map { customLabelElseId(it) }
        // joinToString uses ", " as its separator, and getUserDefinedRecordTypeSortOrder splits on
        // "," and trims, so the two round-trip.
        localUser.userSettings.recordTypesSortOrder = recordTypesSortOrder.joinToString()

        localUserProcessor.updateLocalUser(localUser)
    }

    private fun getUserDefinedRecordTypeSortOrder(localUser: LocalUser): List<String> {
        // Entries are trimmed because saveSortOrder joins with ", ". An empty setting splits into
        // a single blank entry rather than an empty list.
        return localUser.userSettings.recordTypesSortOrder.split(",").map { it.trim() }
    }

    private fun createComparator(sortOrderList: List<String>): Comparator<EnforcedRecordTemplate> {

        // If a key is listed twice, the later index overwrites the earlier one.
        val pairMap = LinkedHashMap<String, Int>().apply {
            sortOrderList.forEachIndexed { index, element ->
                this[element] = index
            }
        }

        // Entries missing from the sort order sort first
        return Comparator { e1, e2 ->
            val dict1 = pairMap[customLabelElseId(e1)] ?: -1
            // Templates with no position get -1, so they compare equal to each other and keep
            // their incoming order under a stable sort.
            val dict2 = pairMap[customLabelElseId(e2)] ?: -1

            dict1.compareTo(dict2)
        }
    }
}
