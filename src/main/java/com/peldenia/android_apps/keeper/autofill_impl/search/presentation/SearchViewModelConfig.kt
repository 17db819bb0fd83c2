/*
 * Carries the AssistStructure and SearchDatasetRequest a search screen needs as a Parcelable so
 * they can travel inside an Intent. Instances come only from Builder.build or from CREATOR reading
 * a Parcel, because both constructors are private. writeToParcel and the parcel constructor handle
 * the two fields in the same order, structure first.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.app.assist.AssistStructure
import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest

class SearchViewModelConfig: Parcelable {

    lateinit var structure: AssistStructure
    lateinit var searchDatasetRequest: SearchDatasetRequest

    /**
     * The non-null assertions throw NullPointerException if the parcel yields null for either
     * value, so neither lateinit is left unset.
     */
    private constructor(parcel: Parcel) {
        structure = parcel.readParcelable(AssistStructure::class.java.classLoader)!!
        searchDatasetRequest = parcel.readParcelable(SearchDatasetRequest::class.java.classLoader)!!
    }

    private constructor (builder: Builder) {
        structure = builder.structure
        searchDatasetRequest = builder.searchDatasetRequest
    }

    override fun toString(): String {
        return "SearchViewModelConfig {" +
            "structure=" + structure +
            ", searchDatasetRequest=" + searchDatasetRequest +
        '}'
    }

    /**
     * This order must match the reads in the parcel constructor; swapping it would read each value
     * as the wrong type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(structure, flags)
        parcel.writeParcelable(searchDatasetRequest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Builder(
        val structure: AssistStructure,
        val searchDatasetRequest: SearchDatasetRequest
    ) {
        fun build(): SearchViewModelConfig {
            return SearchViewModelConfig(this)
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchViewModelConfig> {
        override fun createFromParcel(parcel: Parcel): SearchViewModelConfig {
            return SearchViewModelConfig(parcel)
        }

        override fun newArray(size: Int): Array<SearchViewModelConfig?> {
            return arrayOfNulls(size)
        }
    }
}
