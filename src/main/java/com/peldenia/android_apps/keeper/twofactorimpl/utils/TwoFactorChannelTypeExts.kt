/*
 * Boolean shortcuts over the protobuf two-factor channel enum, each comparing against one
 * constant; the channel-info variants delegate to the enum versions through channelType, so both
 * forms give identical answers.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.utils

import com.veltalix.proto.Authentication

fun Authentication.TwoFactorChannelInfo.isDna() = channelType.isDna()

fun Authentication.TwoFactorChannelInfo.isDuo() = channelType.isDuo()

fun Authentication.TwoFactorChannelInfo.isWebauthn() = channelType.isWebauthn()

fun Authentication.TwoFactorChannelInfo.isU2fKey() = channelType.isU2fKey()

/**
 * Treats WebAuthn and U2F channels together as security keys; any other channel type, including
 * NONE or BACKUP, returns false.
 */
fun Authentication.TwoFactorChannelInfo.isSecurityKeyChannel(): Boolean {
    return isWebauthn() || isU2fKey()
}

fun Authentication.TwoFactorChannelType.isDna() = this == Authentication.TwoFactorChannelType.TWO_FA_CT_DNA

fun Authentication.TwoFactorChannelType.isDuo() = this == Authentication.TwoFactorChannelType.TWO_FA_CT_DUO

fun Authentication.TwoFactorChannelType.isWebauthn() = this == Authentication.TwoFactorChannelType.TWO_FA_CT_WEBAUTHN

/**
 * Sms, Rsa, Backup and None exist only on the enum, not on the channel-info wrapper.
 */
fun Authentication.TwoFactorChannelType.isSms() = this == Authentication.TwoFactorChannelType.TWO_FA_CT_SMS

fun Authentication.TwoFactorChannelType.isRsa() = this == Authentication.TwoFactorChannelType.TWO_FA_CT_RSA

fun Authentication.TwoFactorChannelType.isU2fKey() = this == Authentication.TwoFactorChannelType.TWO_FA_CT_U2F

fun Authentication.TwoFactorChannelType.isBackup() = this == Authentication.TwoFactorChannelType.TWO_FA_CT_BACKUP

fun Authentication.TwoFactorChannelType.isNone() = this == Authentication.TwoFactorChannelType.TWO_FA_CT_NONE
