/*
 * Changes the master password for an SSO user. It returns a NotOnline result without network
 * access. With a blank current password it only returns ChangePasswordHelper's password check.
 * Otherwise it recovers the local client key, sends a new auth verifier and new encryption params
 * to the server, and passes the key to postChangePassword on success. The helper creates a new
 * salt and determines the iteration count itself.
 */
package com.peldenia.android_apps.keeper.common.login;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.util.ChangePasswordHelper;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams;
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil;
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi;
import com.peldenia.android_apps.keeper.servicecallapi.di.ChangeMasterPasswordApiProvider;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.Objects;

public class SsoChangeKeeperMasterPasswordHelper {

    private static final String TAG = SsoChangeKeeperMasterPasswordHelper.class.getSimpleName();
    private final Context context;

    public SsoChangeKeeperMasterPasswordHelper(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
    }

    public ChangePasswordResult changeMasterPassword(String currentPassword, String newPassword) {
        Objects.requireNonNull(currentPassword);
        Objects.requireNonNull(newPassword);
        NetworkStatus networkStatus = new NetworkStatus(context);
        if (!networkStatus.isOnline()) {
            return new ChangePasswordResult(ChangePasswordResult.Status.NotOnline);
        }

        ChangeMasterPasswordApiProvider provider = new ChangeMasterPasswordApiProvider(context.getApplicationContext());
        ChangeMasterPasswordApi api = provider.getChangeMasterPasswordApi();
        ChangePasswordHelper helper = new ChangePasswordHelper(
                newPassword,
                api,
                IterationsUtil.newInstance(context),
                ChangePasswordHelper.SaltOption.CreateSalt.INSTANCE,
                ChangePasswordHelper.IterationsOption.DetermineIterations.INSTANCE
        );

        // A blank current password skips key recovery and the server call entirely.
        boolean isChangingLocalPassword = !StringUtil.isBlank(currentPassword);
        if (!isChangingLocalPassword) {
            return helper.checkPassword();
        }
        // Returns null rather than a ChangePasswordResult when neither password decrypts the local
        // key, so callers must handle null.
        byte[] currentClientKey = getCurrentClientKey(currentPassword, newPassword);
        if (currentClientKey == null) {
            return null;
        }

        AuthVerifier authVerifier = helper.getNewAuthVerifier();
        EncryptionParams encryptionParams = helper.getNewEncryptionParams(null);
        ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse response = helper.changePasswordOnServer(
                authVerifier,
                encryptionParams,
                true,
                false
        );
        // Only a Success response finishes the change locally with the recovered key. Failure maps
        // to Status.Failed, and any other response type throws below.
        if (response instanceof ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Success) {
            return helper.postChangePassword(encryptionParams, currentClientKey, newPassword);
        } else if (response instanceof ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Failure) {
            return new ChangePasswordResult(ChangePasswordResult.Status.Failed);
        }
        throw new IllegalStateException("unhandled " + ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.class.getSimpleName() + " type");
    }

    /**
     * Tries the current password first, then the new one, and returns null if both fail.
     */
    private byte[] getCurrentClientKey(String currentPassword, String newPassword) {
        byte[] ret = LocalKeysVerifier.getINSTANCE().getDecryptedLocalClientKeyByPassword(currentPassword);
        if (ret != null) {
            return ret;
        }
        ret = LocalKeysVerifier.getINSTANCE().getDecryptedLocalClientKeyByPassword(newPassword);
        return ret;
    }

}
