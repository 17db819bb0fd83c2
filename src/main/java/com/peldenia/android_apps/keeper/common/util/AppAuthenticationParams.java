/*
 * Process-wide holder of login and authentication state: the session token and its type, the
 * two-factor device token and token type, the TOTP shared secret, the SSO session id and several
 * in-progress flags. The device token, TOTP secret and SSO id are also saved as plaintext
 * settings, and their getters reload the stored value whenever the in-memory copy is blank. Each
 * other value exists only in memory. selfDestruct wipes only in-memory values; stored settings
 * stay as they are.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.text.TextUtils;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.encryption.SpongyPasswordBasedKeyDerivationFunction;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.veltalix.proto.Authentication;

public class AppAuthenticationParams {
    private static final String TAG = "AppAuthenticationParams";
    /**
     * Created eagerly when the class loads, so the constructor's key check runs at that moment.
     */
    public static final AppAuthenticationParams INSTANCE = new AppAuthenticationParams();

    private String totpSecretKey;
    private boolean doNeedMasterPasswordUpdate = false;
    private boolean twoFactorRegistrationInProgress = false;
    private String totpDeviceToken;
    private String sessionToken;
    private Authentication.SessionTokenType sessionTokenType;
    private String ssoSessionId = null;
    private AuthVerifier newAuthVerifier;
    private String totpTokenType;
    private boolean dnaSetupInProgress = false;

    private AppAuthenticationParams() {
        // Without keys the token stays null and getTotpDeviceToken fetches it on first read.
        if (KeyManager.getInstance().haveKeys()) {
            // The setting key "totop_device_token" is used in exactly this spelling throughout the
            // class; reads and writes must match it.
            this.totpDeviceToken = Database.getStringSetting("totop_device_token");
        }
    }

    //region AuthVerifier
    public AuthVerifier createNewAuthVerifier(String masterPassword, int iterationCount, byte[] salt) {
        // Derives the key from the password, salt and iteration count, passing 256 as the key
        // length; the cost of each call grows with iterationCount.
        return new AuthVerifier(iterationCount, salt,
                new SpongyPasswordBasedKeyDerivationFunction().generateKey(masterPassword, salt, iterationCount, 256));
    }

    public AuthVerifier createBiometricAuthVerifier( String authVerifier ) {
        return new AuthVerifier(authVerifier);
    }

    /**
     * Keeps, for this session, the verifier of a master password that was set outside login (a
     * recovery reset).
     */
    public void setNewAuthVerifier(AuthVerifier authVerifier) {
        this.newAuthVerifier = authVerifier;
    }
    //endregion

    //region Session Token
    public String getSessionToken() {
        // Never returns null; an unset token reads as "".
        return sessionToken != null ? sessionToken : "";
    }

    public void clearSessionToken() {
        // Clearing stores "" rather than null, and the type becomes UNRECOGNIZED, not null.
        this.sessionToken = "";
        this.sessionTokenType = Authentication.SessionTokenType.UNRECOGNIZED;
    }

    public void setSessionToken(String sessionToken, Authentication.SessionTokenType sessionTokenType) {
        this.sessionToken = sessionToken;
        this.sessionTokenType = sessionTokenType;
    }

    public Authentication.SessionTokenType getSessionTokenType() {
        return sessionTokenType;
    }
    //endregion

    //region Device Token
    public String getTotpDeviceToken() {
        // Because clearTotpDeviceToken only sets "", the next read here reloads the stored setting
        // when one exists.
        if (TextUtils.isEmpty(this.totpDeviceToken)) {
            this.totpDeviceToken = Database.getStringSetting("totop_device_token");
        }

        return totpDeviceToken;
    }

    public void clearTotpDeviceToken() {
        this.totpDeviceToken = "";
    }

    /**
     * How the device token field is to be read: "one_time" when it holds a code typed in for this
     * login rather than a remembered device token.
     */
    public void setTotpTokenType(String totpTokenType) {
        this.totpTokenType = totpTokenType;
    }

    public void setTotpDeviceToken(String totpDeviceToken, String tokenScope) {
        this.totpDeviceToken = totpDeviceToken;

        // Three cases: a scope containing "session" keeps the token in memory but stores ""; a
        // blank token removes the setting; otherwise the token is stored as plaintext. Example:
        // token "abc" with scope "session" gives "abc" in memory and "" on disk.
        if (StringUtil.notBlank(tokenScope) && tokenScope.contains("session")) {
            this.getSettings().save("totop_device_token", "", SettingsInterface.Options.PLAINTEXT);
        } else if (StringUtil.isBlank(totpDeviceToken)) {
            this.getSettings().clear("totop_device_token");
        } else {
            this.getSettings().save("totop_device_token", totpDeviceToken, SettingsInterface.Options.PLAINTEXT);
        }
    }

    public int getDeviceTokenExpireDays() {
        // Read from the database on each call; no in-memory copy is kept.
        return Database.getIntSetting("device_token_expire_days");
    }

    public void setDeviceTokenExpireDays(int days) {
        Database.setNumericSetting("device_token_expire_days", days);
    }

    public boolean isDeviceTokenExpireDaysSet() {
        // Valid only when the stored day count maps to a TwoFactorExpiration other than Invalid;
        // an unmapped count gives null and so false.
        TwoFactorExpiration expiration = TwoFactorExpiration.getTwoFactorExpirationForDays(AppAuthenticationParams.INSTANCE.getDeviceTokenExpireDays());
        return expiration != null && expiration != TwoFactorExpiration.Invalid;
    }

    //endregion

    //region TOTP
    private Settings getSettings() {
        // A new Settings object is built on each call.
        return new Settings(Database.getDB(), EncrypterFactory.INSTANCE);
    }

    public boolean isTwoFactorRegistrationInProgress() {
        return twoFactorRegistrationInProgress;
    }

    /** Set while two-factor setup through a device (DNA) is under way. */
    public void setIsDnaSetupInProgress(boolean inProgress) {
        this.dnaSetupInProgress = inProgress;
    }

    public void setTwoFactorRegistrationInProgress(boolean inProgress) {
        twoFactorRegistrationInProgress = inProgress;
    }

    public String getTotpSecretKey() {
        // The in-memory secret wins unless blank; otherwise the stored one is used, with "" as the
        // default.
        return !StringUtil.isBlank(totpSecretKey) ? totpSecretKey : Database.getStringSetting("totpSharedSecret", "");
    }

    public void setTotpSecretKey(String totpSecretKey) {
        // Written to the database before the field is updated.
        Database.setStringSettingPlaintext("totpSharedSecret", totpSecretKey);
        this.totpSecretKey = totpSecretKey;
    }
    //endregion

    //region Master Password
    public boolean doNeedMasterPasswordUpdate() {
        return doNeedMasterPasswordUpdate;
    }

    public void setDoNeedMasterPasswordUpdate(boolean needsUpdate) {
        this.doNeedMasterPasswordUpdate = needsUpdate;
    }
    //endregion

    //region SSO Session ID
    public String getSsoSessionId() {
        // Lazily reloads from settings when blank, defaulting to "".
        if(StringUtil.isBlank(ssoSessionId)) {
            this.ssoSessionId = Database.getStringSetting("sso_session_id", "");
        }
        return ssoSessionId;
    }

    public void setSsoSessionId(String ssoSessionId) {
        this.ssoSessionId = ssoSessionId;

        // Only null removes the setting; any other value, even "", is saved as plaintext.
        if (ssoSessionId == null) {
            this.getSettings().clear("sso_session_id");
        } else {
            this.getSettings().save("sso_session_id", ssoSessionId, SettingsInterface.Options.PLAINTEXT);
        }
    }
    //endregion

    public void selfDestruct() {
        // Only memory is reset; session token type, token type and the boolean flags keep their
        // values, and the stored settings remain.
        this.totpSecretKey = "";
        this.totpDeviceToken = "";
        this.sessionToken = "";
        this.ssoSessionId = null;
        this.newAuthVerifier = null;
    }
}
