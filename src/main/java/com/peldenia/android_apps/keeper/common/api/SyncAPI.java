/*
 * Builds the JSON bodies for two authenticated server commands. The first is a sync_down request
 * that asks for changes since the locally stored revision. The second is a record_update request
 * that sends encrypted record edits plus lists of record uids to remove or delete. Both start from
 * APICommand.createAuthenticatedRequest and are filled with putOpt, which leaves out null values.
 * The stored revision is state shared through Database: setClientRevision writes the same
 * "revision" setting that the next sync_down reads. Both builders return null instead of throwing
 * when the request cannot be built.
 */
package com.peldenia.android_apps.keeper.common.api;

import android.content.Context;
import android.os.Build;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordJsonUtil;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncAPI extends API {
    /**
     * Sent as protocol_version in each sync_down request; the record_update request does not carry
     * it.
     */
    private static final int PROTOCOL_VERSION_NUMBER = 1;
    private static final String TAG = "SyncAPI";

    /**
     * Key names grouped as response properties; none of them is read inside this file.
     */
    public interface ResponseProperties {
        String RECORDS = "records";
        String SHARED_FOLDERS = "shared_folders";
        String SHARED_FOLDER_FOLDERS = "shared_folder_folders";
        String SHARED_FOLDER_FOLDER_RECORDS = "shared_folder_folder_records";
        String SHARED_FOLDER_FOLDER_REMOVED = "shared_folder_folder_removed";
        String SHARED_FOLDER_FOLDER_RECORDS_REMOVED = "shared_folder_folder_records_removed";
        String REMOVED_RECORDS = "removed_records";
        String REMOVED_SHARED_FOLDERS = "removed_shared_folders";
        String SHARING_CHANGES = "sharing_changes";
        String PENDING_SHARES_FROM = "pending_shares_from";
        String ADD_RECORDS = "add_records";
        String UPDATE_RECORDS = "update_records";
        String DELETED_RECORDS = "delete_records";
        String REVISION = "revision";
        String FULL_SYNC = "full_sync";
        String TEAMS = "teams";
        String REMOVED_TEAMS = "removed_teams";
        String REUSED_PASSWORDS = "reused_passwords";

        String COUNT = "count";
        String RECORD_ADD_AUDIT_DATA = "record_add_audit_data";

        String USER_FOLDERS = "user_folders";
        String USER_FOLDERS_REMOVED = "user_folders_removed";
        String USER_FOLDER_RECORDS = "user_folder_records";
        String USER_FOLDERS_REMOVED_RECORDS = "user_folders_removed_records";
        String USER_FOLDER_SHARED_FOLDERS = "user_folder_shared_folders";
        String USER_FOLDER_SHARED_FOLDERS_REMOVED = "user_folder_shared_folders_removed";
        String NON_SHARED_DATA = "non_shared_data";
        String RECORD_META_DATA = "record_meta_data";
        String BREACH_WATCH_SECURITY_DATA = "breach_watch_security_data";
        String BREACH_WATCH_RECORDS = "breach_watch_records";
    }

    public interface BreachWatchDataType {
        String PASSWORD_TYPE = "ALTERNATE_PASSWORD";
        String RECORD_TYPE = "RECORD";
    }

    public interface RecordProperties {
        String KEY = "record_key";
        String KEY_TYPE = "record_key_type";
        String LINK_KEY = "link_key";
        String RECORD_UID = "record_uid";
        String SHARED_FOLDER_UID = "shared_folder_uid";
        String REVISION = "revision";
        String VERSION = "version";
        String IS_SHARED = "shared";
        String IS_OWNER = "owner";
        String OWNER_UID = "owner_uid";
        String CLIENT_MODIFIED_TIME = "client_modified_time";
        String LINK = "link";
        String CUSTOM = "custom";
        String EXTRA = "extra";
        String CAN_SHARE = "can_share";
        String CAN_EDIT = "can_edit";

        /**
         * The wire names for login and password are "secret1" and "secret2", not the words in the
         * constant names.
         */
        String LOGIN = "secret1";
        String PASSWORD = "secret2";
        String NOTES = "notes";
        String DATA = "data";
        String UDATA = "udata";
        String TITLE = "title";
        String NON_SHARED_DATA = "non_shared_data";

        String BREACH_WATCH_TYPE = "type";

        @Deprecated
        String FOLDER = "folder";
    }

    /**
     * Command names and request keys used by the two builders below; remove_records and
     * delete_records are separate keys, each carrying its own uid list.
     */
    public interface RequestProps {
        String SYNC_DOWN_COMMAND = "sync_down";
        String RECORD_UPDATE_COMMAND = "record_update";

        String PASSTHROUGH = "pt";
        String REVISION = "revision";
        String INCLUDE = "include";
        String CLIENT_TIME = "client_time";
        String DEVICE_NAME = "device_name";
        String PROTOCOL_VERSION = "protocol_version";
        String UPDATE_RECORDS = "update_records";
        String REMOVE_RECORDS = "remove_records";
        String DELETE_RECORDS = "delete_records";
    }

    public SyncAPI(Context context, ProgressType progressType) {
        super(context, progressType);
    }

    /**
     * The include array follows enum declaration order, since that is how EnumSet iterates:
     * EnumSet.of(FOLDERS, RECORD) gives ["record","folders"]. forceFresh sends revision 0, the
     * same value sent when no revision was ever stored.
     */
    public static JSONObject syncDownCommand(EnumSet<SyncInclude> items, boolean forceFresh, Context context) {
        JSONArray itemJson = new JSONArray();
        for (SyncInclude includeItem : items) {
            itemJson.put(includeItem.label());
        }

        long clientRevision = forceFresh ? 0l : getClientRevision();

        JSONObject result = null;
        try {
            // putOpt skips null values, so a null device name or a missing uid setting leaves that
            // key out. A JSONException while adding fields leaves result null, and the caller
            // receives null.
            result = new APICommand().createAuthenticatedRequest(RequestProps.SYNC_DOWN_COMMAND, null)
                    .putOpt(RequestProps.PROTOCOL_VERSION, PROTOCOL_VERSION_NUMBER)
                    .putOpt(RequestProps.REVISION, clientRevision)
                    .putOpt(RequestProps.INCLUDE, itemJson)
                    .putOpt(RequestProps.CLIENT_TIME, System.currentTimeMillis())
                    .putOpt(RequestProps.DEVICE_NAME, deviceNameForSync())
                    .putOpt(RequestProps.PASSTHROUGH, Database.getStringSetting("uid"));
        } catch (JSONException ignored) { }
        return result;
    }

    /**
     * Falls back to Build.MANUFACTURER only when StringUtil.isBlank reports the model as blank.
     */
    private static String deviceNameForSync() {
        String make = Build.MODEL;
        if (StringUtil.isBlank(make)) {
            make = Build.MANUFACTURER;
        }
        return make;
    }

    /**
     * Defaults to 0 when the setting is absent; after setClientRevision(42), the next non-forced
     * sync_down sends revision 42.
     */
    private static long getClientRevision() {
        return Database.getNumericSetting("revision", 0l);
    }

    public static void setClientRevision(long clientRevision) {
        Database.setNumericSetting("revision", clientRevision);
    }

    /**
     * Records are encrypted with the default encrypter for the current data key. If that key is
     * rejected, the app is restarted through EncryptionExceptionUtils and null is returned, so
     * callers must check for null before sending.
     */
    public JSONObject recordUpdateCommand(List<Record> updatedRecords, String[] removedRecordUids, String[] deletedRecordUids) {

        Encrypter encrypter;
        try {
            encrypter = EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey());
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp();
            return null;
        }

        JSONArray recordRemove = new JSONArray();
        JSONArray recordDelete = new JSONArray();
        // If converting the records throws, no request is built and the method returns null.
        JSONArray updateRecords = new JSONArray();
        // A null uid array leaves its JSON array empty, so remove_records and delete_records are
        // still sent, as [].
        if (removedRecordUids != null) {
            for(final String recordUid : removedRecordUids) {
                recordRemove.put(recordUid);
            }
        }
        if (deletedRecordUids != null) {
            for(final String recordUid : deletedRecordUids) {
                recordDelete.put(recordUid);
            }
        }
        try {
            // Replaces the empty array created above, using the encrypter obtained at the start of
            // the method.
            updateRecords = RecordJsonUtil.recordsToJson(updatedRecords, encrypter, false);
        } catch (JSONException e) {
            return null;
        }

        JSONObject result = null;
        try {
            // As in syncDownCommand, a JSONException here yields null, and the uid setting is sent
            // as the passthrough value when present.
            result = new APICommand().createAuthenticatedRequest(RequestProps.RECORD_UPDATE_COMMAND, null)
                    .putOpt(RequestProps.CLIENT_TIME, System.currentTimeMillis())
                    .putOpt(RequestProps.UPDATE_RECORDS, updateRecords)
                    .putOpt(RequestProps.REMOVE_RECORDS, recordRemove)
                    .putOpt(RequestProps.DELETE_RECORDS, recordDelete)
                    .putOpt(RequestProps.PASSTHROUGH, Database.getStringSetting("uid"));
        } catch (JSONException ignored) { }
        return result;
    }
}
