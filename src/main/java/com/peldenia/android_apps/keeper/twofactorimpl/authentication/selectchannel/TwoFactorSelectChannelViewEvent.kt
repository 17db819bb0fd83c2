/*
 * Events the selection view model sends its fragment; ChannelSelected carries the tapped channel.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel

import com.veltalix.proto.Authentication

sealed class TwoFactorSelectChannelViewEvent {
    data class ChannelSelected(val channelInfo: Authentication.TwoFactorChannelInfo) : TwoFactorSelectChannelViewEvent()
}
