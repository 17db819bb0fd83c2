/*
 * Runs a password-verification login and account registration on background threads with RxJava,
 * and reports results on the main thread through presenter callbacks. authenticate sends a login
 * request for an email; on success it applies settings, loads encryption parameters from the
 * reply's keys object, saves settings and migrates the client key before reporting. register runs
 * prepareRegistration on an io thread, which derives keys from the password, encrypts a fresh
 * salt, makes a key pair, ensures a uid and sends the request. Then, on the main thread, it stores
 * the iterations, parameters and client key from the result. The package-private helpers split out
 * each crypto and request step.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationManager {

    private final Context context;

    public RegistrationManager(Context context) {
        this.context = context;
    }

    /**
     * Work in doOnNext runs on the io thread, so settings and key changes finish before the reply
     * moves to the main thread. Routing: success calls onSsoRequired, bad_password (ignoring case)
     * calls onSsoFailure, and a device not enrolled calls onSsoResponse with the reply.
     * auth_expired triggers no callback, and anything else calls onSsoFailureResponse. A throw in
     * the request or in doOnNext becomes a {"result":"fail","message":...} object passed to
     * onSsoFailureResponse.
     */
    public void authenticate(LoginPresenter2.SsoCallback callback, String email) throws KeyUnlockException, CipherException {

        Observable<JSONObject> observable = buildRequest(email);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(verifyResponse -> {
                    if (ApiResults.isSuccess(verifyResponse)) {
                        UserSettingsLoader.applySettings(verifyResponse);
                        EncryptionParams encryptionParams = parseEncryptionParams(verifyResponse.optJSONObject("keys"));
                        // Reuses the password string already held by EncryptionManager to rebuild
                        // the parameters.
                        EncryptionManager.instance.setParamsFromPassword(encryptionParams, EncryptionManager.instance.getPasswordString());
                        SettingsSaver settingsSaver = new SettingsSaver();
                        settingsSaver.save(verifyResponse, EncryptionManager.instance);

                        ClientKeyMigration migration = new ClientKeyMigration(context, verifyResponse, 1);
                        migration.convertClientKey();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject verifyResponse) throws Exception {
                        if (ApiResults.isSuccess(verifyResponse)) {
                            callback.onSsoRequired();

                        } else if ("bad_password".equalsIgnoreCase(ApiResults.getResultCode(verifyResponse))) {
                            callback.onSsoFailure();

                        } else if (DeviceEnrollmentCheck.isDuoNotEnrolled(verifyResponse)) {


                            callback.onSsoResponse(verifyResponse);
                        } else if (!"auth_expired".equals(ApiResults.getResultCode(verifyResponse))) {
                            callback.onSsoFailureResponse(verifyResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        JSONObject thrownErrObj = new JSONObject();
                        try {
                            thrownErrObj.put("result", "fail");
                            thrownErrObj.put("message", throwable.getMessage());
                        } catch (JSONException e) {
                            //ignored
                        }
                        callback.onSsoFailureResponse(thrownErrObj);
                    }
                });
    }

    /**
     * Deferred: nothing is sent until subscription. executeSync blocks the subscribing thread,
     * which is why authenticate subscribes on the io scheduler. DialogStyle.NONE shows no UI.
     */
    Observable<JSONObject> buildRequest(String email) {
        return Observable.fromCallable(() -> {
            JSONObject verifyRequest = ApiRequests.buildLoginWithPassword(email);
            LoginTask verifyTask = new LoginTask(context, LoginTask.DialogStyle.NONE);

            return verifyTask.executeSync(verifyRequest);
        });
    }


    /**
     * keysObject must not be null. The value is decoded as URL-safe Base64 with no padding and no
     * line wraps.
     */
    EncryptionParams parseEncryptionParams(JSONObject keysObject) {
        String encryptionParamsBase64 = keysObject.optString("encryption_params");
        byte[] encryptionParamBytes = Base64.decode(encryptionParamsBase64, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return new EncryptionParams(encryptionParamBytes);
    }


    /**
     * On success it applies the reply's iterations and the password-derived parameters, builds the
     * client key from the salt bytes, marks it as on the server, and tracks the event. It then
     * passes user_id to onErrorCode, or 0 if that field is missing. On failure a server message
     * goes to onErrorMessage and a null message to onGenericError. Any throw during preparation
     * also ends in onGenericError.
     */
    public void register(LoginPresenter2.LoginCallback callback, String email, String password, String firstName, String clientSecret,
                         String lastName, boolean useAdaptive, SettingsStore settings) {


        Consumer<PreparedRegistration> onFinishCallback = response -> {
            if (ApiResults.isSuccess(response.response)) {
                EncryptionManager.instance.setIterations(response.keyEncryption.getIterations());
                EncryptionManager.instance.setParamsFromPassword(response.keys, password);
                ClientKeyManager.instance.setClientKey(ClientKeyBlob.fromEncryptedBytes(response.saltBytes, EncryptionManager.instance));
                ClientKeyManager.instance.setServerStatus(ServerStatus.OnServer);
                int userId = response.response.optInt("user_id");
                AnalyticsTracker.trackEvent(context, "Registration Done", 1);

                callback.onErrorCode(userId);
            } else {
                String message = ApiResults.getErrorMessage(response.response);
                if (message == null) {
                    callback.onGenericError();
                } else {
                    callback.onErrorMessage(message);
                }
            }
        };

        Observable.fromCallable(() -> prepareRegistration(email, password, firstName, clientSecret, lastName, useAdaptive, settings))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onFinishCallback, (Consumer<Throwable>) error -> callback.onGenericError());
    }

    /**
     * Holds everything prepareRegistration produces, carried from the io thread to the main-thread
     * consumer.
     */
    static class PreparedRegistration {
        final EncryptionParams keys;
        final byte[] saltBytes;
        final JSONObject response;
        final PbkdfKeyBlob keyEncryption;

        PreparedRegistration(EncryptionParams keys, byte[] saltBytes, JSONObject response, PbkdfKeyBlob keyEncryption) {
            this.keys = keys;
            this.saltBytes = saltBytes;
            this.response = response;
            this.keyEncryption = keyEncryption;
        }
    }

    /**
     * The order matters. The parameters are derived first with the chosen iterations. The verifier
     * key decrypts their data key and then encrypts both the salt and the private key. The same
     * iteration count also goes to the token store and the client-secret blob, each with a fresh
     * IV. The registration request blocks, so this must run off the main thread.
     */
    PreparedRegistration prepareRegistration(String email, String password, String firstName, String clientSecret,
                                             String lastName, boolean useAdaptive, SettingsStore settings) throws KeyUnlockException, CipherException {
        byte[] saltBytes = EncryptionUtil.generateKeyBytes();
        EncryptionParams encryptionParams;

        int iterations = pbkdf2Iterations();
        encryptionParams = deriveParams(password, iterations);

        // Key used to encrypt saltBytes object for server validation
        byte[] authVerifierKey = deriveVerifier(password, encryptionParams);
        KeyCipher authKeyCipher = CipherFactory.createCipherFromKey(authVerifierKey);
        String encryptedSalt = encryptToBase64(saltBytes, authKeyCipher);
        Crypto.KeyPair keyPair = createKeyPair();

        // The public key is sent as is, while the private key is encrypted with the verifier
        // cipher first. Both use URL-safe Base64 with no padding or wraps; the flags are combined
        // with + here, which equals | because the bits are distinct.
        String publicKey = Base64.encodeToString(keyPair.publicKey, Base64.URL_SAFE + Base64.NO_PADDING + Base64.NO_WRAP);
        String privateKey = Base64.encodeToString(authKeyCipher.encrypt(keyPair.privateKey), Base64.URL_SAFE + Base64.NO_PADDING + Base64.NO_WRAP);
        PbkdfKeyBlob pbkdfKeyBlob = TwoFactorState.INSTANCE.createTokenStore(password, iterations, EncryptionUtil.generateIv());
        PbkdfKeyBlob pbkdfSecret = KeyBlobFactory.createKeyBlobWith(clientSecret, EncryptionUtil.generateIv(), iterations);
        ensureUid(settings);
        String uid = settings.getString("uid");
        // Covers a store that does not return the uid ensureUid just saved. The random id used in
        // that case is not written back.
        if (StringUtils.isBlank(uid) || "0".equals(uid)) {
            uid = StringUtils.newRandomId();
        }

        JSONObject registerRequest = buildRegistrationJson(encryptionParams, email, firstName, lastName,
                encryptedSalt, useAdaptive, publicKey, privateKey, pbkdfKeyBlob, pbkdfSecret, uid);
        JSONObject response = new LoginTask(context, LoginTask.DialogStyle.NONE).executeSync(registerRequest);

        return new PreparedRegistration(encryptionParams, saltBytes, response, pbkdfKeyBlob);
    }


    /**
     * Takes the larger of the current count and the policy minimum. Example: 100000 current and
     * 200000 minimum gives 200000.
     */
    int pbkdf2Iterations() {
        return Math.max(EncryptionManager.instance.getIterations(), RestrictionSettings.getInt(RestrictionKey.minPBKDF2Iterations));
    }

    /**
     * Opens the envelope with the password and the salt and iterations stored in the parameters,
     * and returns the decrypted data key.
     */
    byte[] deriveVerifier(String password, EncryptionParams encryptionParams) {
        return new SecureEnvelope(password, encryptionParams.getSalt(), encryptionParams.getIterations(), new DefaultKeyDerivation()).decrypt(encryptionParams.getEncryptedDataKey());
    }


    EncryptionParams deriveParams(String password, int iterations) {
        return EncryptionUtil.encryptNew(password, iterations, new DefaultKeyDerivation());
    }


    String encryptToBase64(byte[] saltBytes, KeyCipher authKeyCipher) {
        return Base64.encodeToString(authKeyCipher.encrypt(saltBytes), Base64.URL_SAFE + Base64.NO_PADDING + Base64.NO_WRAP);
    }

    Crypto.KeyPair createKeyPair() {
        return Crypto.generateKeyPair();
    }

    /**
     * A blank uid or "0" counts as missing. The replacement is stored as plaintext.
     */
    void ensureUid(SettingsStore settings) {
        String uid = settings.getString("uid");
        if (StringUtils.isBlank(uid) || uid.equals("0")) {
            settings.putString("uid", generateUid(), SettingsStore.EncryptionMode.PLAINTEXT);
        }
    }

    String generateUid() {
        return StringUtils.newRandomId();
    }


    JSONObject buildRegistrationJson(EncryptionParams encryptionParams, String email, String firstName, String lastName, String encryptedSalt, boolean useAdaptive, String publicKey, String privateKey, PbkdfKeyBlob pbkdfKeyBlob, PbkdfKeyBlob pbkdfSecret, String uid) {
        return ApiRequests.buildRegister(encryptionParams, email, firstName, lastName, encryptedSalt, useAdaptive, publicKey, privateKey, pbkdfKeyBlob, pbkdfSecret, uid);
    }
}
