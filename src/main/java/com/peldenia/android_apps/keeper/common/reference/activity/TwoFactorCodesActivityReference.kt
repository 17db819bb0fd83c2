/*
 * Exposes TwoFactorCodesActivity as a Class found by name through reflection, so it can be
 * launched by class reference.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class TwoFactorCodesActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation.TwoFactorCodesActivity")
    }
}
