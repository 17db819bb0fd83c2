package com.peldenia.android_apps.keeper.record.edit.domain

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.TwoFactorCodesRepository

class DefaultMayUserAddTotpUseCase(
    private val accountPlan: AccountPlan,
    private val twoFactorCodesRepository: TwoFactorCodesRepository
) : MayUserAddTotpUseCase {

    override fun isUserAllowToAddTotp(): Boolean {
        // A free trial counts as unpaid even while the subscription is active.
        val isUserOnAFreePlan = accountPlan.isFreeTrial || !accountPlan.isSubscriptionActive

        //return true to allow adding more TOTPs to paid accounts
        if (!isUserOnAFreePlan) return true

        //allow more TOTPs if current TOTP number is < than max allowed for unpaid accounts
        return numberOfTotpsUserCurrentlyHas() < maxTotpsForUnpaidUsers
    }

    private fun numberOfTotpsUserCurrentlyHas() =
        this.twoFactorCodesRepository.getTwoFactorCodes().recordTwoFactorCodes.size

    companion object {
        /**
         * Unpaid users may add a TOTP only while they have fewer than this. With 2 already
         * present, adding is refused.
         */
        private const val maxTotpsForUnpaidUsers = 2
    }
}
