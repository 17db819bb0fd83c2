package com.peldenia.android_apps.keeper.common.account.personalinfo

import com.peldenia.android_apps.keeper.common.payment.ProfileDataSourceApi
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile

import io.reactivex.Observable

import org.json.JSONObject

class ProfileHelper(private val profileDataSource: ProfileDataSourceApi) {

    fun handleProfileFromSync(profileInfo: JSONObject) {
        profileDataSource.handleProfileFromSync(profileInfo)
    }

    /**
     * A null from the data source becomes one empty profile, so subscribers still receive a value.
     */
    fun retrieve(): Observable<FullProfile> =
        profileDataSource.retrieve() ?: Observable.just(FullProfile.newFullProfile())

    fun update(newFullProfile: FullProfile) {
        profileDataSource.update(newFullProfile)
    }

    fun saveToKeeperAppAndUpdateRevision(fullProfileJSON: JSONObject) {
        profileDataSource.saveProfileToServer(fullProfileJSON)
    }
}
