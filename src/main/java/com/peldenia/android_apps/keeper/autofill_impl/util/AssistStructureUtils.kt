package com.peldenia.android_apps.keeper.autofill_impl.util

import android.app.assist.AssistStructure
import android.content.ComponentName

object AssistStructureUtils {

    /**
     * Safely get the activity component from an AssistStructure.
     *
     * Returns [emptyComponentName] if [assistStructure] or its activity component
     * is null or if [assistStructure.windowNodeCount] throws [IllegalStateException].
     *
     * @param assistStructure The AssistStructure to get the activity component from.
     * @return ComponentName of the current activity context.
     */
    fun activityComponentOrDefault(assistStructure: AssistStructure?): ComponentName {
        return try {
            (assistStructure?.activityComponent ?: EMPTY_COMPONENT_NAME).also {
                // The count is read only so that an IllegalStateException surfaces here and yields
                // emptyComponentName. Its value is discarded.
                assistStructure?.windowNodeCount
            }
        } catch (e: IllegalStateException) {
            EMPTY_COMPONENT_NAME
        }
    }
}
