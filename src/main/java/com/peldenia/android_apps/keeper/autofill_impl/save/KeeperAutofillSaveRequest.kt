/*
 * Carries the data of an Android autofill SaveRequest, plus a FillEventHistory, in a form that can
 * be written to a Parcel and rebuilt from it. The companion's from copies the platform request's
 * fill contexts, client state and dataset ids, and attaches the history passed alongside it. The
 * public constructors set the same four fields directly. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order, because a Parcel carries no field names.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.service.autofill.FillContext
import android.service.autofill.FillEventHistory
import android.service.autofill.SaveRequest

import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition

class KeeperAutofillSaveRequest : Parcelable {

    val fillContexts: List<FillContext>
    val clientState: Bundle?
    val fillEventHistory: FillEventHistory?
    val datasetIds: List<String>?

    constructor(
        fillContexts: List<FillContext>,
        clientState: Bundle?,
        fillEventHistory: FillEventHistory?
    ) {
        this.fillContexts = fillContexts
        this.clientState = clientState
        this.fillEventHistory = fillEventHistory
        this.datasetIds = null
    }

    constructor(
        fillContexts: List<FillContext>,
        clientState: Bundle?,
        fillEventHistory: FillEventHistory?,
        datasetIds: List<String>?
    ) {
        this.fillContexts = fillContexts
        this.clientState = clientState
        this.fillEventHistory = fillEventHistory
        this.datasetIds = datasetIds
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: contexts list,
     * client-state bundle, event history, then dataset ids. Changing the order on one side alone
     * would misalign every later read.
     */
    private constructor(parcel: Parcel) {
        val _fillContexts = ArrayList<FillContext>()
        parcel.readList(_fillContexts, FillContext::class.java.classLoader)
        fillContexts = _fillContexts

        clientState = parcel.readBundle(FilledPartition::class.java.classLoader)

        fillEventHistory = parcel.readParcelable(FillEventHistory::class.java.classLoader)

        val _datasetIds = ArrayList<String>()
        parcel.readList(_datasetIds, String::class.java.classLoader)
        datasetIds = _datasetIds
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeList(fillContexts)
        parcel.writeBundle(clientState)
        parcel.writeParcelable(fillEventHistory, 0)
        parcel.writeList(datasetIds)
    }

    override fun describeContents(): Int {
        // Zero declares that the parcelled contents hold no file descriptors or other special
        // objects.
        return 0
    }

    override fun toString(): String {
        return "KeeperAutofillSaveRequest{" +
                "fillContexts=" + fillContexts +
                ", clientState=" + clientState +
                ", fillEventHistory=" + fillEventHistory +
                ", datasetIds=" + datasetIds +
                '}'
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when recreating this Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<KeeperAutofillSaveRequest> {
        override fun createFromParcel(parcel: Parcel): KeeperAutofillSaveRequest {
            return KeeperAutofillSaveRequest(parcel)
        }

        override fun newArray(size: Int): Array<KeeperAutofillSaveRequest?> {
            return arrayOfNulls(size)
        }

        fun from(saveRequest: SaveRequest, fillEventHistory: FillEventHistory?) = KeeperAutofillSaveRequest(
            fillContexts = saveRequest.fillContexts,
            clientState = saveRequest.clientState,
            fillEventHistory = fillEventHistory,
            datasetIds = saveRequest.datasetIds
        )
    }
}
