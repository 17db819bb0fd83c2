/*
 * Builds the JSON request bodies for record-sharing commands. Each static builder starts from an
 * authenticated request for a command name and the user's email, then adds command-specific
 * fields. updateShare and addShares share a record_share_update header and put one object per
 * ShareUserAndKey under update_shares, remove_shares or add_shares. The instance only hands a
 * context and progress type to API, whose execute (used by ContactsLoader) sends a built body with
 * a listener. JSONException is swallowed everywhere, so a builder can return a partly filled
 * object or null.
 */
package com.peldenia.android_apps.keeper.common.sharing;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareAPI extends API {

    private static final String TAG = "ShareAPI";

    /**
     * toString gives the text form, and TRANSFER's text differs from its name; updateShare
     * switches on the constant itself, not on this text.
     */
    public enum EditPermissionAction {
        TRANSFER("do_nothing"), REMOVE_EDIT("remove_edit"), ADD_EDIT("add_edit"), DELETE("delete"), ADD_SHAREABLE("add_shareable"), REMOVE_SHAREABLE("remove_shareable");
        private final String mText;

        EditPermissionAction(final String text) {
            this.mText = text;
        }

        @Override
        public String toString() {
            return mText;
        }
    }

    public ShareAPI(final Context context, final ProgressType progressType) {
        super(context, progressType);
    }


    /**
     * Each handled action sets exactly one boolean property on every entry. For example,
     * REMOVE_SHAREABLE gives {to_username, record_uid, shareable:false, plus grants} under
     * update_shares, and TRANSFER adds transfer:true.
     */
    public static JSONObject updateShare(List<ShareUserAndKey> shareUserAndKeyList, EditPermissionAction editPermissionAction) {
        JSONObject result = getShareHeader();
        JSONArray editArray = null;
        JSONObject editObj = null;
        String edit = null;
        boolean set = false;
        boolean valid = false;
        // There is no case for DELETE, so it leaves valid false and the same entries are sent
        // under remove_shares with no flag. A null editPermissionAction throws
        // NullPointerException here.
        switch (editPermissionAction) {
            case ADD_EDIT:
                edit = ShareProps.EDITABLE;
                set = true;
                valid = true;
                break;
            case REMOVE_EDIT:
                edit = ShareProps.EDITABLE;
                set = false;
                valid = true;
                break;
            case ADD_SHAREABLE:
                edit = ShareProps.SHAREABLE;
                set = true;
                valid = true;
                break;
            case REMOVE_SHAREABLE:
                edit = ShareProps.SHAREABLE;
                set = false;
                valid = true;
                break;
            case TRANSFER:
                edit = ShareProps.TRANSFER;
                set = true;
                valid = true;
                break;
        }

        try {
            editArray  = new JSONArray();
            for (ShareUserAndKey shareUserAndKey : shareUserAndKeyList) {
                editObj = new JSONObject();
                editObj.putOpt(ShareProps.TO_USERNAME, shareUserAndKey.getUserName());
                editObj.putOpt(ShareProps.RECORD_UID, shareUserAndKey.getRecordUid());

                if (valid) {
                    editObj.putOpt(edit, set);
                }

                // addGrantsToJson's return value replaces editObj, so whatever object it returns
                // is the one added to the array.
                editObj = shareUserAndKey.getPermission().addGrantsToJson(editObj);

                editArray.put(editObj);
            }
            if (valid) {
                result.putOpt(ShareAction.UPDATE, editArray);
            } else {
                result.putOpt(ShareAction.REMOVE, editArray);
            }
            // Here "pt" goes only on the top-level request; addShares also puts it on each entry.
            result.putOpt("pt", Database.getStringSetting("uid"));
        } catch (JSONException ignore) {
        }
        return result;
    }

    /**
     * editable and shareable are always written. transfer is written only when true, and
     * use_ecc_key only while record types are enabled. Each entry carries its own encrypted record
     * key.
     */
    public static JSONObject addShares(List<ShareUserAndKey> shareUserAndKeyList, boolean forEdit, boolean forShare, boolean transferOwnership) {
        JSONObject result = getShareHeader();

        try {
            JSONArray shareArray = new JSONArray();
            for (ShareUserAndKey shareUserAndKey : shareUserAndKeyList) {
                JSONObject shareObj = new JSONObject();
                shareObj.putOpt(ShareProps.TO_USERNAME, shareUserAndKey.getUserName());
                shareObj.putOpt(ShareProps.EDITABLE, forEdit);
                shareObj.putOpt(ShareProps.SHAREABLE, forShare);
                if (transferOwnership) {
                    shareObj.putOpt(ShareProps.TRANSFER, true);
                }
                if (RecordTypeStatus.getInstance().isRecordTypesEnabled()) {
                    shareObj.putOpt(ShareProps.USE_ECC_KEY, shareUserAndKey.getUseECC());
                }
                shareObj.putOpt(ShareProps.RECORD_UID, shareUserAndKey.getRecordUid());
                shareObj.putOpt(ShareProps.RECORD_KEY, shareUserAndKey.getEncryptedRecordKey());
                shareObj.putOpt("pt", Database.getStringSetting("uid"));
                shareObj = shareUserAndKey.getPermission().addGrantsToJson(shareObj);
                shareArray.put(shareObj);
            }

            result.putOpt("pt", Database.getStringSetting("uid"));
            result.put(ShareAction.ADD, shareArray);

        } catch (JSONException ignore) {
        }
        return result;
    }

    /**
     * Shared start of updateShare and addShares, using the stored email address.
     */
    private static JSONObject getShareHeader() {
        String email = Database.getStringSetting("email_address");
        return new APICommand().createAuthenticatedRequest("record_share_update", email);
    }

    /**
     * If putOpt throws, the assignment never happens and null is returned; a null fromEmail just
     * leaves from_email out under org.json's putOpt.
     */
    public static JSONObject acceptShare(String email, String fromEmail) {
        JSONObject response = null;
        try {
            response = new APICommand().createAuthenticatedRequest("accept_share", email).putOpt("from_email", fromEmail);
        } catch (JSONException ignore) {
        }
        return response;
    }

    public static JSONObject cancelShareFrom(String email, String fromEmail) {
        JSONObject response = null;
        try {
            response = new APICommand().createAuthenticatedRequest("cancel_share", email).putOpt("from_email", fromEmail);
        } catch (JSONException ignore) {
        }
        return response;
    }

    /**
     * Uses the same cancel_share command as cancelShareFrom; only the to_email key, rather than
     * from_email, tells them apart.
     */
    public static JSONObject cancelShareTo(String email, String toEmail) {
        JSONObject response = null;
        try {
            response = new APICommand().createAuthenticatedRequest("cancel_share", email).putOpt("to_email", toEmail);
        } catch (JSONException ignore) {
        }
        return response;
    }

    /**
     * Copies the owners in order, and an empty list sends an empty key_owners array. An exception
     * after the request is created returns it without key_owners.
     */
    public static JSONObject publicKeys(String email, List<String> keyOwners) {
        JSONObject response = null;
        try {
            response = new APICommand().createAuthenticatedRequest("public_keys", email);
            JSONArray keyOwnersArray = new JSONArray();
            for (String toEmail : keyOwners) {
                keyOwnersArray.put(toEmail);
            }

            response.putOpt("key_owners", keyOwnersArray);
        } catch (JSONException ignore) {
        }
        return response;
    }

    public static JSONObject resendShareInvite(String email, String toEmail) {
        JSONObject response = null;
        try {
            response = new APICommand().createAuthenticatedRequest("resend_share_invite", email).putOpt("to_email", toEmail);
        } catch (JSONException ignore) {
        }
        return response;
    }

    /**
     * No try block is needed because no field is added after the request is created.
     */
    public static JSONObject getShareAutoComplete(String email){
        JSONObject response = null;
        response = new APICommand().createAuthenticatedRequest("get_share_auto_complete", email);

        return response;
    }

    /**
     * Keys under which a response reports per-entry statuses for each kind of change.
     */
    public interface ResponseProps {
        String ADD_STATUSES = "add_statuses";
        String UPDATE_STATUSES = "update_statuses";
        String REMOVE_STATUSES = "remove_statuses";
    }

    /**
     * Top-level keys for the entry arrays; updateShare picks between UPDATE and REMOVE.
     */
    private interface ShareAction {
        String ADD = "add_shares";
        String UPDATE = "update_shares";
        String REMOVE = "remove_shares";
    }

    /**
     * Per-entry property keys used by updateShare and addShares.
     */
    private interface ShareProps {
        String TO_USERNAME = "to_username";
        String EDITABLE = "editable";
        String SHAREABLE = "shareable";
        String RECORD_UID = "record_uid";
        String TEAM_UID = "team_uid";
        String SHARED_FOLDER_UID = "shared_folder_uid";
        String RECORD_KEY = "record_key";
        String TRANSFER = "transfer";
        String USE_ECC_KEY = "use_ecc_key";
    }
}
