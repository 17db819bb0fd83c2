/*
 * Parcelable association outcome; Canceled stands for a flow that returned no result intent.
 */
package com.peldenia.android_apps.keeper.autofill_api.recordassociation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AutofillRecordAssociationResult : Parcelable {

    @Parcelize
    data object Canceled : AutofillRecordAssociationResult()

}
