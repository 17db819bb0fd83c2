/*
 * Maps stored record version numbers to named versions, and fromValue returns NONE for any
 * unmatched number, so fromValue(9) gives NONE.
 */
package com.peldenia.android_apps.keeper.recordapi

enum class RecordVersion(val value: Int) {
    NONE(0),
    EXTRA_UNSUPPORTED(1),
    EXTRA_SUPPORTED(2),
    TYPED_RECORD(3),
    FILE_RECORD(4),
    SECRETS_MANAGER_APP(5),
    PAM_CONFIG(6),
    ;

    companion object {

        @JvmStatic
        val supportedVersions = arrayOf(TYPED_RECORD, PAM_CONFIG)

        fun fromValue(value: Int) = values().find { it.value == value } ?: NONE
    }
}
