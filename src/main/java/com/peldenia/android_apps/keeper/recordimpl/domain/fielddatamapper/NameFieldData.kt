package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

/** The parts of a name field. */
data class NameFieldData(
    val firstName: String,
    val middleName: String,
    val lastName: String
)
