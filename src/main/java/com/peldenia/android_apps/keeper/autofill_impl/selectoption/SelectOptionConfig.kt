/*
 * Bundles an assist structure and a SearchDatasetRequest into one Parcelable. It can be created
 * through Builder or rebuilt from a Parcel by CREATOR.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import android.app.assist.AssistStructure
import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest

class SelectOptionConfig : Parcelable {
    /**
     * As the companion named CREATOR, this is the creator object that Parcel reading looks for.
     */
    companion object CREATOR : Parcelable.Creator<SelectOptionConfig> {
        override fun createFromParcel(parcel: Parcel): SelectOptionConfig {
            return SelectOptionConfig(parcel)
        }

        override fun newArray(size: Int): Array<SelectOptionConfig?> {
            return arrayOfNulls(size)
        }
    }

    lateinit var structure: AssistStructure
    lateinit var searchDatasetRequest: SearchDatasetRequest

    private constructor(builder: Builder) {
        this.structure = builder.structure
        this.searchDatasetRequest = builder.searchDatasetRequest
    }

    /**
     * Fields are read in the same order writeToParcel writes them. The !! turns a null value into
     * a NullPointerException.
     */
    private constructor(parcel: Parcel) {
        this.structure = parcel.readParcelable<AssistStructure>(AssistStructure::class.java.classLoader)!!
        this.searchDatasetRequest = parcel.readParcelable<SearchDatasetRequest>(SearchDatasetRequest::class.java.classLoader)!!
    }

    override fun describeContents() = 0

    /**
     * Writing order must match the Parcel constructor: structure first, then the request.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this.structure, flags)
        parcel.writeParcelable(this.searchDatasetRequest, flags)
    }

    override fun toString(): String {
        return "SelectOptionConfig {structure=$structure, searchDatasetRequest=$searchDatasetRequest}"
    }

    /**
     * Both values are required constructor parameters, so build cannot produce a config with
     * either field unset.
     */
    class Builder(val structure: AssistStructure, val searchDatasetRequest: SearchDatasetRequest) {
        fun build(): SelectOptionConfig {
            return SelectOptionConfig(this)
        }
    }
}
