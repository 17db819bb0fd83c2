package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.peldenia.android_apps.keeper.KeeperApp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static builders for the JSON command bodies sent to the server. putOpt skips any key whose value
 * is null, so a null argument simply leaves that field out. A JSONException is swallowed, and
 * callers receive whatever was built before it. Builders that start from null return null in that
 * case.
 */
public class ApiRequests {
    private static final String API_VERSION = "8";
    /**
     * URL-safe Base64 with no padding or line breaks. A 16-byte salt becomes 22 characters instead
     * of 24.
     */
    private static final int URL_SAFE_PARAMS = (Base64.NO_PADDING|Base64.NO_WRAP|Base64.URL_SAFE);

    /**
     * Asks the server to include the "security" block. This does not go through buildUserCommand,
     * so it carries no session token.
     */
    public static JSONObject buildPreRegister(String tempPassword, String email) {
        JSONObject request = new JSONObject();
        try {
            final JSONArray include = new JSONArray();
            include.put("security");
            request.putOpt("command", "pre_register")
                    .putOpt("api_version", API_VERSION)
                    .putOpt("email", email)
                    .put("include", include)
                    .putOpt("locale", LocaleProvider.INSTANCE.getLocale());
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    /**
     * Built without a username or session token.
     */
    public static JSONObject buildGetSsoServiceProvider(String name) {
        JSONObject request = new JSONObject();
        try {
            request.putOpt("command", "get_sso_service_provider")
                    .putOpt("name", name)
                    .putOpt("api_version", API_VERSION)
                    .putOpt("locale", LocaleProvider.INSTANCE.getLocale());
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    /**
     * Registration body. The salt, verifier and encryption params are sent as URL-safe Base64,
     * while the answer hash goes in exactly as getHash returns it. Device and app-store values
     * that are null are left out by putOpt.
     */
    public static JSONObject buildRegister(EncryptionParams encryptionParams, String email, String questionText,
                                           String verificationCode, String clientKey,
                                           boolean createFromSpEnvironment,
                                           String backupPublicKey, String backupEncryptedPrivateKey,
                                           PbkdfKeyBlob authVerificationData, PbkdfKeyBlob securityAnswerKeyBlob, String uId) {
        JSONObject request = new JSONObject();
        try {
            request.putOpt("command", "register")
                    .putOpt("api_version", API_VERSION)
                    .putOpt("email", email)
                    .putOpt("security_question", questionText)
                    .putOpt("security_answer_hash", securityAnswerKeyBlob.getHash())
                    .putOpt("security_answer_salt", Base64.encodeToString(securityAnswerKeyBlob.getSalt(), URL_SAFE_PARAMS))
                    .putOpt("security_answer_iterations", securityAnswerKeyBlob.getIterations())
                    .putOpt("auth_verifier", Base64.encodeToString(authVerificationData.getVerifier(), URL_SAFE_PARAMS))
                    .putOpt("encryption_params", Base64.encodeToString(encryptionParams.toBytes(), URL_SAFE_PARAMS))
                    .putOpt("locale", LocaleProvider.INSTANCE.getLocale())
                    .putOpt("model", DeviceInfo.getModel())
                    .putOpt("mcc_mnc", DeviceInfo.getMccMnc())
                    .putOpt("mfg", Build.MANUFACTURER)
                    .putOpt("brand", Build.BRAND)
                    .putOpt("product", Build.PRODUCT)
                    .putOpt("xdevice", Build.DEVICE)
                    .putOpt("appstore_token", DatabaseManager.getString("appstore_token"))
                    .putOpt("appstore_type", DatabaseManager.getString("appstore_type"))
                    .putOpt("appstore_receipt_id", DatabaseManager.getString("appstore_receipt_id"))
                    .putOpt("appstore_user_id", DatabaseManager.getString("appstore_user_id"))
                    .putOpt("carrier", DeviceInfo.getCarrier())
                    .putOpt("uid", uId)
                    .putOpt("from_sp", createFromSpEnvironment)
                    .putOpt("client_key", clientKey)
                    .putOpt("install_referrer", DatabaseManager.getString("install_referrer"))
                    .putOpt("skip_group_accept",true);
            // A blank verification code is left out rather than sent empty.
            if (!StringUtils.isBlank(verificationCode)) {
                request.putOpt("verification_code", verificationCode);
            }
            request.putOpt("public_key", backupPublicKey);
            request.putOpt("encrypted_private_key", backupEncryptedPrivateKey);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildChangeMasterPassword(String username, byte[] authVerificationData,
                                                       byte[] encryptionParams, boolean fromSp) {

        // Stays null if building throws, so callers must handle a null result.
        JSONObject request = null;
        try {
            request = buildUserCommand("change_master_password", username).putOpt("auth_verifier", Base64.encodeToString(authVerificationData, URL_SAFE_PARAMS))
                    .putOpt("encryption_params", Base64.encodeToString(encryptionParams, URL_SAFE_PARAMS))
                    .putOpt("from_sp", fromSp);
        } catch (JSONException e) {
            // ignore, will not happen
        }

        return request;
    }

    public static JSONObject buildGetDevices() {
        return buildUserCommand("get_devices", null);
    }

    public static JSONObject buildTransferDevice(int activationId) {
        // The new device is described by its model name, the stored uid and the activation id.
        JSONObject request = buildUserCommand("transfer_device", null);
        try {
            request.putOpt("new_device", new JSONObject().putOpt("device_name", Build.MODEL)
                    .putOpt("platform", "Android").putOpt("uid", DatabaseManager.getString("uid"))
                    .putOpt("activation_id", activationId));
        } catch (JSONException e) {
            // impossible
        }
        return request;
    }

    public static JSONObject buildReferralContact(String senderName, JSONArray contacts) {
        // If the chain throws, the empty object is returned rather than a partial command.
        JSONObject request = new JSONObject();
        try {
            request = buildUserCommand("referral_contact", null)
                    .putOpt("api_version", API_VERSION)
                    .putOpt("senderName", senderName)
                    .putOpt("contacts", contacts);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    /**
     * Adds the same fields as buildUserCommand to an existing object, except "command", and
     * returns that same object. A null email falls back to the stored address.
     */
    public static JSONObject addCommonFields(JSONObject request, String email) {
        try {
            request
                    .putOpt("api_version", API_VERSION)
                    .putOpt("username", email == null ? DatabaseManager.getString("email_address") : email)
                    .putOpt("locale", LocaleProvider.INSTANCE.getLocale());
            new SessionInjector(TwoFactorState.INSTANCE).applySession(request);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildCommand(String command) {
        return buildUserCommand(command, null);
    }

    /**
     * Base for commands that need a signed-in user. A null email falls back to the stored
     * "email_address", but an empty string does not. The session is applied last so that it acts
     * on the finished object.
     */
    public static JSONObject buildUserCommand(String command, String email) {
        JSONObject request = new JSONObject();
        try {
            request
                    .putOpt("command", command)
                    .putOpt("api_version", API_VERSION)
                    .putOpt("username", email == null ? DatabaseManager.getString("email_address") : email)
                    .putOpt("locale", LocaleProvider.INSTANCE.getLocale());
            new SessionInjector(TwoFactorState.INSTANCE).applySession(request);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    /**
     * Login without auth_response or the include list; buildLoginRequest adds those.
     */
    public static JSONObject buildLogin(String username) {
        JSONObject request = new JSONObject();
        try {
            request.putOpt("command", "login")
                    .putOpt("version", "2")
                    .putOpt("locale", LocaleProvider.INSTANCE.getLocale())
                    .putOpt("username", username);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildTwoFactorLogin(String username) {
        String token = TwoFactorState.INSTANCE.getLastAuthToken();
        // A non-blank token of exactly 9 characters is sent as "backup" unless the preferred
        // channel is RSA. Any other length, such as 6, is sent as "one_time".
        String type = StringUtils.isNotBlank(token) && token.length() == 9 && !TwoFactorChannel.RSA.equals(TwoFactorState.INSTANCE.getPreferredChannel()) ?
                "backup" :
                "one_time";
        return buildLoginRequest(username, token, type, TwoFactorState.INSTANCE.getTokenStore());
    }

    public static JSONObject buildDeviceTokenLogin(String username) {
        return buildLoginWithDeviceToken(username, TwoFactorState.INSTANCE.getTokenStore());
    }

    public static JSONObject buildLoginWithDeviceToken(String username, PbkdfKeyBlob passwordKeyBlob) {
        // Without a stored device token, both values stay empty strings. putOpt still sends them,
        // since it only skips null.
        String type = "";
        String deviceToken = "";
        if (!TextUtils.isEmpty(TwoFactorState.INSTANCE.getDeviceToken())) {
            deviceToken = TwoFactorState.INSTANCE.getDeviceToken();
            type = "device_token";
        }
        return buildLoginRequest(username, deviceToken, type, passwordKeyBlob);
    }

    public static JSONObject buildLoginRequest(String username, String token, String tokenType, PbkdfKeyBlob passwordKeyBlob) {
        JSONObject request = new JSONObject();
        try {
            final JSONArray include = new JSONArray();
            include.put("settings");
            include.put("group");
            include.put("keys");
            include.put("enforcements");
            include.put("client_key");

            // A null key blob is replaced by one built from fixed bytes, so getAuthResponse is
            // never called on null.
            if (passwordKeyBlob == null) {
                passwordKeyBlob = new PbkdfKeyBlob("thiswillneverwork".getBytes());
            }

            request.putOpt("command", "login")
                    .putOpt("version", "2")
                    .putOpt("username", TextUtils.isEmpty(username) ? DatabaseManager.getString("email_address") : username)
                    .putOpt("auth_response", passwordKeyBlob.getAuthResponse())
                    .putOpt("include", include)
                    .putOpt("2fa_token", token)
                    .putOpt("2fa_type", tokenType)
                    .putOpt("locale", LocaleProvider.INSTANCE.getLocale())
                    .putOpt("2fa_mode", TwoFactorState.INSTANCE.getPendingSecret());

            // Expiry days are sent only with one-time codes.
            if ("one_time".equals(tokenType)) {
                request.putOpt("device_token_expire_days", TwoFactorState.INSTANCE.getDeviceTokenExpireDays());
            }
            String pushToken = PushRegistrationBase.getStoredRegistrationId(KeeperApp.getAppContext());
            String platform = PushRegistrationBase.getStoredRegistrationIdType(KeeperApp.getAppContext());
            // Push fields are sent only when both the token and the platform are stored, never one
            // without the other.
            if (pushToken != null && platform != null) {
                request.putOpt("push_token", PushRegistrationBase.getStoredRegistrationId(KeeperApp.getAppContext()));
                request.putOpt("platform", PushRegistrationBase.getStoredRegistrationIdType(KeeperApp.getAppContext()));
            }
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildSetTwoFactorAuth(String channelName, String channelValue, int tokenExpireDays) {
        return buildSetTwoFactorAuthWithToken(channelName, channelValue, null, tokenExpireDays);
    }

    public static JSONObject buildSetTwoFactorAuthWithToken(String channelName, String channelValue, String token, int tokenExpireDays) {
        return buildSetTwoFactorAuthFull(channelName, channelValue, token, null, tokenExpireDays);
    }

    /**
     * A tokenExpireDays below 0 leaves the field out, while 0 is sent. A blank token or mode is
     * left out too. Returns null if building throws.
     */
    public static JSONObject buildSetTwoFactorAuthFull(String channelName, String channelValue, String token, String tokenMode, int tokenExpireDays) {
        JSONObject request = null;
        try {
            request = buildUserCommand("set_two_factor_auth", null)
                    .putOpt("version", "3")
                    .putOpt("channel", channelName)
                    .putOpt("channel_value", channelValue);

            if(tokenExpireDays > -1){
                request.put("device_token_expire_days", tokenExpireDays);
            }

            if(!StringUtils.isBlank(token)){
                request.putOpt("2fa_token", token);
            }

            if(!StringUtils.isBlank(tokenMode)){
                request.putOpt("2fa_mode", tokenMode);
            }

        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildRequestUpload(int fileCount, int thumbnailCount) {
        JSONObject request = null;
        try {
            request = buildUserCommand("request_upload", null).putOpt("file_count", fileCount).putOpt("thumbnail_count", thumbnailCount);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildRequestProfilePicUpload() {
        return buildCommand("request_profile_pic_upload");
    }

    public static JSONObject buildCheckProfilePicUpload(int uploadId) {
        JSONObject request = null;
        try {
            // The command is assigned before upload_id is added, so a failure at that step returns
            // it without upload_id.
            request = buildCommand("check_profile_pic_upload");
            request.putOpt("upload_id", uploadId);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildRequestDownload(String recordUid, String fileId) {
        JSONObject request = null;
        try {
            JSONArray ids = new JSONArray();
            // A single file id is wrapped in a one-element "file_ids" array.
            ids.put(fileId);
            request = buildUserCommand("request_download", null).putOpt("file_ids", ids).putOpt("record_uid", recordUid);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildSavePushToken(String token, String pushType) {
        JSONObject request = null;
        try {
            request = buildUserCommand("save_push_token", null).putOpt("token", token).putOpt("platform", pushType);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildAccountSummary() {
        return buildAccountSummaryOptions(false);
    }

    public static JSONObject buildAccountSummaryOptions(boolean includeLicenseData) {
        JSONObject request = buildUserCommand("account_summary", null);

        JSONArray includes = new JSONArray();
        includes.put("settings");
        includes.put("group");
        includes.put("enforcements");
        if (includeLicenseData) {
            // License data is requested only when asked for, and is appended after the three fixed
            // entries.
            includes.put("license");
        }

        try {
            request.putOpt("include", includes);
        } catch (JSONException e) {
            // Will not happen
        }

        return request;
    }


    public static JSONObject buildAcceptGroupInvite(String code) {
        JSONObject request = new JSONObject();
        try {
            request = buildUserCommand("accept_group_invite", null).putOpt("verification_code", code);
        } catch (JSONException e) {
        }
        return request;
    }

    public static JSONObject buildDeclineGroupInvite(String code) {
        JSONObject request = new JSONObject();
        try {
            request = buildUserCommand("decline_group_invite", null).putOpt("verification_code", code);
        } catch (JSONException e) {
        }
        return request;
    }

    /**
     * Carries no session or username; the address goes in "email".
     */
    public static JSONObject buildSendKeyVerificationCode(String username) {
        JSONObject request = new JSONObject();
        try {
            request.putOpt("command", "send_key_verification_code");
            request.putOpt("locale", LocaleProvider.INSTANCE.getLocale());
            request.putOpt("email", username);
        } catch (JSONException e) {
        }
        return request;
    }

    public static JSONObject buildGetDataKeyBackup(String username, String verificationCode, String
            securityQuestionAnswer, String salt, int iterations){
        JSONObject request = new JSONObject();
        // Computed before the try, so a null or malformed salt throws to the caller instead of
        // being swallowed. The salt is decoded with the same URL-safe flags used to encode it.
        String securityAnswerHash = Base64.encodeToString(HashUtils.hash(KeyBlobFactory.deriveKeyBlob(securityQuestionAnswer,
                Base64.decode(salt.getBytes(), URL_SAFE_PARAMS), iterations).getDerivedKey()), URL_SAFE_PARAMS);
        try {
            request.putOpt("command", "get_data_key_backup");
            request.putOpt("username", username);
            request.putOpt("locale", LocaleProvider.INSTANCE.getLocale());
            request.putOpt("email", username);
            request.putOpt("verification_code", verificationCode);
            request.putOpt("security_answer_hash", securityAnswerHash);
        } catch (JSONException ignored){
            //not possible
        }

        return request;
    }

    /**
     * The values arrive already encoded, and the session token comes from the argument rather than
     * the stored session.
     */
    public static JSONObject buildChangeMasterPasswordWithSession(String username, String sessionToken, String auth_verifier, String encryption_params){
        JSONObject request = new JSONObject();
        try {
            request.putOpt("command","change_master_password");
            request.putOpt("session_token", sessionToken);
            request.putOpt("username", username);
            request.putOpt("locale", LocaleProvider.INSTANCE.getLocale());
            request.putOpt("auth_verifier", auth_verifier);
            request.putOpt("encryption_params", encryption_params);
        } catch(JSONException ignored){
            //not possible
        }
        return request;
    }

    public static boolean needsLegacyFullSync() {
        int lastSyncedVersion = DatabaseManager.getInt("last_full_sync_version");
        // True when the last full sync version is 138 or lower and no base-plan payment prompt is
        // pending. With no prompt pending, 138 gives true and 139 gives false.
        return lastSyncedVersion <= 138 && !EmergencyCheckHolder.instance.shouldPromptForBasePlanPayment();
    }

    public static JSONObject buildVerifyUser(String email, String verifyCode, String device) {
        JSONObject request = new JSONObject();
        try {
            request.putOpt("command", "verify_user");
            request.putOpt("username",email);
            request.putOpt("code", verifyCode);
            request.putOpt("requestor", device);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildResendInvite(){
      return buildCommand("resend_my_invite");
    }

    public static JSONObject buildAcceptEnterpriseInvite(String verifyCode){
        JSONObject request = null;
        try {
            request = buildUserCommand("accept_enterprise_invite", null);
            request.putOpt("verification_code", verifyCode);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildDeclineEnterpriseInvite(){
        return buildUserCommand("decline_enterprise_invite", null);
    }

    /**
     * inviteEmails must not be null. An empty list sends an empty "to_email" array.
     */
    public static JSONObject buildSendInvite(List<String> inviteEmails) {
        JSONObject request = null;
        try {
            request = buildUserCommand("send_invite", null);
            JSONArray emailList = new JSONArray();
            for(String email:inviteEmails){
                emailList.put(email);
            }
            request.putOpt("to_email", emailList);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildGetAvailableTeams() {
        return buildCommand("get_available_teams");
    }

    public static JSONObject buildTeamGetKeys(List<String> teamUids){
        // teamUids must not be null. The uids are sent in list order.
        JSONObject request = buildCommand("team_get_keys");
        JSONArray teams = new JSONArray();
        for(String teamUid:teamUids){
            teams.put(teamUid);
        }
        try {
            request.put("teams", teams);
        } catch(JSONException ignored){

        }

        return request;
    }

    public static JSONObject buildShareAccount(long recipientId, String transferKey){
        JSONObject request = null;
        try {
            request = buildUserCommand("share_account", null);
            request.putOpt("to_role_id", recipientId);
            request.putOpt("transfer_key",transferKey);
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    public static JSONObject buildSetClientKey(String clientKey){
        JSONObject request = buildUserCommand("set_client_key", null);
        try {
            request.putOpt("client_key", clientKey);
        } catch(JSONException ignored){
        }

        return request;
    }

    public static JSONObject buildEditUser(String newEmail) {
        JSONObject req = null;
        try {
            req = buildUserCommand("edit_user", null);
            req.putOpt("email", newEmail);
        } catch (JSONException ignored) {
        }
        return req;
    }

    public static JSONObject buildAddUsersToGroup(JSONArray userList){
        JSONObject req = null;
        try {
            req = buildCommand("add_users_to_group");
            req.putOpt("users", userList);
        } catch (JSONException ignored){

        }
        return req;
    }

    public static JSONObject buildDeleteUserGroup(int groupId, boolean deleteUsers) {
        JSONObject req = null;
        try {
            req = buildCommand("delete_user_group");
            req.putOpt("id",groupId);
            req.putOpt("delete_account", deleteUsers);
        } catch (JSONException ignored) {
        }
        return req;
    }

    public static JSONObject buildGetUserGroups(boolean includeDeviceTokens){
        JSONObject req = null;
        try {
            req = buildCommand("get_user_groups");
            req.putOpt("include_devices", includeDeviceTokens);
        } catch(JSONException ignored){

        }
        return req;
    }

    public static JSONObject buildUpdateProfile(SettingsStore settingsStore, byte[] data, String profileName) {
        JSONObject req = buildCommand("update_profile");
        try {
            // Uses the same flags as URL_SAFE_PARAMS.
            req.put("data", Base64.encodeToString(data, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));
            req.put("profile_name", profileName);
            // "pt" takes the uid from the given settings store, not from DatabaseManager.
            req.put("pt", settingsStore.getString("uid"));
        } catch (JSONException e){
            // ignore
        }
        return req;
    }

    public static JSONObject buildAnalyticsEventAdd(List<JSONObject> events) {
        JSONObject req = buildCommand("analytics_event_add");
        try {
            JSONArray jsonEvents = new JSONArray();
            // A null list sends an empty "events" array.
            if (events != null) {
                for (int i=0, size=events.size(); i<size; i++) {
                    jsonEvents.put(events.get(i));
                }
            }
            req.put("events", jsonEvents);
        } catch (JSONException e) {
            // Can not happen
        }
        return req;
    }
}
