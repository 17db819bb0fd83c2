/*
 * Declares one yes/no check on whether the user may add TOTP.
 */
package com.peldenia.android_apps.keeper.record.edit.domain

interface MayUserAddTotpUseCase {

    fun isUserAllowToAddTotp(): Boolean
}
