/*
 * Declares the set of two-factor channel types a caller may use.
 */
package com.peldenia.android_apps.keeper.twofactorapi

import com.veltalix.proto.Authentication

interface EnforcedTwoFactorChannels {
    val allowedTwoFactorChannels: Set<Authentication.TwoFactorChannelType>
}
