/*
 * Stores an SSO provider name and URL in the settings store and parses SSO login tokens and
 * responses from JSON strings. Each storage call opens its own SettingsStore on the shared
 * database, so load sees what save or clear wrote. parseTokenIfValid and isSuccessResponse reject
 * blank, "null" and "undefined" strings before trying JSON, and unparseable text yields null or
 * false rather than an exception.
 */
package unnamed;

import com.peldenia.android_apps.keeper.enterprise.SsoLoginToken;
import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoUtils {
    public static boolean isSsoConfigured() {
        return loadSsoProvider() != null;
    }

    public static SsoProviderDescription loadSsoProvider() {
        SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
        String name = settingsStore.getString("sso_service_provider_name");
        String url  = settingsStore.getString("sso_service_provider_url");
        // Both values must be non-blank, so the empty strings written by clearSsoProvider make
        // this return null.
        if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(url)) {
            return new SsoProviderDescription(name, url);
        }
        return null;
    }

    public static void saveSsoProvider(SsoProviderDescription description) {
        // A null description is ignored, leaving any stored provider in place.
        if (description != null) {
            SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
            settingsStore.putString("sso_service_provider_name", description.getName(), SettingsStore.EncryptionMode.PLAINTEXT);
            settingsStore.putString("sso_service_provider_url", description.getUrl(), SettingsStore.EncryptionMode.PLAINTEXT);
        }
    }

    public static void clearSsoProvider() {
        SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
        settingsStore.putString("sso_service_provider_name", "", SettingsStore.EncryptionMode.PLAINTEXT);
        settingsStore.putString("sso_service_provider_url", "", SettingsStore.EncryptionMode.PLAINTEXT);
    }

    public static SsoLoginToken parseLoginToken(String loginToken) {
        JSONObject values = parseJson(loginToken);
        if (values == null) {
            return null;
        }

        SsoLoginToken token = new SsoLoginToken();
        token.setEmail(values.optString("email"));
        token.setPassword(values.optString("password"));
        token.setNewPassword(values.optString("new_password"));
        // Through the opt getters, missing text fields become empty strings and a missing bridge
        // becomes 0.
        token.setBridgeId(values.optLong("bridge"));
        token.setVerificationCode(values.optString("verification_code"));

        return token;
    }

    public static SsoLoginToken parseTokenIfValid(String loginToken) {
        return isValidJsonString(loginToken) ? parseLoginToken(loginToken) : null;
    }

    public static boolean isSuccessResponse(String response) {
        if (isValidJsonString(response)) {
            JSONObject values = parseJson(response);
            if (values == null) {
                return false;
            }
            return "success".equals(values.optString("result"));
        }
        return false;
    }

    public static boolean isValidJsonString(String json) {
        // Example: "undefined" and "  " are rejected; "{}" passes and later parses to an object
        // with no fields.
        return StringUtils.isNotBlank(json) && !"null".equals(json) && !"undefined".equals(json);
    }

    private static JSONObject parseJson(String json) {
        JSONObject values = null;
        if (json != null) {
            try {
                // Malformed JSON is swallowed and leaves values null, which callers turn into a
                // null token or false.
                values = new JSONObject(json);
            } catch (JSONException ignore) {}
        }
        return values;
    }
}
