/*
 * Turns a result Bundle from RegionSelectorBottomSheet into a call on one of six listener methods,
 * one for each region. Results arrive on the thread of the Handler given to the constructor, so
 * the listener runs there. A null Bundle, or one without the region key, is dropped without any
 * call.
 */
package com.peldenia.android_apps.keeper.registration.presentation.regionselector

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet.Companion.Region

class RegionSelectorReceiver(
    handler: Handler,
    private val selectionListener: RegionSelectionListener
) : ResultReceiver(handler) {

    interface RegionSelectionListener {
        fun usSelected()
        fun euSelected()
        fun ausSelected()
        fun govSelected()
        fun canadaSelected()
        fun japanSelected()
    }

    companion object {
        private val TAG: String = RegionSelectorReceiver::class.java.simpleName
        const val REGION_RESULT_KEY = "region_key"
    }

    /**
     * resultCode is ignored; only the bundle decides which listener method runs.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultData == null) {
            return
        }

        if (resultData.containsKey(REGION_RESULT_KEY)) {
            // Read as a Serializable to match sendResult's putSerializable; a value of any other
            // type under this key throws at the cast.
            val region = resultData.getSerializable(REGION_RESULT_KEY) as Region
            when (region) {
                Region.US -> {
                    selectionListener.usSelected()
                }
                Region.EU -> {
                    selectionListener.euSelected()
                }
                Region.AU -> {
                    selectionListener.ausSelected()
                }
                Region.GOV -> {
                    selectionListener.govSelected()
                }
                Region.CA -> {
                    selectionListener.canadaSelected()
                }
                Region.JP -> {
                    selectionListener.japanSelected()
                }
            }
        }
    }
}
