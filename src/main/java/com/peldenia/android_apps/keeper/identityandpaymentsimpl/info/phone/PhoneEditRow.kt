/*
 * Mutable edit state for one phone; backingPhone is null for a row that has no existing Phone.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone

import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone

data class PhoneEditRow(
    val uid: String,
    var phone: String?,
    var countryCode: String?,
    var type: String?,
    val backingPhone: Phone?
)
