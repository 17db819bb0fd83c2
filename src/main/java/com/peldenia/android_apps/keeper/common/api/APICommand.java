/*
 * Builds the JSON request bodies for server commands; nothing here sends them. Most commands start
 * from createAuthenticatedRequest. It sets the command name, api_version from API.API_VERSION, the
 * username (the given email, or else the stored email_address setting), the locale and the session
 * token from appAuthenticationParams, then passes the object to UpdateAuthenticationParams.
 * Command-specific fields are added on top. The account-recovery and verification commands are
 * built bare instead, without the stored session token or api_version. Each JSONException is
 * swallowed, so a method still returns the object with whatever fields were added before the
 * failure.
 */
package com.peldenia.android_apps.keeper.common.api;

import android.util.Base64;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier;
import com.peldenia.android_apps.keeper.encryption.HashUtil;
import com.peldenia.android_apps.keeper.encryption.SpongyPasswordBasedKeyDerivationFunction;
import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;
import com.peldenia.android_apps.keeper.utils.UserLocale;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APICommand implements ApiCommandInterface {

    private static final String TAG = APICommand.class.getSimpleName();
    /**
     * URL-safe alphabet with no '=' padding and no line breaks. It is used both to decode the
     * recovery salt and to encode the answer hash. Example: 32 hash bytes encode to 43 characters
     * instead of 44.
     */
    private static final int URL_SAFE_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
    static final String API_VERSION_KEY = "api_version";
    /**
     * Supplies the session token and is passed to UpdateAuthenticationParams on every
     * authenticated request.
     */
    private final AppAuthenticationParams appAuthenticationParams;

    public APICommand() {
        // Uses the shared AppAuthenticationParams.INSTANCE, so it sees the same session token as
        // every other user of that instance.
        this(AppAuthenticationParams.INSTANCE);
    }

    @Inject
    public APICommand(final AppAuthenticationParams appAuthenticationParams) {
        this.appAuthenticationParams = appAuthenticationParams;
    }

    /**
     * Adds the same authentication fields as createAuthenticatedRequest to an existing command, in
     * place. The given object is changed and returned, and no command key is set. A null
     * jsonCommand throws NullPointerException.
     */
    public JSONObject appendAuthentication(JSONObject jsonCommand, String emailAddress) {
        try {
            // putOpt skips null values, so a null stored email or session token just leaves that
            // key out.
            jsonCommand.putOpt(API_VERSION_KEY, API.API_VERSION)
                    .putOpt("username", emailAddress == null ? Database.getStringSetting("email_address") : emailAddress)
                    .putOpt("locale", UserLocale.INSTANCE.getLocale())
                    .putOpt("session_token", appAuthenticationParams.getSessionToken());

            new UpdateAuthenticationParams(appAuthenticationParams).updateAuthenticationParams(jsonCommand);
        } catch (JSONException ignored) {
        }
        return jsonCommand;
    }

    public JSONObject createAuthenticatedRequest(String command) {
        return createAuthenticatedRequest(command, null);
    }

    @Override
    public JSONObject createAuthenticatedRequest(String command, String emailAddress) {
        // Created before the try, so the result is never null even if a put fails. The methods
        // below rely on this when they keep adding fields.
        JSONObject jsonRequest = new JSONObject();
        try {
            // Example: "get_user_groups" with a null email gives command, api_version "8",
            // username from the stored email_address setting, locale and session_token. The
            // username or session_token key is left out if its value is null.
            jsonRequest.putOpt("command", command)
                    .putOpt(API_VERSION_KEY, API.API_VERSION)
                    .putOpt("username", emailAddress == null ? Database.getStringSetting("email_address") : emailAddress)
                    .putOpt("locale", UserLocale.INSTANCE.getLocale())
                    .putOpt("session_token", appAuthenticationParams.getSessionToken());

            new UpdateAuthenticationParams(appAuthenticationParams).updateAuthenticationParams(jsonRequest);
        } catch (JSONException ignored) {
        }
        return jsonRequest;
    }

    /**
     * A blank code or mode is left out, and so is a negative expiry (0 is sent); the security-key
     * answer goes along only when there is one.
     */
    @Override
    public JSONObject setTwoFactorAuthCommand(String channel, String channelValue, String totpCode, String twoFactorMode,
                                              int deviceTokenExpireDays, JSONObject u2fResponse) {
        JSONObject request = createAuthenticatedRequest("set_two_factor_auth");
        try {
            // version is fixed at "3". channel, channel_value and u2f_response go in only when
            // they are non-null.
            request.putOpt("version", "3")
                    .putOpt("channel", channel)
                    .putOpt("channel_value", channelValue)
                    .putOpt("u2f_response", u2fResponse);
            if (deviceTokenExpireDays > -1) {
                request.put("device_token_expire_days", deviceTokenExpireDays);
            }
            if (totpCode != null && !totpCode.trim().isEmpty()) {
                request.put("2fa_token", totpCode);
            }
            if (twoFactorMode != null && !twoFactorMode.trim().isEmpty()) {
                request.put("2fa_mode", twoFactorMode);
            }
        } catch (JSONException ignored) {
        }
        return request;
    }

    @Override
    public JSONObject requestUpload(int fileCount, int thumbnailCount) {
        // This empty object is always replaced, because createAuthenticatedRequest never returns
        // null and catches its own JSONException.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject = createAuthenticatedRequest("request_upload", null);
            jsonObject.putOpt("file_count", fileCount);
            jsonObject.putOpt("thumbnail_count", thumbnailCount);
        } catch (JSONException ignored) {
        }

        return jsonObject;
    }

    @Override
    public JSONObject requestProfilePicUpload() {
        return createAuthenticatedRequest("request_profile_pic_upload");
    }

    @Override
    public JSONObject checkProfilePicUpload(int uploadId) {
        // Starts as null but is always replaced by the authenticated request, so callers never get
        // null.
        JSONObject jsonObject = null;
        try {
            jsonObject = createAuthenticatedRequest("check_profile_pic_upload");
            jsonObject.putOpt("upload_id", uploadId);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject requestDownload(String recordUid, String fileId) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // The single file id is wrapped in a one-element array, which is the shape file_ids
            // takes.
            jsonArray.put(fileId);
            jsonObject = createAuthenticatedRequest("request_download", null);
            jsonObject.putOpt("file_ids", jsonArray);
            jsonObject.putOpt("record_uid", recordUid);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject acceptGroupInviteCommand(String groupVerificationCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = createAuthenticatedRequest("accept_group_invite", null);
            jsonObject.putOpt("verification_code", groupVerificationCode);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject declineGroupInviteCommand(String groupVerificationCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = createAuthenticatedRequest("decline_group_invite", null);
            // Same shape as acceptGroupInviteCommand; only the command name differs.
            jsonObject.putOpt("verification_code", groupVerificationCode);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject sendKeyVerificationCodeCommand(String email) {
        // Built without createAuthenticatedRequest: it holds only command, locale and email, with
        // no username, api_version or session token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("command", "send_key_verification_code");
            jsonObject.putOpt("locale", UserLocale.INSTANCE.getLocale());
            jsonObject.putOpt("email", email);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    /**
     * Account recovery, step two: the emailed code fetches the security question with the salt
     * and iterations of its answer. A null two-factor code or mode is left out.
     */
    public static JSONObject getSecurityQuestion(String email, String verificationCode, String twoFactorCode, String twoFactorMode) {
        // Built bare like the other recovery steps, with no username, api_version or session
        // token. The mode goes under 2fa_type here, while setTwoFactorAuthCommand sends it as
        // 2fa_mode.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("command", "get_security_question")
                    .putOpt("locale", UserLocale.INSTANCE.getLocale())
                    .putOpt("email", email)
                    .putOpt("verification_code", verificationCode)
                    .putOpt("2fa_token", twoFactorCode)
                    .putOpt("2fa_type", twoFactorMode);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    /**
     * Account recovery, step three: the answer is proven by a hash, never sent. The hash is
     * SHA-256 of the answer's PBKDF2 key under the salt (URL-safe Base64) and iterations that
     * getSecurityQuestion returned.
     */
    public static JSONObject getDataKeyBackupCommand(String email, String verificationCode, String securityAnswer, String salt, int iterations) {
        // The derivation runs on the calling thread with the given iteration count, so its cost
        // grows with iterations. A null salt throws NullPointerException before any JSON is built.
        byte[] derivedKey = new SpongyPasswordBasedKeyDerivationFunction().generateKey(securityAnswer,
                Base64.decode(salt.getBytes(), URL_SAFE_FLAGS), iterations, AuthVerifier.KEY_SIZE_IN_BITS);
        // The hash is the only value derived from the answer that is sent. The email goes in both
        // as username and as email.
        String securityAnswerHash = Base64.encodeToString(HashUtil.sha256(derivedKey), URL_SAFE_FLAGS);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("command", "get_data_key_backup")
                    .putOpt("username", email)
                    .putOpt("locale", UserLocale.INSTANCE.getLocale())
                    .putOpt("email", email)
                    .putOpt("verification_code", verificationCode)
                    .putOpt("security_answer_hash", securityAnswerHash);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    /**
     * Account recovery, last step: sets the new master password's verifier and encryption params
     * under the session token that the data key backup returned.
     */
    public static JSONObject recoveryPasswordResetCommand(String email, String sessionToken, String authVerifier, String encryptionParams) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The session token used here is the one passed in, not the stored one, and
            // api_version is not added.
            jsonObject.putOpt("command", "change_master_password")
                    .putOpt("session_token", sessionToken)
                    .putOpt("username", email)
                    .putOpt("locale", UserLocale.INSTANCE.getLocale())
                    .putOpt("auth_verifier", authVerifier)
                    .putOpt("encryption_params", encryptionParams);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject getVerifyUserCommand(final String email, final String verificationCode, final String requestor) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unauthenticated. The code goes under the key code, next to the requestor the caller
            // gave.
            jsonObject.putOpt("command", "verify_user");
            jsonObject.putOpt("username", email);
            jsonObject.putOpt("code", verificationCode);
            jsonObject.putOpt("requestor", requestor);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject resendEnterpriseInviteCommand() {
        return createAuthenticatedRequest("resend_my_invite");
    }

    @Override
    public JSONObject getAcceptEnterpriseInviteCommand(final String enterpriseVerificationCode) {
        JSONObject jsonObject = null;
        try {
            jsonObject = createAuthenticatedRequest("accept_enterprise_invite", null);
            jsonObject.putOpt("verification_code", enterpriseVerificationCode);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject getDeclineEnterpriseInviteCommand() {
        return createAuthenticatedRequest("decline_enterprise_invite", null);
    }

    @Override
    public JSONObject getSendInviteCommand(final List<String> userEmails) {
        JSONObject jsonObject = null;
        try {
            jsonObject = createAuthenticatedRequest("send_invite", null);

            final JSONArray jsonArray = new JSONArray();
            // Emails are copied in list order. A null list throws NullPointerException, which the
            // JSONException catch does not stop.
            for (String email : userEmails) {
                jsonArray.put(email);
            }
            jsonObject.putOpt("to_email", jsonArray);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject getAvailableTeams() {
        return createAuthenticatedRequest("get_available_teams");
    }

    @Override
    public JSONObject getTeamKeys(List<String> teamUIDs) {
        // Team UIDs are copied in list order into the teams array.
        final JSONObject jsonCommand = createAuthenticatedRequest("team_get_keys");
        final JSONArray teamsArray = new JSONArray();
        for (String uid : teamUIDs) {
            teamsArray.put(uid);
        }
        try {
            jsonCommand.put("teams", teamsArray);
        } catch (JSONException e) {
        }
        return jsonCommand;
    }

    @Override
    public JSONObject getShareAccountCommand(final long roleId, final String encryptedTransferKey, final String emailAddress) {
        JSONObject jsonObject = null;
        try {
            // The given email, when non-null, becomes the username sent instead of the stored one.
            // Role id and transfer key are added as given.
            jsonObject = createAuthenticatedRequest("share_account", emailAddress);
            jsonObject.putOpt("to_role_id", roleId);
            jsonObject.putOpt("transfer_key", encryptedTransferKey);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject setClientKeyCommand(final String clientKey) {
        final JSONObject jsonCommand = createAuthenticatedRequest("set_client_key", null);

        try {
            // A null client key leaves client_key out.
            jsonCommand.putOpt("client_key", clientKey);
        } catch (JSONException jsonException) {
        }
        return jsonCommand;
    }

    @Override
    public JSONObject getEditUser(final String email) {
        JSONObject jsonObject = null;
        try {
            jsonObject = createAuthenticatedRequest("edit_user", null);
            jsonObject.putOpt("email", email);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject addUsersToGroup(final JSONArray users) {
        JSONObject jsonObject = null;
        try {
            jsonObject = createAuthenticatedRequest("add_users_to_group");
            jsonObject.putOpt("users", users);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject deleteUserGroup(final int groupId, final boolean deleteAccount) {
        JSONObject jsonObject = null;
        try {
            jsonObject = createAuthenticatedRequest("delete_user_group");
            // The group id and the delete_account flag go in as a JSON number and a JSON boolean.
            jsonObject.putOpt("id", groupId);
            jsonObject.putOpt("delete_account", deleteAccount);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject getUserGroups(final boolean includeDevices) {
        JSONObject jsonObject = null;
        try {
            jsonObject = createAuthenticatedRequest("get_user_groups");
            jsonObject.putOpt("include_devices", includeDevices);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    public JSONObject updateProfile(com.peldenia.android_apps.keeper.settings.SettingsInterface settings, byte[] encryptedProfile, String profileName) {
        JSONObject jsonObject = createAuthenticatedRequest("update_profile");
        try {
            // Uses put, not putOpt, so a null profile name removes profile_name instead of storing
            // null. data is the encrypted profile in URL-safe, unpadded, unwrapped Base64, the
            // same flags as URL_SAFE_FLAGS, and pt carries the uid setting.
            jsonObject.put("data", Base64.encodeToString(encryptedProfile, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            jsonObject.put("profile_name", profileName);
            jsonObject.put("pt", settings.getString("uid"));
        } catch (JSONException ignored) {
        }
        return jsonObject;

    }

    @Override
    public JSONObject analyticsEventAdd(final List<? extends JSONObject> jsonEvents) {
        final JSONObject jsonCommand = createAuthenticatedRequest("analytics_event_add");
        try {
            final JSONArray jsonEventArray = new JSONArray();
            // A null list sends an empty events array instead of leaving the key out.
            if (jsonEvents != null) {
                final int eventCount = jsonEvents.size();
                for (int i = 0; i < eventCount; i++) {
                    jsonEventArray.put(jsonEvents.get(i));
                }
            }
            jsonCommand.put("events", jsonEventArray);
        } catch (JSONException e) {
        }
        return jsonCommand;
    }

    @Override
    public JSONObject checkFlag(final String email, final CheckFlagOption checkFlagOption) {
        final JSONObject jsonCommand = createAuthenticatedRequest("check_flag", email);
        try {
            // The flag string comes from the option; a null option throws NullPointerException.
            jsonCommand.putOpt("flag", checkFlagOption.getFlag());
        } catch (JSONException ignored) {
        }
        return jsonCommand;
    }

    @Override
    public JSONObject getRecordVersionHistoryCommand(final String email, final String recordUID, final long clientTime) {
        final JSONObject jsonObject = createAuthenticatedRequest("get_record_history", email);
        try {
            // Example: a clientTime of 0 is still sent, because putOpt skips only null and a boxed
            // long is never null.
            jsonObject.putOpt("record_uid", recordUID)
                    .putOpt("client_time", clientTime);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject getExecuteCommand(final String email, final JSONArray valuesArray) {
        final JSONObject jsonObject = createAuthenticatedRequest("execute", email);
        try {
            // put with a null array removes requests instead of storing null.
            jsonObject.put("requests", valuesArray);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    public JSONObject getDeletedRecordsCommand(final long clientTime, final String email) {
        final JSONObject jsonObject = createAuthenticatedRequest("get_deleted_records", email);
        try {
            // client_time goes in as a JSON number, and 0 is sent as given.
            jsonObject.putOpt("client_time", clientTime);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    public JSONObject getPurgeDeletedRecordsCommand(final String email) {
        // Carries only the base authenticated fields; the command name alone selects the action.
        return createAuthenticatedRequest("purge_deleted_records", email);
    }
}
