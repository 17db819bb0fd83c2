/*
 * Wraps a map from each child record uid to the set of its parent record uids. Lookups of an
 * unknown child return an empty set rather than null.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

class DriveParentRecordUidsByChild(
    private val parentRecordUidsByChildRecordUid: Map<String, Set<String>>
) {
    fun getParentRecordUids(childRecordUid: String): Set<String> {
        return parentRecordUidsByChildRecordUid[childRecordUid] ?: setOf()
    }

    companion object {
        /**
         * Shared instance that create returns for any empty map, so no new empty wrappers are
         * built.
         */
        private val EMPTY: DriveParentRecordUidsByChild = DriveParentRecordUidsByChild(mapOf())

        val empty: DriveParentRecordUidsByChild
            get() = EMPTY

        /**
         * For example, an empty map yields empty, while {c1: {p1, p2}} yields a new wrapper whose
         * lookup of c1 gives {p1, p2}.
         */
        fun create(parentRecordUidsByChildRecordUid: Map<String, Set<String>>): DriveParentRecordUidsByChild {
            return if (parentRecordUidsByChildRecordUid.isEmpty()) {
                empty
            } else DriveParentRecordUidsByChild(parentRecordUidsByChildRecordUid)
        }
    }
}
