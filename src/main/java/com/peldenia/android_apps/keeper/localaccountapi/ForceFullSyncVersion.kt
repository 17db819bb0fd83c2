/*
 * Holds a major.minor.revision version that can be serialized and ordered, and parses a dotted
 * string into one.
 */
package com.peldenia.android_apps.keeper.localaccountapi

import kotlinx.serialization.Serializable

@Serializable
data class ForceFullSyncVersion(
    val major: Int = 0,
    val minor: Int = 0,
    val revision: Int = 0
) : Comparable<ForceFullSyncVersion> {

    /**
     * Checks major first, then minor, then revision, so 2.0.0 against 1.9.9 returns 1 at the first
     * check.
     */
    override fun compareTo(other: ForceFullSyncVersion): Int {
        return when {
            major > other.major -> 1
            major < other.major -> -1
            minor > other.minor -> 1
            minor < other.minor -> -1
            revision > other.revision -> 1
            revision < other.revision -> -1
            else -> 0
        }
    }

    /**
     * True only for a strictly lower version, since compareTo returns -1 in exactly that case.
     */
    fun isLessThan(other: ForceFullSyncVersion): Boolean {
        return this.compareTo(other) == -1
    }

    companion object {
        fun parse(majorMinorString: String): ForceFullSyncVersion {
            val components = majorMinorString.split('.')
            // Missing or non-numeric components count as 0
            return ForceFullSyncVersion(
                major = components[0].toIntOrNull() ?: 0,
                minor = components.getOrNull(1)?.toIntOrNull() ?: 0,
                revision = components.getOrNull(2)?.toIntOrNull() ?: 0
            )
        }
    }
}
