/*
 * Carries three immutable values: a family-account flag, an admin flag and a referral-account
 * count.
 */
package com.peldenia.android_apps.keeper.account

class KeeperFamilySectionState(
    val isFamilyAccount: Boolean,
    val isAdmin: Boolean,
    val numReferralAccountCreated: Int
)
