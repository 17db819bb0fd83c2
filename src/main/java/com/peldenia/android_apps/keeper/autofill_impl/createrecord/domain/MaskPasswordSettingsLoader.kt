/*
 * Reads the local hide-passwords setting and the enterprise mask-passwords enforcement into one
 * MaskPasswordSettings value, delivered through an RxJava Single.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil

import io.reactivex.Single

class MaskPasswordSettingsLoader {

    /**
     * Loads the local and the enterprise password masking settings.
     * @return {@link Single<MaskPasswordSettings>} with both settings, true for masked.
     */
    fun loadPasswordMaskedSetting(): Single<MaskPasswordSettings> {
        // fromCallable delays both reads until subscription and repeats them for each subscriber;
        // an exception from either read reaches the subscriber as the Single's error.
        return Single.fromCallable {
            MaskPasswordSettings(
                maskPasswordsLocalSetting = Database.getBooleanSetting("hide_passwords"),
                maskPasswordsEnterpriseSetting = EnforcementUtil.getBoolean(Enforcement.maskPasswords)
            )
        }
    }

    data class MaskPasswordSettings(
        val maskPasswordsLocalSetting: Boolean,
        val maskPasswordsEnterpriseSetting: Boolean
    )
}
