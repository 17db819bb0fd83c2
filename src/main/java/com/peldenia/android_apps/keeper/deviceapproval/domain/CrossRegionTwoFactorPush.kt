/*
 * Sends a two-factor push for each region's encrypted login token, starting with the region the
 * host provider reports and then switching region for every other entry. The push type is chosen
 * by the public entry point and passed down unchanged to every send. Before each secondary send
 * the region is switched to that entry's region, and it is switched back to the first region
 * before returning. The first region's success wins; otherwise the first successful secondary
 * result is returned; otherwise the first region's failure is returned.
 */
package com.peldenia.android_apps.keeper.deviceapproval.domain

import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import kotlin.collections.getValue

class CrossRegionTwoFactorPush(
    private val twoFactorPushModel: TwoFactorPushModel,
    private val hostProvider: HostProvider,
    private val changeRegionHelper: ChangeRegionHelper
) {

    fun sendGlobalPushRequest(tldToEncryptedLoginToken: Map<TLD, ByteArray>) =
        sendPushRequest(PushType.GLOBAL_PUSH, tldToEncryptedLoginToken)

    fun sendKeeperPushRequest(tldToEncryptedLoginToken: Map<TLD, ByteArray>) =
        sendPushRequest(PushType.KEEPER_PUSH, tldToEncryptedLoginToken)

    private fun sendPushRequest(
        pushType: PushType,
        tldToEncryptedLoginToken: Map<TLD, ByteArray>
    ): TwoFactorPushModelResult {
        // getValue throws NoSuchElementException if the map has no token for the current region.
        val firstTld = hostProvider.tld

        val firstResult =
            sendPushRequest(pushType, tldToEncryptedLoginToken.getValue(firstTld))

        // With only the current region's token, no region switch is made.
        if (tldToEncryptedLoginToken.size == 1) {
            return firstResult
        }

        // mapValues is eager, so every other region is pushed to, in map order, even when the
        // first push already succeeded.
        val secondaryRegionResults = tldToEncryptedLoginToken
            .filterKeys { it != firstTld }
            .mapValues { (tld, encryptedToken) ->
                swapRegions(tld)
                sendPushRequest(pushType, encryptedToken)
            }

        // The original region is restored before returning in every case
        return if (firstResult !is TwoFactorPushModelResult.Success) {
            // For example, with regions A (current), B and C, if A and B fail and C succeeds, C's
            // success is returned after switching back to A.
            secondaryRegionResults.values.find { it is TwoFactorPushModelResult.Success }
                ?.let {
                    swapRegions(firstTld)
                    return@sendPushRequest it
                }
            swapRegions(firstTld)
            firstResult
        } else {
            swapRegions(firstTld)
            firstResult
        }
    }

    private fun sendPushRequest(pushType: PushType, encryptedLoginToken: ByteArray) =
        when (pushType) {
            PushType.KEEPER_PUSH -> twoFactorPushModel.sendKeeperPush(encryptedLoginToken)
            PushType.GLOBAL_PUSH -> twoFactorPushModel.sendGlobalPush(encryptedLoginToken)
        }

    private fun swapRegions(newTopLevelDomain: TLD) =
        changeRegionHelper.changeRegion(newTopLevelDomain)

    private enum class PushType {
        KEEPER_PUSH,
        GLOBAL_PUSH
    }
}
