/*
 * Validates a two-factor code against encrypted login tokens held for several regions, switching
 * the active region when needed. sendValidateRequest first tries the token for the host's current
 * TLD. A success there, or having only that one token, ends the search. Otherwise each other TLD
 * is tried in map order, with a region switch before each attempt. The first success is returned
 * with its region left active. If every attempt fails, the original region is restored and the
 * first failure is returned.
 */
package com.peldenia.android_apps.keeper.deviceapproval.twofactor.domain

import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.deviceapproval.twofactor.domain.TwoFactorValidateModelResult.Success
import com.peldenia.android_apps.keeper.servicecallapi.TLD

class CrossRegionTwoFactorValidate(
    private val twoFactorValidateModel: TwoFactorValidateModel,
    private val hostProvider: HostProvider,
    private val changeRegionHelper: ChangeRegionHelper
) {
    fun sendValidateRequest(
        code: String,
        tldToEncryptedLoginToken: Map<TLD, ByteArray>
    ): TwoFactorValidateModelResult {
        val originalTld = hostProvider.tld
        // getValue throws NoSuchElementException if the map has no token for the current TLD, so
        // callers must always include it.
        val originalEncryptedLoginToken = tldToEncryptedLoginToken.getValue(originalTld)
        val result = twoFactorValidateModel.validateCode(code, originalEncryptedLoginToken)
        val isOnlyEncryptedLoginTokenInOriginalRegion = tldToEncryptedLoginToken.size == 1
        if (isOnlyEncryptedLoginTokenInOriginalRegion) {
            return result
        } else if (result is Success) {
            swapRegions(originalTld)
            return result
        }
        // LinkedHashMap keeps the caller's order, so the other regions are tried in that order.
        // For example, with {US, EU, AU} and current US: EU is tried, then AU.
        val tldToEncryptedLoginTokenOtherRegions = LinkedHashMap<TLD, ByteArray>()
        tldToEncryptedLoginToken.forEach {
            if (it.key != originalTld) {
                tldToEncryptedLoginTokenOtherRegions[it.key] = it.value
            }
        }
        val successResult = attemptCodeValidationInOtherRegions(code, tldToEncryptedLoginTokenOtherRegions)
        if (successResult != null) {
            return successResult
        }
        // Every other region failed, and the loop left the last tried region active, so switch
        // back before returning the original failure.
        swapRegions(originalTld)
        return result
    }

    private fun attemptCodeValidationInOtherRegions(
        code: String,
        tldToEncryptedLoginToken: Map<TLD, ByteArray>
    ): Success? {
        // forEach is inline, so the return inside the lambda leaves this method at the first
        // success, with that region still active.
        tldToEncryptedLoginToken.forEach { (tld, encryptedLoginToken) ->
            swapRegions(tld)
            val result = twoFactorValidateModel.validateCode(code, encryptedLoginToken)
            if (result is Success) {
                return result
            }
        }
        return null
    }

    // 시도하려는 tld 가현재 tld 와 다른경우 지역을 바꿉니다
    private fun swapRegions(newTld: TLD) {
        if (hostProvider.tld == newTld) {
            return // no need to swap regions, return immediately
        }
        changeRegionHelper.changeRegion(newTld)
    }
}
