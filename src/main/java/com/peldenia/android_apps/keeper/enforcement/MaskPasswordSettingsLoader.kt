/*
 * Reads the local hide_passwords setting together with the enterprise maskPasswords enforcement.
 * The reads run either deferred inside a Single or directly on the calling thread.
 */
package com.peldenia.android_apps.keeper.enforcement

import android.content.Context
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import io.reactivex.Single
import javax.inject.Inject

class MaskPasswordSettingsLoader @Inject constructor(context: Context) {
    data class MaskPasswordSettings(
        val maskPasswordsLocalSetting: Boolean,
        val maskPasswordsEnterpriseSetting: Boolean
    )

    /**
     * Only the application context is kept, so the injected context itself is not retained.
     */
    private val applicationContext = context.applicationContext
    /**
     * Built on first read and reused afterwards, unlike enforcementHelper, which is rebuilt on
     * every access.
     */
    private val settings: SettingsInterface by lazy {
        SettingsProvider(applicationContext).getSettings()
    }

    /**
     * fromCallable defers both reads until subscription, on whatever scheduler the subscriber
     * chooses.
     */
    fun loadPasswordMaskedSetting(): Single<MaskPasswordSettings> =
        Single.fromCallable { getMaskPasswordSettings() }

    fun loadPasswordMaskedSettingSync(): MaskPasswordSettings = getMaskPasswordSettings()

    private fun getMaskPasswordSettings(): MaskPasswordSettings = MaskPasswordSettings(
        settings.getBoolean("hide_passwords"),
        enforcementHelper.getBoolean(Enforcement.maskPasswords)
    )

    private val enforcementHelper: EnforcementHelper
        get() = EnforcementHelper.newInstance(applicationContext)
}
