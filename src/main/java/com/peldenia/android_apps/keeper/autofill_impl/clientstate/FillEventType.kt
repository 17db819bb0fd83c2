/*
 * Maps the integer type codes of fill history events to named constants that can be looked up by
 * code.
 */
package com.peldenia.android_apps.keeper.autofill_impl.clientstate

internal enum class FillEventType(private val eventId: Int) {
    TYPE_AUTHENTICATION_SELECTED(2),
    TYPE_DATASET_AUTHENTICATION_SELECTED(1),

    /**
     * The user selected a [Dataset]
     */
    TYPE_DATASET_SELECTED(0),
    TYPE_SAVE_SHOWN(3);

    companion object {

        /**
         * Scans the four constants in turn. A code with no match, such as 4, returns null rather
         * than throwing.
         */
        fun getById(id: Int): FillEventType? =
            values().firstOrNull { it.eventId == id }
    }
}
