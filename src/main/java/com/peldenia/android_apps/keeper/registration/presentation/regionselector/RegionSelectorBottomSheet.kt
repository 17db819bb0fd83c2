/*
 * Shows a bottom sheet that lists six regions, marks the current one with a check icon, and
 * reports a tapped region back through a ResultReceiver passed in its arguments. newInstance packs
 * the starting region, the receiver and the regions to hide into a Bundle. onCreate reads them
 * back, and onCreateView builds the views, hides the listed regions and wires the click handlers.
 * regionSelected leaves exactly one check mark among the region views, both for the starting
 * region and after a tap. The sheet must be built through newInstance, because onCreate throws
 * when the receiver or the hidden list is missing from its arguments.
 */
package com.peldenia.android_apps.keeper.registration.presentation.regionselector

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.databinding.RegionSelectorLayoutBinding
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet.Companion.Region
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RegionSelectorBottomSheet : BottomSheetDialogFragment() {

    /**
     * Holds all six region views; regionSelected subtracts one view from this set to find the
     * views whose check mark must be cleared. It is assigned in onCreateView, so regionSelected
     * must not run before the view exists.
     */
    private lateinit var allRegionTextViews: Set<TextView>
    private lateinit var binding: RegionSelectorLayoutBinding
    private lateinit var resultReceiver: ResultReceiver
    /**
     * This is only a starting value; onCreate replaces it with the region from the arguments.
     */
    private var selectedRegion = Region.US
    private var hiddenRegions: List<Region> = emptyList()
    /**
     * Set by the first tap and never reset, so later taps on the same sheet send nothing.
     */
    private var resultSent = false

    companion object Companion {
        val TAG: String = RegionSelectorBottomSheet::class.java.simpleName
        private const val SELECTED_REGION_KEY = "selected_region"
        private const val RESULT_RECEIVER_KEY = "result_receiver"
        private const val HIDDEN_REGIONS_KEY = "hidden_regions"

        /**
         * The parcel carries only the constant's name, and Creator turns it back into a constant
         * with valueOf, so a name that matches no constant throws. This lets the hidden list
         * travel as a parcelable array list.
         */
        enum class Region : Parcelable {
            US, EU, AU, GOV, CA, JP;

            class Creator : Parcelable.Creator<Region> {
                override fun createFromParcel(parcel: Parcel): Region = valueOf(parcel.readString()!!)
                override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Region> = Creator()
            }

            override fun describeContents(): Int = 0
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(name)
            }
        }

        fun newInstance(
            selectedRegion: Region,
            regionSelectorReceiver: RegionSelectorReceiver,
            hiddenRegions: List<Region> = emptyList()
        ): RegionSelectorBottomSheet {
            val sheet = RegionSelectorBottomSheet()
            val bundle = Bundle()
            // The region is stored as a Serializable, which every enum is; onCreate reads it back
            // with getSerializable and a cast.
            bundle.putSerializable(SELECTED_REGION_KEY, selectedRegion)
            // Kept in the arguments so onCreate can read it back; sendResult later posts the
            // chosen region to it.
            bundle.putParcelable(RESULT_RECEIVER_KEY, regionSelectorReceiver)
            // Copied into an ArrayList because putParcelableArrayList takes that type. An empty
            // list is still stored, which onCreate relies on, since it throws when this key yields
            // null.
            bundle.putParcelableArrayList(HIDDEN_REGIONS_KEY, ArrayList(hiddenRegions))
            sheet.arguments = bundle
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Keeper_M1_BottomSheetDialog_TopRoundedCorners)

        requireArguments().run {
            // The cast throws if the key is absent, so a starting region must always be supplied.
            selectedRegion = getSerializable(SELECTED_REGION_KEY) as Region
            resultReceiver = getParcelable(RESULT_RECEIVER_KEY) ?: throw IllegalStateException("'result_receiver' is required")
            hiddenRegions = getParcelableArrayList(HIDDEN_REGIONS_KEY) ?: throw IllegalStateException("'hidden_regions' is required")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RegionSelectorLayoutBinding.inflate(inflater)

        allRegionTextViews = setOf(
            binding.regionUs,
            binding.regionEu,
            binding.regionAus,
            binding.regionGov,
            binding.regionCanada,
            binding.regionJapan
        )

        // Maps each view to the region it stands for; each pair then gets its visibility and its
        // click handler.
        val regionsAndTextViews = mapOf(
            binding.regionUs to Region.US,
            binding.regionEu to Region.EU,
            binding.regionAus to Region.AU,
            binding.regionJapan to Region.JP,
            binding.regionCanada to Region.CA,
            binding.regionGov to Region.GOV,
        )

        regionsAndTextViews.forEach { (textView, region) ->
            textView.visibility = visibility(region)
            // The check mark moves first, then the result goes out, then the sheet closes after a
            // short delay. Taps inside that delay are ignored, so only one result is sent.
            textView.setOnClickListener {
                if (resultSent) return@setOnClickListener
                resultSent = true
                regionSelected(region)
                sendResult(region)
                dismissWithDelay()
            }
        }

        // Puts the check mark on the starting region before any tap happens.
        regionSelected(selectedRegion)

        return binding.root
    }

    /**
     * GONE rather than INVISIBLE, so hidden rows take up no space in the layout.
     */
    private fun visibility(region: Region): Int = if (hiddenRegions.contains(region)) View.GONE else View.VISIBLE

    private fun dismissWithDelay() {
        // Posted on the root view so the moved check mark stays on screen for 100 ms before the
        // sheet closes.
        binding.root.postDelayed({
            dismiss()
        }, 100)
    }

    private fun sendResult(region: Region) {
        val bundle = Bundle().apply {
            putSerializable(RegionSelectorReceiver.REGION_RESULT_KEY, region)
        }
        // RegionSelectorReceiver never reads the result code 0; the region travels only in the
        // bundle under REGION_RESULT_KEY.
        resultReceiver.send(0, bundle)
    }

    /**
     * Clears the check icon from the other five views, then sets it on the view for region. For
     * example, EU clears US, AU, GOV, CA and JP and marks the EU row.
     */
    private fun regionSelected(region: Region) {
        when (region) {
            Region.US -> {
                notSelected(allRegionTextViews - binding.regionUs)
                selected(binding.regionUs)
            }
            Region.EU -> {
                notSelected(allRegionTextViews - binding.regionEu)
                selected(binding.regionEu)
            }
            Region.AU -> {
                notSelected(allRegionTextViews - binding.regionAus)
                selected(binding.regionAus)
            }
            Region.GOV -> {
                notSelected(allRegionTextViews - binding.regionGov)
                selected(binding.regionGov)
            }
            Region.CA -> {
                notSelected(allRegionTextViews - binding.regionCanada)
                selected(binding.regionCanada)
            }
            Region.JP -> {
                notSelected(allRegionTextViews - binding.regionJapan)
                selected(binding.regionJapan)
            }
        }
    }

    private fun notSelected(views: Collection<TextView>) {
        views.forEach { notSelected(it) }
    }

    private fun selected(view: TextView) {
        // Puts the check drawable after the text (the right position), with no drawable at the
        // left, top or bottom.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_24dp, 0)
    }

    private fun notSelected(view: TextView) {
        // Passing 0 for all four positions removes any compound drawable, including the check
        // mark.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
}
