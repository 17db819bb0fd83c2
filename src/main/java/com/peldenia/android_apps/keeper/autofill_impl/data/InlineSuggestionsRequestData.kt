/*
 * Copies a platform InlineSuggestionsRequest into a Parcelable value so it can be written to a
 * Parcel and rebuilt from one. fromInlineSuggestionsRequest takes the snapshot and converts each
 * platform spec into InlinePresentationSpecData. writeToParcel and Creator.createFromParcel share
 * one field order: package name, extras bundle, maximum count, spec count followed by each spec,
 * then locales.
 */
package com.peldenia.android_apps.keeper.autofill_impl.data

import android.os.Bundle
import android.os.LocaleList
import android.os.Parcel
import android.os.Parcelable
import android.view.inputmethod.InlineSuggestionsRequest
import android.widget.inline.InlinePresentationSpec

import com.peldenia.android_apps.keeper.autofill_api.fill.InlinePresentationSpecData

data class InlineSuggestionsRequestData(
    val hostPackageName: String,
    val extras: Bundle?,
    val maxSuggestionCount: Int,
    val inlinePresentationSpecs: List<InlinePresentationSpecData>,
    val supportedLocales: LocaleList
) : Parcelable {
    override fun describeContents() = 0

    /**
     * These writes define the parcel layout, and createFromParcel reads them back in the same
     * order, so any change must be made to both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hostPackageName)
        parcel.writeBundle(extras)
        parcel.writeInt(maxSuggestionCount)
        // The count tells the reader how many specs follow: two specs write 2 and then two
        // parcelables, and an empty list writes 0 and nothing else.
        parcel.writeInt(inlinePresentationSpecs.size)
        inlinePresentationSpecs.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeParcelable(supportedLocales, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InlineSuggestionsRequestData> = Creator()

        /**
         * Keeps only minSize, maxSize and style from each platform spec, in the original list
         * order.
         */
        private fun wrap(specs: List<InlinePresentationSpec>) =
            specs.map { spec -> InlinePresentationSpecData(spec.minSize, spec.maxSize, spec.style) }

        /**
         * Returns null for a null request and otherwise a snapshot of its fields at call time.
         */
        fun fromInlineSuggestionsRequest(inlineSuggestionsRequest: InlineSuggestionsRequest?) =
            inlineSuggestionsRequest?.let {
                InlineSuggestionsRequestData(
                    hostPackageName = inlineSuggestionsRequest.hostPackageName,
                    extras = inlineSuggestionsRequest.extras,
                    maxSuggestionCount = inlineSuggestionsRequest.maxSuggestionCount,
                    inlinePresentationSpecs = wrap(inlineSuggestionsRequest.inlinePresentationSpecs),
                    supportedLocales = inlineSuggestionsRequest.supportedLocales
                )
            }
    }

    class Creator : Parcelable.Creator<InlineSuggestionsRequestData> {
        override fun newArray(size: Int) = arrayOfNulls<InlineSuggestionsRequestData>(size)

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): InlineSuggestionsRequestData {
            // Throws if the parcel holds a null string here, which matches the non-null
            // hostPackageName written by writeToParcel.
            val hostPackageName = parcel.readString()!!
            val extras = parcel.readBundle(InlineSuggestionsRequestData::class.java.classLoader)
            val maxSuggestionCount = parcel.readInt()
            // This count bounds the loop below and presizes the list.
            val size = parcel.readInt()
            val inlines = ArrayList<InlinePresentationSpecData?>(size)
            for (x in 0 until size) {
                // readParcelable's result is nullable, so the list is typed nullable and later
                // cast to the non-null list type, which the Suppress annotation covers.
                inlines.add(parcel.readParcelable(InlineSuggestionsRequestData::class.java.classLoader))
            }
            // Locales come last; a null LocaleList in the parcel makes this throw.
            val supportedLocales: LocaleList = parcel.readParcelable(InlineSuggestionsRequestData::class.java.classLoader)!!
            return InlineSuggestionsRequestData(
                hostPackageName = hostPackageName,
                extras = extras,
                maxSuggestionCount = maxSuggestionCount,
                inlinePresentationSpecs = inlines as List<InlinePresentationSpecData>,
                supportedLocales = supportedLocales
            )
        }

    }
}
