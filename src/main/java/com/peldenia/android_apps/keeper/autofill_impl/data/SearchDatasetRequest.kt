/*
 * Carries a classification id, a FillClassification, the target AutofillIds and client info as a
 * single Parcelable. Both constructors are private, so instances come only from Builder.build or
 * from the CREATOR companion. writeToParcel and the parcel constructor share one layout: string,
 * serialized classification, id list, then parcelable client info.
 */
package com.peldenia.android_apps.keeper.autofill_impl.data

import android.os.Parcel
import android.os.Parcelable
import android.view.autofill.AutofillId

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

import java.io.Serializable

class SearchDatasetRequest : Parcelable {
    val requestClassificationId: String
    val fillClassification: FillClassification
    val autofillIds: List<AutofillId>
    val autofillClientInfo: AutofillClientInfo

    /**
     * Only holds the four values; build passes the builder to the private constructor without any
     * validation.
     */
    class Builder(val requestClassificationId: String, val fillClassification: FillClassification, val autofillIds: List<AutofillId>, val autofillClientInfo: AutofillClientInfo) {
        fun build(): SearchDatasetRequest {
            return SearchDatasetRequest(this)
        }
    }

    private constructor(builder: Builder) {
        requestClassificationId = builder.requestClassificationId
        fillClassification = builder.fillClassification
        // The list is stored as given, not copied.
        autofillIds = builder.autofillIds
        autofillClientInfo = builder.autofillClientInfo
    }

    override fun toString(): String {
        return "SearchDatasetRequest {requestClassificationId=$requestClassificationId, fillClassification=$fillClassification, autofillIds=$autofillIds,autofillClientInfo=$autofillClientInfo}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestClassificationId)
        // The cast throws ClassCastException if the classification object is not Serializable;
        // readSerializable reverses this step in the parcel constructor.
        parcel.writeSerializable(fillClassification as Serializable)
        parcel.writeList(autofillIds)
        parcel.writeParcelable(autofillClientInfo, flags)
    }

    private constructor(parcel: Parcel) {
        requestClassificationId = parcel.readString()!!
        fillClassification = parcel.readSerializable() as FillClassification
        // readList appends the ids to this fresh mutable list, in the same order writeList wrote
        // them.
        autofillIds = mutableListOf<AutofillId>().apply {
            parcel.readList(this, AutofillId::class.java.classLoader)
        }
        // A null client info in the parcel makes this throw.
        autofillClientInfo = parcel.readParcelable(AutofillClientInfo::class.java.classLoader)!!
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up to
     * build instances.
     */
    companion object CREATOR: Parcelable.Creator<SearchDatasetRequest> {
        override fun createFromParcel(parcel: Parcel): SearchDatasetRequest {
            return SearchDatasetRequest(parcel)
        }

        override fun newArray(size: Int): Array<SearchDatasetRequest?> {
            return arrayOfNulls(size)
        }
    }
}
