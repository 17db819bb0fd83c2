/*
 * Gets two-factor code results by passing the call straight to the repository.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain

class GetRecordTwoFactorCodesUseCase(private val repository: TwoFactorCodesRepository) {

    fun getTwoFactorCodes(): GetRecordTwoFactorCodesResult = repository.getTwoFactorCodes()
}
