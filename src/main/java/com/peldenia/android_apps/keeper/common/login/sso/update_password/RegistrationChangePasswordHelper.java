/*
 * Changes the master password during registration in one blocking call. It checks the network,
 * then builds a ChangeMasterPasswordApi and a ChangePasswordHelper. The helper derives a new auth
 * verifier and new encryption params, and changePasswordOnServer sends both. The server response
 * comes back as a return value. A Success carries an encrypted session token, which is stored in
 * AppAuthenticationParams, and a Failure is mapped to a ChangePasswordResult.
 */
package com.peldenia.android_apps.keeper.common.login.sso.update_password;

import android.content.Context;
import android.util.Base64;

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.login.ChangePasswordFailType;
import com.peldenia.android_apps.keeper.common.login.ChangePasswordResult;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.ChangePasswordHelper;
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil;
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus;
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi;
import com.peldenia.android_apps.keeper.servicecallapi.di.ChangeMasterPasswordApiProvider;
import com.veltalix.proto.Authentication;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public class RegistrationChangePasswordHelper {

    public final Context context;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public RegistrationChangePasswordHelper(Context context) {
        // A null context fails here, at construction, rather than inside changePassword, whose
        // first step uses the context for the network check.
        this.context = Objects.requireNonNull(context);
    }

    /**
     * Returns NotOnline before any API object is built when there is no network. On success the
     * new session token is stored; session expiry maps to SessionExpired and every other failure
     * to a plain Failed. Any other response type throws IllegalStateException.
     */
    public ChangePasswordResult changePassword(String oldMasterPassword,
                                           byte[] masterPassword,
                                           boolean isSsoMasterPassword) {

        if(!new NetworkStatus(context).isNetworkAvailable()){
            return new ChangePasswordResult(ChangePasswordResult.Status.NotOnline);
        }

        ChangeMasterPasswordApi changeMasterPasswordApi = new ChangeMasterPasswordApiProvider(context.getApplicationContext()).getChangeMasterPasswordApi();
        // A new API object and helper are built on every call, with the old password and the
        // CreateSalt and DetermineIterations options, so no helper state carries over from an
        // earlier attempt.
        ChangePasswordHelper changePasswordHelper = new ChangePasswordHelper(
                oldMasterPassword,
                changeMasterPasswordApi,
                IterationsUtil.newInstance(context),
                ChangePasswordHelper.SaltOption.CreateSalt.INSTANCE,
                ChangePasswordHelper.IterationsOption.DetermineIterations.INSTANCE
        );

        // The verifier and the data key's encryption params come from the same helper, so both use
        // its salt and iteration count.
        ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse changePasswordResult =
                changePasswordHelper.changePasswordOnServer(
                        changePasswordHelper.getNewAuthVerifier(),
                        changePasswordHelper.getNewEncryptionParams(masterPassword),
                        isSsoMasterPassword,
                        false);

        if (changePasswordResult instanceof ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Success) {
            ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Success success =
                    ((ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Success) changePasswordResult);

            // The token bytes from the response are stored as unpadded, single-line Base64 in its
            // URL variant, with type NO_RESTRICTION; for example, 5 token bytes become 7
            // characters, not 8 with a trailing padding sign.
            byte[] encryptedSessionToken = success.getResponse().getEncryptedSessionToken().toByteArray();
            AppAuthenticationParams.INSTANCE.setSessionToken(Base64.encodeToString(encryptedSessionToken, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), Authentication.SessionTokenType.NO_RESTRICTION);

            return new ChangePasswordResult(ChangePasswordResult.Status.Success);
        } else if (changePasswordResult instanceof ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Failure) {
            ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Failure failure =
                    ((ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Failure) changePasswordResult);

            // Only an expired session gets its own fail type, with an empty message, so the caller
            // can tell it apart; every other Failure gives the bare Failed status.
            if (ApiResponseMessageUtils.isSessionTokenExpired(failure.getResponse())) {
                return new ChangePasswordResult(ChangePasswordResult.Status.Failed, "", ChangePasswordFailType.SessionExpired);
            } else {
                return new ChangePasswordResult(ChangePasswordResult.Status.Failed);
            }
        } else {
            // Reached only when the response is neither Success nor Failure; the message names the
            // base response class, not the actual subtype.
            throw new IllegalStateException("unhandled " + ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.class.getSimpleName() + " type");
        }
    }

    public void dispose() {
        disposables.dispose();
    }
}
