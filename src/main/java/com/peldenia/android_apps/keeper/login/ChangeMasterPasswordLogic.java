/*
 * Changes the account's master password through a fixed order of checks: it stops early when
 * offline or when the new and confirmed passwords break the password rules, each time returning a
 * status and a message. It then builds a ChangePasswordHelper with a fresh salt and chosen
 * iterations; when no keys are stored and either key argument is missing, it only runs the
 * helper's password check. Otherwise it sends a new auth verifier and new encryption params to the
 * server. On success it updates the session token and finishes through the helper, while a server
 * failure becomes a Failed result carrying the response's message.
 */
package com.peldenia.android_apps.keeper.login;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.login.ChangePasswordResult;
import com.peldenia.android_apps.keeper.common.login.MasterPasswordValidationResult;
import com.peldenia.android_apps.keeper.common.login.PasswordRuleValidator;
import com.peldenia.android_apps.keeper.common.util.ChangePasswordHelper;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams;
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil;
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi;
import com.peldenia.android_apps.keeper.servicecallapi.di.ChangeMasterPasswordApiProvider;

import java.util.Objects;

import org.json.JSONObject;

public class ChangeMasterPasswordLogic {

    private static final String TAG = ChangeMasterPasswordLogic.class.getSimpleName();

    private final Context context;

    public ChangeMasterPasswordLogic(Context context) {
        // A null context throws right away, not on first use.
        Objects.requireNonNull(context);
        this.context = context;
    }


    public ChangePasswordResult changeMasterPassword(
            final String newMasterPassword,
            final String confirmMasterPassword,
            final byte[] dataKey,
            final byte[] clientKey,
            boolean isSSOLogin
    ) {
        NetworkStatus networkStatus = new NetworkStatus(context);
        // Offline is checked before the rules, so an offline user gets NotOnline even for an
        // invalid password.
        if (!networkStatus.isOnline()) {
            return new ChangePasswordResult(
                    ChangePasswordResult.Status.NotOnline,
                    context.getString(R.string.Wi_FiOrDCRequired)
            );
        }

        PasswordRuleValidator passwordRuleValidator = new PasswordRuleValidator(context);
        MasterPasswordValidationResult masterPasswordValidationResult = passwordRuleValidator.validate(newMasterPassword, confirmMasterPassword, false);
        if (!masterPasswordValidationResult.getSuccess()) {
            return new ChangePasswordResult(
                    ChangePasswordResult.Status.Failed,
                    masterPasswordValidationResult.getError()
            );
        }

        ChangeMasterPasswordApi changeMasterPasswordApi = new ChangeMasterPasswordApiProvider(context.getApplicationContext()).getChangeMasterPasswordApi();
        ChangePasswordHelper changePasswordHelper = new ChangePasswordHelper(
                newMasterPassword,
                changeMasterPasswordApi,
                IterationsUtil.newInstance(context),
                ChangePasswordHelper.SaltOption.CreateSalt.INSTANCE,
                ChangePasswordHelper.IterationsOption.DetermineIterations.INSTANCE
        );

        boolean haveKeys = KeyManager.getInstance().haveKeys();
        // Example: with no stored keys, a dataKey with a null clientKey returns the check result
        // and nothing is sent; once keys are stored, null arguments still go on to the server
        // call.
        if (!haveKeys && (dataKey == null || clientKey == null)) {
            return changePasswordHelper.checkPassword();
        }

        // A passed clientKey wins; otherwise the stored client key is used.
        byte[] clientKeyToUse = clientKey != null ? clientKey : KeyManager.getInstance().getClientKey();

        // The verifier and params are both made before the single server call that sends them
        // together.
        AuthVerifier newAuthVerifier = changePasswordHelper.getNewAuthVerifier();
        EncryptionParams newEncryptionParams = changePasswordHelper.getNewEncryptionParams(dataKey);

        ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse changeMasterPasswordApiResponse =
                changePasswordHelper.changePasswordOnServer(
                        newAuthVerifier,
                        newEncryptionParams,
                        isSSOLogin,
                        false
                );
        if (changeMasterPasswordApiResponse instanceof ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Success) {
            ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Success successResponse =
                    (ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Success)changeMasterPasswordApiResponse;
            // The session token from the success response is applied before postChangePassword
            // runs.
            changePasswordHelper.updateSessionToken(successResponse.getResponse().getEncryptedSessionToken().toByteArray());

            return changePasswordHelper.postChangePassword(newEncryptionParams, clientKeyToUse, newMasterPassword);
        } else if (changeMasterPasswordApiResponse instanceof ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Failure) {
            ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Failure failure =
                    (ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Failure)changeMasterPasswordApiResponse;
            JSONObject jsonResponse = failure.getResponse();

            // The server's JSON error is turned into a message here; the status is always Failed.
            return new ChangePasswordResult(
                    ChangePasswordResult.Status.Failed,
                    ApiResponseMessageUtils.resultMessage(context, jsonResponse)
            );
        } else {
            // Any response type other than Success or Failure throws rather than returning a
            // result.
            throw new IllegalStateException(
                    "unhandled " + ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.class.getSimpleName() + " type"
            );
        }
    }
}
