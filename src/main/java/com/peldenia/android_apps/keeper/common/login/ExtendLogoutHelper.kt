/*
 * Reports whether the logout timeout should be extended: true while a payment, a registration or a
 * two-factor registration is in progress.
 */
package com.peldenia.android_apps.keeper.common.login

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppBillingParams
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams

class ExtendLogoutHelper {
    fun extendTimeout(): Boolean =
        AppBillingParams.INSTANCE.isPaymentInProgress
                || LoginStatus.INSTANCE.isRegistrationInProgress
                || AppAuthenticationParams.INSTANCE.isTwoFactorRegistrationInProgress
}
