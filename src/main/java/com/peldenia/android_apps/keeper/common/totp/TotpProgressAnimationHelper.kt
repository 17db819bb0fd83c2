/*
 * Contract for a progress animation that starts for a given period and can be cancelled.
 */
package com.peldenia.android_apps.keeper.common.totp

interface TotpProgressAnimationHelper {
    fun start(period: Int)
    fun cancel()
}
