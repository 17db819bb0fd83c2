/*
 * Outcome of channel selection, sent back as a Parcelable: either the chosen channel or a
 * cancellation with no payload.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel

import android.os.Parcelable
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import kotlinx.parcelize.Parcelize

sealed class SelectChannelResult : Parcelable {

    @Parcelize
    data class ChannelSelected(
        val twoFactorChannelInfo: TwoFactorChannelInfo
    ) : SelectChannelResult()

    @Parcelize
    object Canceled : Parcelable, SelectChannelResult()
}
