/*
 * Orders expiration menu items by their device token expiry day count, from fewest days to most.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem

private class TwoFactorFrequencyMenuItemComparator : Comparator<TwoFactorExpirationMenuItem> {
    /**
     * For example, an item with 1 day compares as less than one with 30, giving a negative result.
     */
    override fun compare(left: TwoFactorExpirationMenuItem, right: TwoFactorExpirationMenuItem): Int =
        compareValues(left.twoFactorExpiration.deviceTokenExpireDays, right.twoFactorExpiration.deviceTokenExpireDays)
}
