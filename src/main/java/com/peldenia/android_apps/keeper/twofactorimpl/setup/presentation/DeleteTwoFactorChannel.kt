/*
 * Returns a deferred suspend block that, once a caller invokes it, passes the channel's channelUid
 * as a byte array to twoFactorDeleteApi.deleteTwoFactor and yields its result.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi
import com.veltalix.proto.Authentication
import kotlinx.coroutines.CoroutineScope

fun TwoFactorSettingsViewModel.deleteTwoFactorChannel(channel: Authentication.TwoFactorChannelInfo): suspend CoroutineScope.() -> TwoFactorDeleteApi.TwoFactorDeleteApiResult {
    return { twoFactorDeleteApi.deleteTwoFactor(channel.channelUid.toByteArray()) }
}
