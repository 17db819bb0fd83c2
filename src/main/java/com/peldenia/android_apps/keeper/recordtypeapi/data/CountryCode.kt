/*
 * Holds one serializable country dialing entry; display_name is built once from code and
 * dial_code, e.g. "FR" and "+33" give "FR (+33)", and is left out of serialization.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CountryCode(
    val name: String,
    val dial_code: String,
    val code: String
){
    @Transient
    val display_name = "$code ($dial_code)"
}
