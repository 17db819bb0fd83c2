package com.peldenia.android_apps.keeper.common.record;

import com.peldenia.android_apps.keeper.common.subfolders.conversion.SubfolderConversionStatus;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.utils.JSONUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Convenience layer that builds the JSON for a record using RecordJsonBuilder (RecordJSONBuilder for
 * record_add) and the record's permissions. The builder's constructor already adds uid, revision and
 * version.
 */
public abstract class RecordJsonUtil {
    /**
     * When the edit permission is allowed it replaces the view permission in the output. Data and
     * extra are added only in that case; the user's non-shared data (favorite, linked apps) always.
     * isAllowed is cached, so repeated checks do not recompute it.
     */
    public static JSONObject toJson(Record record, Encrypter encrypter, boolean forSharedFolder, Encrypter sharedFolderEncrypter) throws JSONException {
        Permission editPermission = record.getCanEditPermission();
        Permission permission = record.getViewPermission();
        if (editPermission.isAllowed()) {
            permission = editPermission;
        }
        RecordJsonBuilder recordJsonBuilder = new RecordJsonBuilder(record, encrypter, sharedFolderEncrypter);
        // && binds tighter than ||, so forSharedFolder alone is enough to add the record key.
        // Otherwise the key needs a RECORD grant and a key type other than OWNER_DATA_KEY.
        if ( forSharedFolder || (permission.getValidTypes().contains(Permission.Type.RECORD)) && (record.getRecordKeyType() != KeyType.OWNER_DATA_KEY ) ) {
            recordJsonBuilder.includeKey();
        }

        if (editPermission.isAllowed()) {
            recordJsonBuilder.includeData();
            recordJsonBuilder.includeExtra();
        }
        recordJsonBuilder.includeNSD();
        recordJsonBuilder.applyPermission(permission);

        return recordJsonBuilder.build();
    }
    /**
     * The sync form always carries the record key, revision and version. File ids from extra are
     * added only with edit permission and a non-empty list.
     */
    public static JSONObject toSyncJson(Record record, Encrypter regularEncrypter, Encrypter sharedFolderEncrypher) throws JSONException {
        Permission editPermission = record.getCanEditPermission();
        Permission permission = record.getViewPermission();
        if (editPermission.isAllowed()) {
            permission = editPermission;
        }
        RecordJsonBuilder recordJsonBuilder = new RecordJsonBuilder(record, regularEncrypter, sharedFolderEncrypher);
        recordJsonBuilder.includeKey();
        if (editPermission.isAllowed()) {
                recordJsonBuilder.includeData();
                recordJsonBuilder.includeExtra();
        }
        recordJsonBuilder.applyPermission(permission);

        JSONObject json = recordJsonBuilder.build();

        if (editPermission.isAllowed()) {
            JSONObject fileIdObject = record.getExtraAsJSON();
            if (fileIdObject != null) {
                JSONArray fileIds = fileIdObject.optJSONArray(Record.File.file_ids.getValue());
                if (!JSONUtil.isEmpty(fileIds)) {
                    json.put("file_ids", fileIds);
                }
            }
        }
        // These removals run after build, so the fields are dropped from the output whichever step
        // added them.
        json.remove("record_key_type");
        json.remove("udata");
        json.remove("client_modified_time");
        return json;
    }

    /**
     * forceAttachEncryptedKey is passed as forSharedFolder, so true adds the key for every record.
     * Each record gets its own shared-folder encrypter.
     */
    public static JSONArray toJsonArray(List<Record> records, Encrypter encrypter, boolean forceAttachEncryptedKey) throws JSONException {
        JSONArray o = new JSONArray();
        for (Record record : records) {
            o.put(toJson(record, encrypter, forceAttachEncryptedKey, RecordUtil.getRecordEncrypter(record)));
        }

        return o;
    }

    /** The name that SyncAPI calls; the same as toJsonArray. */
    public static JSONArray recordsToJson(List<Record> records, Encrypter encrypter, boolean forceAttachEncryptedKey) throws JSONException {
        return toJsonArray(records, encrypter, forceAttachEncryptedKey);
    }

    /**
     * The record_add form, with the data's folder field decided by the current subfolder status.
     */
    public static JSONObject recordToRecordAddJson(Record record, Encrypter ownerEncrypter, Encrypter recordEncrypter) throws JSONException {
        return recordToRecordAddJson(record, ownerEncrypter, recordEncrypter, SubfolderConversionStatus.INSTANCE.getSubfolderStatus());
    }

    public static JSONObject recordToRecordAddJson(Record record, Encrypter ownerEncrypter, Encrypter recordEncrypter,
                                                   SubfolderConversionStatus.SubfolderStatus subfolderStatus) throws JSONException {
        RecordJSONBuilder builder = new RecordJSONBuilder(record, ownerEncrypter, recordEncrypter, subfolderStatus);
        builder.includeKey();
        builder.includeData();
        builder.includeExtra();
        builder.includeHowLongAgo();
        builder.includeRecordType();
        builder.includeNSD();
        return builder.build();
    }
}
