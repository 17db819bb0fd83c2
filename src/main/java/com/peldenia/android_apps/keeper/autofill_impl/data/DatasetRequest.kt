/*
 * Parcelable carrying the identifiers, classification, target autofill ids and client info needed
 * to build one autofill dataset. It can cross a parcel boundary such as an intent extra. The
 * private constructor reads fields in exactly the order writeToParcel writes them: two strings, a
 * serialized classification, a list of ids, then the client info.
 */
package com.peldenia.android_apps.keeper.autofill_impl.data

import android.os.Parcel
import android.os.Parcelable
import android.view.autofill.AutofillId

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

/**
 * Parcelable holding the info needed to create an Autofill dataset
 */
class DatasetRequest : Parcelable {

    val requestClassificationId: String
    val keeperUid: String
    val fillClassification: FillClassification
    val autofillIds: List<AutofillId>
    val autofillClientInfo: AutofillClientInfo

    /**
     * Used only by CREATOR. The `!!` checks make a null string or a missing client info throw
     * instead of producing a half-built object.
     */
    private constructor(source: Parcel) {
        requestClassificationId = source.readString()!!
        keeperUid = source.readString()!!
        // FillClassification must be Serializable, and the cast fails if another type was written
        // in this position.
        fillClassification = source.readSerializable() as FillClassification
        // readList appends into a new mutable list, using AutofillId's class loader to unparcel
        // each id.
        autofillIds = mutableListOf<AutofillId>().also { source.readList(it, AutofillId::class.java.classLoader) }
        autofillClientInfo = source.readParcelable<AutofillClientInfo>(AutofillClientInfo::class.java.classLoader)!!
    }

    /**
     * Stores the given list reference as-is, so later changes to a mutable list passed in show
     * through.
     */
    constructor(
        requestClassificationId: String,
        keeperUid: String,
        fillClassification: FillClassification,
        autofillIds: List<AutofillId>,
        autofillClientInfo: AutofillClientInfo
    ) {
        this.requestClassificationId = requestClassificationId
        this.keeperUid = keeperUid
        this.fillClassification = fillClassification
        this.autofillIds = autofillIds
        this.autofillClientInfo = autofillClientInfo
    }

    override fun toString(): String =
        "DatasetRequest {" +
                "requestClassificationId=$requestClassificationId" +
                ", keeperUid=$keeperUid" +
                ", fillClassification=$fillClassification" +
                ", autofillIds=$autofillIds" +
                ", autofillClientInfo=$autofillClientInfo" +
                "}"

    /**
     * @suppress
     */
    override fun describeContents() = 0

    /**
     * @suppress
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Any change to this order must be mirrored in the private parcel constructor, or the
        // fields read back misaligned.
        parcel.writeString(requestClassificationId)
        parcel.writeString(keeperUid)
        parcel.writeSerializable(fillClassification)
        parcel.writeList(autofillIds)
        // Forwards the caller's flags to the nested client info.
        parcel.writeParcelable(autofillClientInfo, flags)
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR: Parcelable.Creator<DatasetRequest> {
        override fun createFromParcel(parcel: Parcel) = DatasetRequest(parcel)
        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<DatasetRequest?> = arrayOfNulls(size)
    }
}
