/*
 * Drives login against the server. A login request may switch the API host by region, and a
 * pre-register request follows it; the pre-register result alone picks success, unknown user or
 * error on the caller's callback. After an external login succeeds, the code marks the account
 * logged in, saves settings, refreshes suggestions and enables secure mode. The SSO path may first
 * commit a new SSO password, then records the account locally and runs that same external login.
 * The SSO region lookup repeats its request once after a redirect. The static europeanRegion flag
 * is shared by all instances, and only ever set to true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.enterprise.SsoLoginToken;
import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;
import com.peldenia.android_apps.keeper.login.LoginToken;
import com.peldenia.android_apps.keeper.registration.NewRegistrationActivity;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class LoginFlow2 {
    private static final String TAG = "btm";

    /**
     * This flag is static, so once it is enabled it applies to every later login in the process.
     * Nothing here clears it.
     */
    private static boolean europeanRegion;

    public static void enableEuropeanRegion() {
        europeanRegion = true;
    }

    public void login(final Context context, final LoginCallback loginCallback, final LoginToken loginToken) {
        // The domain is reset before the first request, so a redirect or European switch from an
        // earlier attempt is not reused.
        HostProvider.getInstance().resetTopLevelDomain();

        final SettingsStore storage = getStorage();
        final LoginTask loginTask = new LoginTask(context, LoginTask.DialogStyle.NONE);
        final JSONObject loginRequest = ApiRequests.buildLogin(loginToken.getEmail());
		// Both requests are built up front. The pre-register request is sent after the login reply
		// whatever that reply's result code was, and only the pre-register result decides which
		// callback runs.
		final JSONObject preRegisterRequest =
			ApiRequests.buildPreRegister(storage.getString("license_key"), loginToken.getEmail());
        // The first listener acts on the login reply for its side effects only. The flat-map then
        // replaces that reply with the pre-register reply, which is logged and finally handed to
        // the success or error listener.
        loginTask.executeAsyncParsed(loginRequest)
                .b(dao.b())
                .b(new cve<JSONObject>() {
                    @Override
                    public void a(JSONObject jsonResult) {
                        // Follow a region redirect, or fall back to the European host for an unknown user
                        if("region_redirect".equals(ApiResults.getResultCode(jsonResult))) {
                            String redirectHost = jsonResult.optString("region_host");
                            HostProvider.getInstance().setTopLevelDomainFromHost(redirectHost);
                        }else if("Failed_to_find_user".equals(ApiResults.getResultCode(jsonResult))) {
                            // An unknown user moves to the European host only when the SIM
                            // operator check passes or enableEuropeanRegion was called.
                            if(DeviceInfo.isSimOperatorAllowed(context) || europeanRegion) {
                                HostProvider.getInstance().setTopLevelDomain(HostProvider.TopLevelDomain.EUROPEAN);
                            }
                        }
                        resetClientKey(storage);
                    }
                })
                .c(new cvf<JSONObject, cud<JSONObject>>() {
                    @Override
                    public cud<JSONObject> a(JSONObject jsonObject) {
                        return loginTask.executeAsyncParsed(preRegisterRequest);
                    }
                })
				.b((cve<JSONObject>) RequestErrorLogger::log)
                .a(cum.a())
                .a(new cve<JSONObject>() {
                    @Override
                    public void a(JSONObject jsonResult) {
                        // The PBKDF2 minimum is stored from the pre-register reply even when that
                        // reply is not a success. A missing value makes optInt return 0, which
                        // fails the test, so the stored limit stays unchanged.
                        final int restrictionLimit = jsonResult.optInt(RestrictionKey.minPBKDF2Iterations.getKey());
                        if(restrictionLimit > 0) {
                            RestrictionSettings.putInt(RestrictionKey.minPBKDF2Iterations, restrictionLimit);
                        }
                        if(ApiResults.isSuccess(jsonResult)) {
                            // When security is absent, fromJson returns EMPTY. Its
                            // answerIterations of -1 fails the > 0 test, so the encryption
                            // iteration count is left as it was.
                            final SecuritySettings settings = SecuritySettings.fromJson(jsonResult.optJSONObject("security"));
                            if(settings.answerIterations > 0) {
                                EncryptionManager.instance.setIterations(settings.answerIterations);
                            }
                            NewRegistrationActivity.skipPauseLock = true;
                            loginCallback.onLoginSuccess(loginToken, settings);
                        }  else if ("Failed_to_find_user".equals(ApiResults.getResultCode(jsonResult))) {
                            loginCallback.onUserNotFound(loginToken);
                        } else {
                            // Any other result code becomes an error that carries the server's
                            // message.
                            loginCallback.onLoginError(loginToken.getEmail(), ApiResults.getErrorMessage(jsonResult));
                        }
                    }
                }, new cve<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        // A failure raised in the chain reports the throwable's message as a login
                        // error for the same email.
                        loginCallback.onLoginError(loginToken.getEmail(), throwable.getMessage());
                    }
                });
    }

    /**
     * Runs after every login reply. It clears the client keys, stores an empty byte array under
     * client_key and sets the server status to Undefined.
     */
    private void resetClientKey(SettingsStore storage) {
        ClientKeyManager.instance.clearKeys();
        storage.putBytes("client_key", new byte[0], SettingsStore.EncryptionMode.PLAINTEXT);
        ClientKeyManager.instance.setServerStatus(ServerStatus.Undefined);
    }

    public void clearCachedState() {
        SsoUtils.clearSsoProvider();
        HttpUtils.clearCookies();
    }

    public void loginWithCallback(final Context context, final LoginHost loginHost) {
        // The listener is registered with LoginFlow. A need_totp result returns before any state
        // changes, so none of the login bookkeeping below runs for it.
        LoginTask.ExternalLoginListener listener = new LoginTask.ExternalLoginListener() {
            @Override
            public void onLoginSuccess(JSONObject result, Context resultContext) {
                final String resultCode = ApiResults.getResultCode(result);
                if("need_totp".equals(resultCode)) {
                     return;
                }
                // The emergency-check flag is cleared and the logged-in flag set before settings
                // are saved and secure mode is enabled. Only after that is the host told it can
                // expand.
                AccountState.INSTANCE.setEmergencyCheckRunning(false);
                AccountState.INSTANCE.setLoggedIn(true);
                getStorage().putLong("first_time", 0L, SettingsStore.EncryptionMode.PLAINTEXT);
                // The refresher gets its own SettingsStore and HTTP requester, built from the
                // captured context rather than from the result's context.
                new SuggestionsRefresher(new SuggestionRepository(
                			context,
                			new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance),
                			new HttpRequester(context)
                ))
                .refresh();
                saveSettings(result, EncryptionManager.instance);
                enableSecureMode(resultContext);
                loginHost.canExpand();
            }
        };
        LoginFlow.startLoginWithCallback(context, listener);
    }

    private void saveSettings(JSONObject json, EncryptionManager encryptionManager) {
        new SettingsSaver().save(json, encryptionManager);
    }

    /**
     * Builds a new store over the shared database on every call. Callers that write several values
     * keep the instance, as finishSsoLogin does.
     */
    SettingsStore getStorage() {
        return new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
    }

    private void enableSecureMode(Context context) {
        FastFillUtils.enableAccessibilityAndInputMethod(true, context);
    }

    /**
     * Keeps the password in memory only. finishSsoLogin later writes the held password to the
     * database.
     */
    public void cacheInMemory(String password) {
        EncryptionManager.instance.storePassword(password, EncryptionManager.StorageType.ToMemory);
    }

    /**
     * Runs three steps in order. First it commits the new SSO password if the token needs it, or
     * skips ahead with a ready success result. Next it turns that result into a token or a
     * BridgeException. Then it runs prepare, which records the account. loginWithCallback is
     * called only after all three succeed. prepare and commit are built before the chain starts.
     */
    public void startSsoLogin(final LoginHost loginUi, SsoProviderDescription selectedSsoProvider, final LoginToken loginToken, final int userId) {
        String ssoProviderUrl = selectedSsoProvider == null ? null : selectedSsoProvider.getUrl();
        // This is true only for an SsoLoginToken whose new password equals the password
        // EncryptionManager currently holds.
        final boolean shouldLoginAfterPassword = isSsoToken(loginToken);
		final cua<Object> prepare = prepareSsoTask(loginUi.getActivity2(), selectedSsoProvider, loginToken, userId);
		final cua<SsoTokenFetcher.SsoResult> commit = SsoRequests.commitSsoPassword(loginUi.getActivity2(), ssoProviderUrl, loginToken.getEmail());
        cua.b(shouldLoginAfterPassword)
                .c(new cvf<Boolean, cua<SsoTokenFetcher.SsoResult>>() {
                    @Override
                    public cua<SsoTokenFetcher.SsoResult> a(Boolean shouldLoginAfterPassword) {
                        // When no commit is needed, a successful result wrapping the original
                        // token lets the unwrap step proceed the same way.
                        return shouldLoginAfterPassword ? commit : cua.b(new SsoTokenFetcher.SsoResult(loginToken, null, true));
                    }
                })
				.c(new cvf<SsoTokenFetcher.SsoResult, cua<? extends LoginToken>>() {
					@Override
					public cua<? extends LoginToken> a(SsoTokenFetcher.SsoResult result) {
						return unwrapSsoResult(result);
					}
				})
                .a(dao.b())
                .c(new cvf<LoginToken, cua<Object>>() {
                    @Override
                    public cua<Object> a(LoginToken loginToken) {
                        // The token passed in is ignored. prepare already captured the token given
                        // to startSsoLogin.
                        return prepare;
                    }
                })
                .a(cum.a())
                .a(new cve<Object>() {
                    @Override
                    public void a(Object ignore) {
                        loginWithCallback(loginUi.getActivity2(), loginUi);
                    }
                }, new cve<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        // Only a BridgeException, such as the one unwrapSsoResult produces for a
                        // null or failed commit, shows a toast. Other failures get no message
                        // here.
                        if (throwable instanceof BridgeException) {
                            Toast.makeText(loginUi.getActivity2(), loginUi.getActivity2().getString(R.string.login_sso_token_commit_failed), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private boolean isSsoToken(LoginToken loginToken) {
        if(loginToken instanceof SsoLoginToken) {
            SsoLoginToken ssoLoginToken = (SsoLoginToken) loginToken;
            return EncryptionManager.instance.getPasswordString().equals(ssoLoginToken.getNewPassword());
        }
        return false;
    }

    private cua<? extends LoginToken> unwrapSsoResult(SsoTokenFetcher.SsoResult result) {
		// A null or unsuccessful commit result becomes a BridgeException for the chain. Otherwise
		// the token inside the result is passed on.
		if(result == null || !result.isSuccess()) {
            return cua.b(new BridgeException("failed to commit SSO password"));
        }
		return cua.b(result.getToken());
    }

	private cua<Object> prepareSsoTask(final Context context, final SsoProviderDescription selectedSsoProvider, final LoginToken loginToken, final int userId) {
		// Wrapping the call in a Callable means the account is recorded only when the Callable is
		// called, not while the task is built. It passes no two-factor channel or ping data, and
		// the returned empty string is not used.
		return cua.b(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				finishSsoLogin(context, selectedSsoProvider, loginToken, null, null, userId);
				return "";
			}
		});
	}

    /**
     * Records the account and its SSO provider, switches to it, and writes the in-memory password
     * to the database. It also stores the email, the device model and the user id.
     */
    public void finishSsoLogin(Context context, SsoProviderDescription selectedSsoProvider, LoginToken loginToken, String twoFactorChannel, String authPingData, int userId) {
        String ssoName = selectedSsoProvider == null ? null : selectedSsoProvider.getName();
        String ssoUrl = selectedSsoProvider == null? null : selectedSsoProvider.getUrl();
        LocalAccountInfo accountInfo = new LocalAccountInfo(loginToken.getEmail(), ssoName, ssoUrl);
        new AccountStore(context, AccountDataSource.INSTANCE).saveAccount(accountInfo);

        if (selectedSsoProvider != null) {
            SsoUtils.saveSsoProvider(selectedSsoProvider);
        }

        AccountState.INSTANCE.switchAccount(loginToken.getEmail().toLowerCase(Locale.ENGLISH));
        final int numberOfAccounts = AccountState.INSTANCE.getAccounts().size();
        // Tracking happens only from a second account on. With three accounts, for example, it
        // sends add_second_account_3.
        if (numberOfAccounts > 1) {
            AnalyticsTracker.track(context, "add_second_account_" + String.valueOf(numberOfAccounts));
        }

        EncryptionManager.instance.storePassword(EncryptionManager.instance.getPasswordString(), EncryptionManager.StorageType.ToDatabase);

        final SettingsStore storage = getStorage();

        storage.putString("email_address", loginToken.getEmail().toLowerCase(Locale.ENGLISH), SettingsStore.EncryptionMode.PLAINTEXT);
        storage.put("sync_name", Build.MODEL);
        storage.putValue("user_id", userId, SettingsStore.EncryptionMode.PLAINTEXT);

        // An initial sync is marked pending only when auto_sync is stored as exactly 1.
        SyncSession.initialSyncPending = storage.getInt("auto_sync") == 1;
    }

    public Locale getLocale(Context context) {
        if(AppHelper.isNougatOrLater()) {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            // On Nougat and later, an empty locale list gives null. Older versions read the single
            // configuration locale instead.
            if(locales.isEmpty()) return null;
            return locales.get(0);
        }else {
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * A token is valid when it has a non-blank bridge id plus a verification code or a new
     * password. A bridge id with only a verification code, for example, passes.
     */
    public boolean hasValidSsoFields(SsoLoginToken ssoLoginToken) {
        if(ssoLoginToken == null) {
            return false;
        }
        if(StringUtils.isBlank(ssoLoginToken.getBridgeId())) {
            return false;
        }
        return !StringUtils.isBlank(ssoLoginToken.getVerificationCode()) || !StringUtils.isBlank(ssoLoginToken.getNewPassword());
    }

    /**
     * The user counts as onboarded once the intro screen flag is set or any account is saved.
     */
    public boolean isOnboarded() {
        return getStorage().getBoolean("intro_screen_displayed") || AccountState.INSTANCE.getAccounts().size() > 0;
    }

    public cua<SsoLoginResult> checkRegion(final Context context, final String email) {
        // The Callable defers the blocking user-info requests until it is called.
        return cua.b(new Callable<SsoLoginResult>() {
            @Override
            public SsoLoginResult call() throws Exception {
                return resolveRegionRedirect(context, email);
            }
        });
    }

    /**
     * The first reply only decides whether to redirect, and the returned result is parsed from the
     * latest response. So at most two requests are made, and a second redirect is returned as it
     * is.
     */
    private SsoLoginResult resolveRegionRedirect(Context context, String email) {
        ApiResponse userInfoResponse = requestUserInfo(context, email);
        SsoLoginResult userInfoResult = new SsoResponseParser().parse(userInfoResponse.getResponse());
        // On a region redirect, switch host and repeat the request once
        if (userInfoResult.getOutcome() == SsoLoginResult.Outcome.RegionRedirect) {
            applyRegionHost(userInfoResult);
            userInfoResponse = requestUserInfo(context, email);
        }
        return new SsoResponseParser().parse(userInfoResponse.getResponse());
    }

    private ApiResponse requestUserInfo(Context context, String email) {
        final JSONObject get_sso_sp_request = ApiRequests.buildGetSsoServiceProvider(email);
        LoginTask loginTask = new LoginTask(context, LoginTask.DialogStyle.NONE);
        return loginTask.performRequest(get_sso_sp_request);
    }

    private void applyRegionHost(SsoLoginResult result) {
        String newHost = result.getProviderDescription().getRegionHost();
        HostProvider.getInstance().setTopLevelDomainFromHost(newHost);
    }

    /**
     * getActivity2 supplies the activity used for the SSO steps and toasts. canExpand is called at
     * the end of a successful external login.
     */
    public interface LoginHost {
        void canExpand();

        Activity getActivity2();
    }

    /**
     * The final listener of login calls one of these methods for each attempt.
     */
    public interface LoginCallback {
        void onLoginSuccess(LoginToken loginToken, SecuritySettings securitySettings);

        void onLoginError(String email, String message);

        void onUserNotFound(LoginToken loginToken);
    }

}
