/*
 * Builds a new profile-loading chain on every request. Each call wires a ProfileDataSource from
 * the context, an API with no progress display, a SettingsProvider, the optional encrypter and a
 * new ProfileQueueDispatcher. It then wraps that source in a ProfileHelper. Nothing is cached
 * between calls.
 */
package com.peldenia.android_apps.keeper.autofill_impl.repository

import android.content.Context

import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSource
import com.peldenia.android_apps.keeper.common.payment.ProfileQueueDispatcher
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile

import io.reactivex.Observable

/**
 * A class which contains various operations related to loading base AutoFill data.
 */
class AutofillProfileDataSource(
    private val context: Context,
    private val settings: Settings,
    private val encrypter: Encrypter?
) {
    /**
     * The stream comes straight from ProfileHelper.retrieve on a helper built for this call only.
     */
    fun getProfileObservable(): Observable<FullProfile> {
        val profileHelper = createProfileHelper()
        return profileHelper.retrieve()
    }

    fun createProfileHelper(): ProfileHelper {
        val dataSource = createProfileDataSource()
        return ProfileHelper(dataSource)
    }

    private fun createProfileDataSource(): ProfileDataSource {
        // The encrypter is passed through as given, so it is null whenever the factory built this
        // source in offline mode.
        return ProfileDataSource(
            context,
            API(context, API.ProgressType.NONE),
            SettingsProvider(context),
            encrypter,
            ProfileQueueDispatcher()
        )
    }
}
