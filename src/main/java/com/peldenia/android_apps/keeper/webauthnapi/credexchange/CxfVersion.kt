package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

/**
 * CXF Version
 */
@Serializable
data class CxfVersion(
    val major: Int,
    val minor: Int
)
