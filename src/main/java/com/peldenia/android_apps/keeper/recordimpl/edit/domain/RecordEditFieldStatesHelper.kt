package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RequirableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

class RecordEditFieldStatesHelper {

    /**
     * Collects the ids of requirable fields under roots marked required in the standard field
     * data, plus those under implicit titles. An empty map yields only the implicit title ids.
     */
    fun collectRequiredFieldIds(
        fieldStates: List<RootEditFieldState>,
        standardFieldDataById: Map<String, TypedRecordEditFieldData>
    ): Set<String> {
        if (standardFieldDataById.isEmpty()) return getImplicitTitleIds(fieldStates)

        val requiredFieldIds = mutableSetOf<String>()

        fieldStates.forEach { rootEditFieldState ->
            val fieldData = standardFieldDataById[rootEditFieldState.id.fieldId]
            // Roots with no standard field data count as not required.
            val isRequiredField = fieldData?.baseField?.required ?: false
            val isImplicitTitle = rootEditFieldState is ImplicitTitleEditFieldState

            // An implicit title is always treated as required, whatever its field data says.
            if (isRequiredField || isImplicitTitle) {
                // Every requirable descendant of a required root field is required too
                val fieldStatesToVisit: MutableList<RecordEditFieldState> = mutableListOf(rootEditFieldState)
                while (fieldStatesToVisit.isNotEmpty()) {
                    val current = fieldStatesToVisit.removeAt(0)
                    if (current is ParentEditFieldState) {
                        fieldStatesToVisit += current.children
                    }
                    // Parents that are not requirable are still walked, but their own ids are not
                    // added.
                    if (current is RequirableEditFieldState) {
                        requiredFieldIds.add(current.id.fieldId)
                    }
                }
            }
        }

        return requiredFieldIds
    }

    /**
     * Returns the ids of all implicit titles, or an empty set when there are none.
     */
    fun getImplicitTitleIds(fieldStates: List<RecordEditFieldState>): Set<String> {
        val titles = fieldStates.filterIsInstance<ImplicitTitleEditFieldState>().map { it.id.fieldId }
        return titles.toSet()
    }
}
