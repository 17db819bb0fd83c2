/*
 * Contract for a profile store: a stream of profile updates, plus calls that apply a new picture,
 * save an edited profile, or take in a profile given as JSON.
 */
package com.peldenia.android_apps.keeper.common.payment;

import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.veltalix.proto.Vault;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public interface ProfileDataSourceApi {

    Observable getProfileUpdates();

    void updatePicture(Vault.Profile profile, Vault.ProfilePic pic);

    void updateProfile(FullProfile fullProfile);

    void applyRemoteProfile(final JSONObject remoteProfileJson) throws JSONException;
}
