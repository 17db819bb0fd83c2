/*
 * Parcelable launch input holding the record uid; a blank uid throws IllegalArgumentException at
 * construction.
 */
package com.peldenia.android_apps.keeper.autofill_api.recordassociation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AutofillRecordAssociationParams(val recordUid: String) : Parcelable {

    init {
        require(recordUid.isNotBlank())
    }
}
