/*
 * Record subtype that adds a deletion timestamp. Equality and hashing extend Record's, so two
 * otherwise equal records differ when their dateDeleted values differ.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

import com.peldenia.android_apps.keeper.common.record.Record

class DeletedRecord(
) : Record() {

    var dateDeleted: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as DeletedRecord

        if (dateDeleted != other.dateDeleted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + dateDeleted.hashCode()
        return result
    }

    override fun toString(): String {
        // Appends dateDeleted and revision after the base Record text.
        return "${super.toString()}\nDateDeleted: $dateDeleted\nRevision: $revision"
    }

}
