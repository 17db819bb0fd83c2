/*
 * Carries one filled partition of an autofill request across a Parcel: its request classification
 * id, its fill classification, its display order, its client info, its dataset id, the autofill
 * ids that were filled, required and optional, the fill request id and a classification for each
 * view node. writeToParcel writes the fields in a fixed order, and the private Parcel constructor
 * reads them back in exactly that order, so the two must always change together. The map is
 * written as a count followed by id and classification pairs. CREATOR builds instances through
 * that constructor.
 */
package com.peldenia.android_apps.keeper.autofill_api.data

import android.os.Parcel
import android.os.Parcelable
import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

data class FilledPartition(
    val requestClassificationId: String?,
    val fillClassification: FillClassification,
    val displayOrderOnScreen: Int,
    /**
     * @see [AutofillClientInfo]
     */
    val autofillClientInfo: AutofillClientInfo,
    val datasetId: String? = null,
    val autofillIdsFilledInRequest: List<AutofillId>,
    val requiredIdsInCurrentRequest: List<AutofillId>,
    val optionalIdsInCurrentRequest: List<AutofillId>,
    val fillRequestId: Int,

    val autofillIdViewNodeClassificationMap: Map<AutofillId, ViewNodeClassification>,
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel wrote them. If a null is read for
     * fillClassification, autofillClientInfo or a map key, the cast or the !! throws rather than
     * building a partial object.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as FillClassification,
        parcel.readInt(),
        parcel.readParcelable(AutofillClientInfo::class.java.classLoader)!!,
        parcel.readString(),
        mutableListOf<AutofillId>().let {
            // readList appends into the fresh mutable list, which is then copied to a read-only
            // list. The three id lists are read one after another in the order they were written.
            parcel.readList(it, AutofillId::class.java.classLoader)
            it.toList()
        },
        mutableListOf<AutofillId>().let {
            parcel.readList(it, AutofillId::class.java.classLoader)
            it.toList()
        },
        mutableListOf<AutofillId>().let {
            parcel.readList(it, AutofillId::class.java.classLoader)
            it.toList()
        },
        parcel.readInt(),

        // Entries are written as a count followed by (AutofillId, ViewNodeClassification) pairs
        mutableMapOf<AutofillId, ViewNodeClassification>().also {
            (0 until parcel.readInt()).forEach { _ ->
                val autofillId = parcel.readParcelable<AutofillId>(AutofillId::class.java.classLoader)
                // A null here would fail the cast, because the type is non-null.
                val viewNodeClassification = parcel.readSerializable() as ViewNodeClassification
                it[autofillId!!] = viewNodeClassification
            }
        }.toMap(),
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(requestClassificationId)
        parcel.writeSerializable(fillClassification)
        parcel.writeInt(displayOrderOnScreen)
        parcel.writeParcelable(autofillClientInfo, flags)
        parcel.writeString(datasetId)
        parcel.writeList(autofillIdsFilledInRequest)
        parcel.writeList(requiredIdsInCurrentRequest)
        parcel.writeList(optionalIdsInCurrentRequest)
        parcel.writeInt(fillRequestId)
        // The size comes first so that the reader knows how many pairs to loop over. An empty map
        // writes only the 0.
        parcel.writeInt(autofillIdViewNodeClassificationMap.size)
        autofillIdViewNodeClassificationMap.keys.forEach {
            parcel.writeParcelable(it, flags)
            // The value is looked up by key, so each key's classification directly follows its
            // AutofillId in the parcel.
            parcel.writeSerializable(autofillIdViewNodeClassificationMap[it])
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable unmarshalling
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<FilledPartition> {
        override fun createFromParcel(parcel: Parcel): FilledPartition = FilledPartition(parcel)

        override fun newArray(size: Int): Array<FilledPartition?> = arrayOfNulls(size)
    }
}
