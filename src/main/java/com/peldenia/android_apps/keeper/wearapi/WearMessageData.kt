package com.peldenia.android_apps.keeper.wearapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Wear message together with the path and the node it came from, parcelable for passing around.
 */
@Parcelize
data class WearMessageData(
        val path: String,
        val sourceNodeId: String,
        val wearMessage: WearMessage
) : Parcelable {

    /**
     * Two-factor flow kinds, nested here so callers refer to them through WearMessageData.
     */
    enum class TwoFactorMode {
        TwoFactorAuth,
        TwoFactorSetup
    }
}
