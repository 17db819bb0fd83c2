/*
 * Declares one check, mayAddTotp, that says whether adding a TOTP is allowed.
 */
package com.peldenia.android_apps.keeper.otpapi

interface MayUserAddTotpUseCase {
    fun mayAddTotp(): Boolean
}
