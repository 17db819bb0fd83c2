/*
 * Builds the JSON commands for record sharing and runs them through LoginTask. Every builder
 * starts from ApiRequests.buildUserCommand with a command name and an email. Each per-user record
 * share object is passed through the record's cipher before it is added. A JSONException is
 * swallowed, so a builder returns whatever it had built; the single-expression builders then
 * return null.
 */
package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareRequests extends LoginTask {
    public ShareRequests(Context context, DialogStyle dialogStyle) {
        super(context, dialogStyle);
    }

    /**
     * The operation chooses the one flag written on each share; TRANSFER writes transfer true. Any
     * other constant, such as DELETE, writes no flag and puts the shares under remove_shares
     * instead of update_shares. For example, ADD_EDIT with ["a"] gives update_shares:
     * [encrypt({to_username:"a", record_uid, editable:true})].
     */
    public static JSONObject createShareUpdateRequest(List<String> emails, Record record, ShareOperation operation) {
        JSONObject request = createShareBaseRequest();
        String optionName = null;
        boolean option = false;
        boolean setOption = true;
        switch (operation) {
            case TRANSFER:
                optionName = "transfer";
                option = true;
                break;
            case REMOVE_EDIT:
                optionName = "editable";
                option = false;
                break;
            case ADD_EDIT:
                optionName = "editable";
                option = true;
                break;
            case ADD_SHAREABLE:
                optionName = "shareable";
                option = true;
                break;
            case REMOVE_SHAREABLE:
                optionName = "shareable";
                option = false;
                break;
            default:
                setOption = false;
        }

        try {
            JSONArray shares = new JSONArray();

            for (int i = 0; i < emails.size(); ++i) {
                JSONObject individualShare = new JSONObject();
                individualShare.putOpt("to_username", emails.get(i));
                individualShare.putOpt("record_uid", record.getRecordUid());
                if (setOption) {
                    individualShare.putOpt(optionName, option);
                }

                // The array holds whatever the record's cipher returns for each share object.
                shares.put(record.getCipher().encrypt(individualShare));
            }

            if (setOption) {
                request.putOpt("update_shares", shares);
            } else {
                request.putOpt("remove_shares", shares);
            }

            // Here pt goes once at the top level; the add-shares builder puts it inside each share
            // instead.
            request.putOpt("pt", DatabaseManager.getString("uid"));
        } catch (JSONException ignored) {
        }

        return request;
    }

    /**
     * emails and encodedRecordKeys are paired by index, so the key list must be at least as long
     * as the email list. A shorter list throws IndexOutOfBoundsException, which the JSONException
     * catch does not handle. transfer is written only when true.
     */
    public static JSONObject createAddSharesRequest(String UID, List<String> emails, Record record, boolean editable, boolean shareable, boolean transferable, List<String> encodedRecordKeys) {
        JSONObject request = createShareBaseRequest();

        try {
            JSONArray shares = new JSONArray();

            for (int i = 0; i < emails.size(); ++i) {
                JSONObject individualShare = new JSONObject();
                individualShare.putOpt("to_username", emails.get(i));
                individualShare.putOpt("editable", editable);
                individualShare.putOpt("shareable", shareable);
                if (transferable) {
                    individualShare.putOpt("transfer", transferable);
                }

                individualShare.putOpt("record_uid", record.getRecordUid());
                individualShare.putOpt("record_key", encodedRecordKeys.get(i));
                individualShare.putOpt("pt", DatabaseManager.getString("uid"));
                shares.put(record.getCipher().encrypt(individualShare));
            }

            request.put("add_shares", shares);
        } catch (JSONException ignored) {
        }

        return request;
    }

    /**
     * Every record share command is record_share_update, issued by the stored email address.
     */
    private static JSONObject createShareBaseRequest() {
        return ApiRequests.buildUserCommand("record_share_update", DatabaseManager.getString("email_address"));
    }

    /**
     * Accept and cancel address the sender with from_email; the outgoing cancel below uses
     * to_email.
     */
    public static JSONObject createAcceptShareRequest(String email, String fromEmail) {
        JSONObject request = null;

        try {
            request = ApiRequests.buildUserCommand("accept_share", email).putOpt("from_email", fromEmail);
        } catch (JSONException ignored) {
        }

        return request;
    }

    public static JSONObject createCancelShareRequest(String email, String fromEmail) {
        JSONObject request = null;

        try {
            request = ApiRequests.buildUserCommand("cancel_share", email).putOpt("from_email", fromEmail);
        } catch (JSONException ignored) {
        }

        return request;
    }

    public static JSONObject createCancelOutgoingShareRequest(String email, String toEmail) {
        JSONObject request = null;

        try {
            request = ApiRequests.buildUserCommand("cancel_share", email).putOpt("to_email", toEmail);
        } catch (JSONException ignored) {
        }

        return request;
    }

    /**
     * Lists the requested addresses under key_owners in the given order; the reply's public_keys
     * entries are read by index by ShareKeysResponseHandler.
     */
    public static JSONObject createPublicKeysRequest(String email, List<String> emails) {
        JSONObject request = null;

        try {
            request = ApiRequests.buildUserCommand("public_keys", email);
            JSONArray keyOwners = new JSONArray();
            Iterator<String> iterator = emails.iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                keyOwners.put(key);
            }

            request.putOpt("key_owners", keyOwners);
        } catch (JSONException ignored) {
        }

        return request;
    }

    public static JSONObject createResendInviteRequest(String email, String toEmail) {
        JSONObject request = null;

        try {
            request = ApiRequests.buildUserCommand("resend_share_invite", email).putOpt("to_email", toEmail);
        } catch (JSONException ignored) {
        }

        return request;
    }

    /**
     * Builds the get_share_auto_complete command for the given email.
     */
    public static JSONObject shouldClearSession(String email) {
        return ApiRequests.buildUserCommand("get_share_auto_complete", email);
    }

    /**
     * toString gives the action name, not the constant name; createShareUpdateRequest switches on
     * the constant and never uses this name.
     */
    public enum ShareOperation {
        TRANSFER("do_nothing"),
        REMOVE_EDIT("remove_edit"),
        ADD_EDIT("add_edit"),
        DELETE("delete"),
        ADD_SHAREABLE("add_shareable"),
        REMOVE_SHAREABLE("remove_shareable");

        private final String actionName;

        ShareOperation(String actionName) {
            this.actionName = actionName;
        }

        @Override
        public String toString() {
            return this.actionName;
        }
    }
}
