/*
 * A shared bottom-sheet base for the PLG dialogs that carries their parameters and reports clicks.
 * Callers put a parcelable BaseParams into the fragment arguments, and onAttach unpacks it into
 * lateinit fields. sendEvent wraps those fields and a click type into a PlgDialogEvent and passes
 * it, with the activity, to PaymentHelperUiUtil. sendEvent must only be called after onAttach and
 * while the fragment is attached, or the lateinit reads and requireActivity throw.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.SkuInfo
import com.peldenia.android_apps.keeper.businessintelligenceimpl.PaymentHelperUiUtil
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BasePlgDialog : BottomSheetDialogFragment() {
    private lateinit var plgType: PlgDialogType
    protected lateinit var skuInfo: SkuInfo
    private var isKeeperFill = false
    private lateinit var appStoreIntent: Intent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws when no arguments bundle was set.
        val args = requireArguments()
        val parameters =
            ParcelableUtils.getParcelable(args, ARG_PARAMS, BaseParams::class.java)
                ?: throw IllegalStateException("You must include Parameters in NewInstance")

        skuInfo = parameters.skuInfo
        isKeeperFill = parameters.isFromKeeperAutoFill
        appStoreIntent = parameters.appStoreIntent
        plgType = parameters.plgDialogType
    }

    /**
     * isKeeperFill goes both inside the event and as a separate argument to the handler.
     */
    fun sendEvent(clickEventType: PlgDialogEvent.Type, isAreYouSure: Boolean = false) {
        PaymentHelperUiUtil.onPlgDialogClicked(
            PlgDialogEvent(
                clickEventType,
                appStoreIntent,
                plgType,
                skuInfo,
                isKeeperFill,
                isAreYouSure
            ), requireActivity(), isKeeperFill
        )
    }

    /**
     * Returns the same bundle so it can be chained, as in Bundle().addBaseArgs(params).
     */
    protected fun Bundle.addBaseArgs(params: BaseParams): Bundle {
        putParcelable(ARG_PARAMS, params)
        return this
    }

    /**
     * On the JVM the extension above and this member share the signature addBaseArgs(Bundle,
     * BaseParams), so this member gets another JVM name to avoid a clash.
     */
    @JvmName("addBaseArgsTo")
    fun addBaseArgs(bundle: Bundle, baseParams: BaseParams): Bundle = bundle.addBaseArgs(baseParams)

    class BaseParams(
        val skuInfo: SkuInfo,
        val isFromKeeperAutoFill: Boolean,
        val appStoreIntent: Intent,
        val plgDialogType: PlgDialogType
    ) :
        Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        // The write order (sku, flag int, intent, type name) must match the read order in
        // createFromParcel exactly.
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeParcelable(skuInfo, i)
            // Stored as 1 or 0; the reader counts any nonzero value as true.
            parcel.writeInt(if (isFromKeeperAutoFill) 1 else 0)
            parcel.writeParcelable(appStoreIntent, i)
            // The type is stored by enum name, and valueOf throws IllegalArgumentException for a
            // name the enum no longer has.
            parcel.writeString(plgDialogType.name)
        }

        companion object CREATOR : Parcelable.Creator<BaseParams> {
            override fun createFromParcel(parcel: Parcel): BaseParams {
                // The !! reads rely on the non-null constructor fields, so a parcel written by
                // writeToParcel never holds nulls here.
                return BaseParams(
                    parcel.readParcelable(BaseParams::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable(BaseParams::class.java.classLoader)!!,
                    PlgDialogType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<BaseParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val ARG_PARAMS = "ARG_PARAMS"

        /**
         * Uses the same key as the extension, so fragments built through either path are read the
         * same way in onAttach.
         */
        fun addBaseArgs(bundle: Bundle, baseParams: BaseParams): Bundle {
            bundle.putParcelable(ARG_PARAMS, baseParams)
            return bundle
        }
    }
}
