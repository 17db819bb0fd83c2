package com.peldenia.android_apps.keeper.common.account.personalinfo

import android.util.Base64
import com.google.protobuf.ByteString
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSourceApi
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.veltalix.proto.Vault

import io.reactivex.Observable

import org.json.JSONException
import org.json.JSONObject

class ProfileHelper(private val profileDataSource: ProfileDataSourceApi) {

    /**
     * Reads the sync response's "profile" entry (the fields update_profile sends: Base64 "data",
     * "profile_name", "revision") and its "profile_pic" entry, if any. Without "profile" nothing
     * changes.
     */
    fun handleProfileFromSync(profileInfo: JSONObject) {
        val profile = profileInfo.optJSONObject("profile") ?: return
        val pic = profileInfo.optJSONObject("profile_pic") ?: JSONObject()
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        updateProfile(
            Vault.Profile.newBuilder()
                .setData(ByteString.copyFrom(Base64.decode(profile.optString("data"), flags)))
                .setProfileName(profile.optString("profile_name"))
                .setRevision(profile.optLong("revision"))
                .build(),
            Vault.ProfilePic.newBuilder()
                .setUrl(pic.optString("url"))
                .setRevision(pic.optLong("revision"))
                .build()
        )
    }

    /** Applies a synced profile and picture; the data source keeps the newer of them and the stored copy. */
    fun updateProfile(profile: Vault.Profile, profilePic: Vault.ProfilePic) {
        profileDataSource.updatePicture(profile, profilePic)
    }

    /**
     * A null from the data source becomes one empty profile, so subscribers still receive a value.
     */
    @Suppress("UNCHECKED_CAST")
    fun retrieve(): Observable<FullProfile> =
        profileDataSource.profileUpdates as Observable<FullProfile>? ?: Observable.just(FullProfile.newFullProfile())

    fun update(newFullProfile: FullProfile) {
        profileDataSource.updateProfile(newFullProfile)
    }

    @Throws(JSONException::class)
    fun saveToKeeperAppAndUpdateRevision(fullProfileJSON: JSONObject) {
        profileDataSource.applyRemoteProfile(fullProfileJSON)
    }
}
