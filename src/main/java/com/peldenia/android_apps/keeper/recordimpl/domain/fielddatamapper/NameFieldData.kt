package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

/** The parts of a name field. */
data class NameFieldData(
    val firstName: String,
    val middleName: String,
    val lastName: String
) {
    /** True when every part is empty or whitespace only. */
    val isAllBlank: Boolean
        get() = firstName.isBlank() && middleName.isBlank() && lastName.isBlank()
}
