/*
 * Drives the change-master-password screen: it reads the three password fields from the view,
 * checks the current password and the new-password rules, then runs the change on an IO thread and
 * reports the result on the main thread. There are two paths. During registration, the data key is
 * decrypted from the server encryption params and the registration helper performs the change.
 * Otherwise, the data key comes from the biometric key or the server params, the client key comes
 * from the stored local master key, and ChangeMasterPasswordLogic performs the change. start()
 * sets the "needs master password update" flag, only a successful change clears it, and every
 * subscription is held in one CompositeDisposable.
 */
package com.peldenia.android_apps.keeper.login;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalKey;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor;
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper;
import com.peldenia.android_apps.keeper.common.login.ChangeMasterPasswordException;
import com.peldenia.android_apps.keeper.common.login.ChangePasswordFailType;
import com.peldenia.android_apps.keeper.common.login.ChangePasswordResult;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.login.MasterPasswordValidationResult;
import com.peldenia.android_apps.keeper.common.login.PasswordRuleValidator;
import com.peldenia.android_apps.keeper.common.login.sso.update_password.RegistrationChangePasswordHelper;
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator;
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams;
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class ChangeMasterPasswordPresenter implements ChangeMasterPasswordContract.Presenter {

    private static final String TAG = ChangeMasterPasswordPresenter.class.getSimpleName();

    private final ChangeMasterPasswordContract.View view;
    private final Context context;
    /**
     * May be null only when a biometric data key is supplied and registration is not in progress;
     * the constructor enforces both conditions.
     */
    private final EncryptionParams serverEncryptionParams;
    private final boolean registrationInProgress;
    /**
     * Holds every in-flight change subscription so clearSubscriptions() can drop them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MasterPasswordValidator masterPasswordValidator;
    private final ChangeMasterPasswordActivityReference.ChangeType changeType;
    private final AppAuthenticationParams appAuthenticationParams;
    private final LoginStatus loginStatus;
    private final RegistrationChangePasswordHelper registrationChangePasswordHelper;
    private final PasswordRuleValidator passwordRuleValidator;
    /**
     * When non-null, this replaces decryption from the server params as the data key on the
     * non-registration path; the registration path never reads it.
     */
    private final byte[] decryptedBiometricDataKey;

    ChangeMasterPasswordPresenter(Context context,
                                  ChangeMasterPasswordContract.View view,
                                  EncryptionParams serverEncryptionParams,
                                  boolean registrationInProgress,
                                  ChangeMasterPasswordActivityReference.ChangeType changeType,
                                  AppAuthenticationParams appAuthenticationParams,
                                  LoginStatus loginStatus,
                                  RegistrationChangePasswordHelper registrationChangePasswordHelper,
                                  PasswordRuleValidator passwordRuleValidator,
                                  MasterPasswordValidator masterPasswordValidator,
                                  byte[] decryptedBiometricDataKey) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(view);
        Objects.requireNonNull(changeType);
        Objects.requireNonNull(appAuthenticationParams);
        Objects.requireNonNull(loginStatus);
        Objects.requireNonNull(registrationChangePasswordHelper);
        Objects.requireNonNull(passwordRuleValidator);
        Objects.requireNonNull(masterPasswordValidator);

        this.context = context;
        this.view = view;
        this.serverEncryptionParams = serverEncryptionParams;
        this.registrationInProgress = registrationInProgress;
        this.changeType = changeType;
        this.appAuthenticationParams = appAuthenticationParams;
        this.loginStatus = loginStatus;
        this.registrationChangePasswordHelper = registrationChangePasswordHelper;
        this.passwordRuleValidator = passwordRuleValidator;
        this.masterPasswordValidator = masterPasswordValidator;
        this.decryptedBiometricDataKey = decryptedBiometricDataKey;

        // These checks guarantee that changeMasterPassword always has a source for the data key,
        // and that the registration path, which dereferences serverEncryptionParams without a null
        // check, never sees null.
        if (serverEncryptionParams == null && decryptedBiometricDataKey == null) {
            throw new IllegalStateException("serverEncryptionParams and decryptedBiometricDataKey may not both be null");
        }
        if (registrationInProgress && serverEncryptionParams == null) {
            throw new IllegalStateException("serverEncryptionParams must be supplied when registration is in progress");
        }

        // The view receives the presenter during construction, so it must already be able to
        // accept it at that point.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // indicate the password update process is in progress.
        appAuthenticationParams.setDoNeedMasterPasswordUpdate(true);

        // Any other change type leaves the UI in its default state.
        if (changeType == ChangeMasterPasswordActivityReference.ChangeType.INVALID) {
            view.updateUiForInvalidPassword();
        }
        else if (changeType == ChangeMasterPasswordActivityReference.ChangeType.EXPIRED) {
            view.updateUiForExpiredPassword();
        }
    }

    @Override
    public void submitClicked() {
        attemptSubmit();
    }

    @Override
    public void cancelClicked() {
        // Cancelling logs the user out rather than returning to the app with the old password.
        loginStatus.logout(context);
        view.cancelActivity();
    }

    @Override
    public void pause() {
    }

    @Override
    public void clearSubscriptions() {
        // Disposes pending changes so their callbacks no longer reach the view; clear() keeps the
        // container usable for later submits.
        disposables.clear();
    }

    /**
     * Checks run in a fixed order: current password, new differs from current, rule validation,
     * then the network change. The first failure shows a field error and stops.
     */
    void attemptSubmit() {
        String currentPassword = view.getCurrentPassword();
        String newPassword = view.getNewPassword();
        String confirmNewPassword = view.getConfirmNewPassword();

        // During registration the current password is not checked here; instead it is used to
        // decrypt the data key, and a wrong one surfaces as a null key in
        // changeMasterPasswordInRegistration.
        if (!registrationInProgress) {
            if (!isCurrentMasterPassword(currentPassword)) {
                incorrectCurrentMasterPasswordError();
                return;
            }
        }

        // Reusing the current password is rejected before the rule validator runs, so this error
        // takes priority over rule errors.
        if (newPassword.equals(currentPassword)) {
            view.displayValidationError(ChangeMasterPasswordContract.UiField.NewPassword, context.getString(R.string.recovery_choosemasterpass));
            return;
        }

        MasterPasswordValidationResult result = validatePassword(newPassword, confirmNewPassword);

        if (result.getSuccess()) {
            startChangePassword(currentPassword, newPassword, confirmNewPassword);
        } else {
            // Only the three known fields get a message; any other error field falls through
            // silently, with no feedback shown.
            switch (result.getErrorField()) {
                case CURRENT_PASSWORD:
                    view.displayValidationError(ChangeMasterPasswordContract.UiField.CurrentPassword, result.getError());
                    break;
                case MASTER:
                    view.displayValidationError(ChangeMasterPasswordContract.UiField.NewPassword, result.getError());
                    break;
                case CONFIRM:
                    view.displayValidationError(ChangeMasterPasswordContract.UiField.ConfirmNewPassword, result.getError());
                    break;
                default:
                    //intentional
            }
        }
    }

    MasterPasswordValidationResult validatePassword(String newPassword, String confirmPassword) {
        // The registration flag is passed through, so the validator can apply different rules
        // while registering.
        return passwordRuleValidator.validate(newPassword, confirmPassword, registrationInProgress);
    }

    boolean isCurrentMasterPassword(String currentMasterPassword) {
        return masterPasswordValidator.isCurrentMasterPassword(currentMasterPassword);
    }

    private void startChangePassword(String currentPassword, String newPassword, String confirmPassword) {
        Objects.requireNonNull(currentPassword);
        Objects.requireNonNull(newPassword);
        Objects.requireNonNull(confirmPassword);

        // Progress is shown before the connectivity check, so each branch below must end by hiding
        // it, either directly or through a completion or error callback.
        view.showProgress();
        if (isOnline()) {
            if (registrationInProgress) {
                changeMasterPasswordInRegistration(newPassword, currentPassword);
            } else {
                changeMasterPassword(newPassword, confirmPassword, currentPassword);
            }
        } else {
            view.hideProgress();
            view.displayToast(R.string.Connection_required_error);
        }
    }

    boolean isOnline() {
        return new NetworkStatus(context).isOnline();
    }

    void changeMasterPassword(String newMasterPassword, String confirmNewPassword, String currentPassword) {
        Objects.requireNonNull(newMasterPassword);
        Objects.requireNonNull(confirmNewPassword);
        Objects.requireNonNull(currentPassword);

        // The biometric key is preferred when present. Otherwise a wrong current password makes
        // getDecryptedKey return null, and that null is passed on to the change logic.
        byte[] decryptedDataKey = (decryptedBiometricDataKey != null)
                ? decryptedBiometricDataKey
                : getDecryptedKey(currentPassword, serverEncryptionParams.getEncryptedDataKey(),
                serverEncryptionParams.getSalt(), serverEncryptionParams.getIterations());

        // Null when there is no local user, the user id is not positive, no master key is stored,
        // or decryption fails.
        byte[] decryptedClientKey = getDecryptedClientKey(currentPassword);

        // The work runs on the IO scheduler and its results are delivered on the main thread. Any
        // thrown error is reported only as the generic error on the current-password field.
        Disposable disposable = getChangeMasterPasswordObservable(newMasterPassword, confirmNewPassword, decryptedDataKey, decryptedClientKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changePasswordResult ->
                    changeMasterPasswordCompleted(changePasswordResult, newMasterPassword, decryptedDataKey),
                    ex -> changeMasterPasswordError());

        disposables.add(disposable);
    }

    void changeMasterPasswordInRegistration(final String newMasterPassword, final String currentPassword) {
        Objects.requireNonNull(newMasterPassword);
        Objects.requireNonNull(currentPassword);

        // A wrong current password makes decryption throw, which getDecryptedKey turns into null;
        // that null is handled just below.
        final byte[] decryptedDataKey = getDecryptedKey(currentPassword,
                serverEncryptionParams.getEncryptedDataKey(),
                serverEncryptionParams.getSalt(),
                serverEncryptionParams.getIterations());

        if(decryptedDataKey == null) {
            incorrectCurrentMasterPasswordError();
        } else {
            // flatMap turns any non-success result into a ChangeMasterPasswordException, so on
            // this path all failures reach the error handler and changeMasterPasswordCompleted
            // only ever sees success.
            Disposable disposable = Observable.fromCallable(() -> registrationChangePasswordHelper.changePassword(newMasterPassword, decryptedDataKey, false))
                    .subscribeOn(Schedulers.io())
                    .flatMap(changePasswordResult -> {
                        if(changePasswordResult.getStatus() != ChangePasswordResult.Status.Success) {
                            // A null message is replaced with a fixed text so the exception always
                            // carries one.
                            final String message = changePasswordResult.getMessage() == null
                                    ? "failed to change master password" : changePasswordResult.getMessage();
                            return Observable.error(new ChangeMasterPasswordException(message,
                                    changePasswordResult.getFailType()));
                        } else {
                            return Observable.just(changePasswordResult);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(changePasswordResult ->
                        changeMasterPasswordCompleted(changePasswordResult, newMasterPassword, decryptedDataKey),
                    ex -> {
                        // Only a ChangeMasterPasswordException with fail type SessionExpired
                        // triggers the session-expired flow; every other error gets the generic
                        // message.
                        if(ex instanceof ChangeMasterPasswordException && ((ChangeMasterPasswordException) ex).getFailType() == ChangePasswordFailType.SessionExpired) {
                            sessionExpired();
                        } else {
                            changeMasterPasswordError();
                        }
                    });

            disposables.add(disposable);
        }
    }

    /**
     * On the non-registration path a non-success result arrives here rather than as an error, and
     * its message is shown as a toast.
     */
    void changeMasterPasswordCompleted(ChangePasswordResult changePasswordResult, String newMasterPassword, byte[] dataKey) {
        view.hideProgress();
        if (changePasswordResult.getStatus() == ChangePasswordResult.Status.Success) {
            updateDoNeedMasterPasswordUpdate();
            view.displayToast(R.string.KeeperProfile_masterPasswordSet);

            // The email is read from the stored setting and passed to the view along with the new
            // password and the data key.
            String email = Database.getStringSetting("email_address");
            view.finishActivity(email, newMasterPassword, dataKey);
        } else {
            view.displayToast(changePasswordResult.getMessage());
        }
    }

    private void updateDoNeedMasterPasswordUpdate() {
        appAuthenticationParams.setDoNeedMasterPasswordUpdate(false);
    }

    /**
     * Null inputs throw from requireNonNull before the try block, while any failure during
     * decryption, such as a wrong password, yields null instead of an exception.
     */
    private byte[] getDecryptedKey(String masterPassword, byte[] encryptedKey, byte[] salt, int iterations) {
        Objects.requireNonNull(masterPassword);
        Objects.requireNonNull(encryptedKey);
        Objects.requireNonNull(salt);

        try {
            PasswordBasedEncrypter passwordBasedEncrypter = new PasswordBasedEncrypter(masterPassword, salt, iterations);
            return passwordBasedEncrypter.decryptDataKey(encryptedKey);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the client key decrypted with the current password, or null whenever any lookup step
     * or the decryption fails.
     */
    private byte[] getDecryptedClientKey(String currentPassword) {
        byte[] clientKey = null;

        // Reads the user from the shared LoginStatus.INSTANCE, not from the injected loginStatus
        // field.
        LocalUser localUser = LoginStatus.INSTANCE.getLocalUser();
        if (localUser != null && localUser.getId() > 0) {
            LocalKeyProcessor localKeyProcessor = new LocalKeyProcessor();
            LocalKey masterKey = localKeyProcessor.getMasterKey(localUser.getId());
            if (masterKey != null) {
                // The stored encoded key supplies its own encrypted bytes, salt and iteration
                // count for decryption with the current password.
                ClientKey encryptedClientKey = new ClientKey(masterKey.getEncodedKey());
                clientKey = getDecryptedKey(currentPassword, encryptedClientKey.getEncryptedClientKey(),
                        encryptedClientKey.getSalt(), encryptedClientKey.getIterations());
            }
        }

        return clientKey;
    }

    /**
     * Shows the same generic error as changeMasterPasswordError, then lets the view handle the
     * expired session.
     */
    void sessionExpired() {
        view.hideProgress();
        view.displayValidationError(ChangeMasterPasswordContract.UiField.CurrentPassword, context.getString(com.peldenia.android_apps.keeper.R.string.Error));
        view.sessionExpired();
    }

    void changeMasterPasswordError() {
        view.hideProgress();
        view.displayValidationError(ChangeMasterPasswordContract.UiField.CurrentPassword, context.getString(com.peldenia.android_apps.keeper.R.string.Error));
    }

    void incorrectCurrentMasterPasswordError() {
        view.hideProgress();
        view.displayValidationError(ChangeMasterPasswordContract.UiField.CurrentPassword, context.getString(com.peldenia.android_apps.keeper.R.string.Incorrect_password));
    }

    /**
     * fromCallable defers the work until subscription, so it runs on whichever scheduler the
     * caller sets with subscribeOn. The SSO flag is evaluated at that time, using the application
     * context.
     */
    Observable<ChangePasswordResult> getChangeMasterPasswordObservable(final String masterPassword,
                                                                       final String confirmMasterPassword,
                                                                       final byte[] dataKey,
                                                                       final byte[] clientKey) {
        return Observable.fromCallable(() -> {
             return new ChangeMasterPasswordLogic(context)
                    .changeMasterPassword(masterPassword, confirmMasterPassword, dataKey, clientKey, SsoHelper.isSsoUser(context.getApplicationContext()));
        });
    }
}
