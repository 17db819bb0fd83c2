/*
 * Holds referral-related screen state. It reads whether the referral icon should pulse from the
 * stored settings and takes the referral version from ReferralHelper. The referral offer shows for
 * any version except NONE.
 */
package com.peldenia.android_apps.keeper

import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.referral.ReferralHelper

class ResultsMasterViewModel(
    private val settings: Settings,
    stringSettingReader: ReinitializeViewModelHelper.StringSettingReader,
    private val referralHelper: ReferralHelper
) : ViewModel() {

    /**
     * Read once, when the model is built; later changes to the "email_address" setting do not
     * update this value.
     */
    val usernameAtInitialization = stringSettingReader.readStringSetting(
        "email_address")

    fun shouldPulsateReferral(): Boolean =
        settings.getBoolean("show_referral_icon_animation")

    /**
     * The getter asks referralHelper on every access, so shouldShowReferralOffer reflects the
     * helper's current value rather than a cached one.
     */
    val referralVersion: ReferralHelper.ReferralVersion
        get() = referralHelper.referralVersion

    fun shouldShowReferralOffer() = referralVersion != ReferralHelper.ReferralVersion.NONE

    override fun onCleared() {
        super.onCleared()
    }
}
