/*
 * Builds the JSON object for a record upload one step at a time. The constructor writes uid,
 * client_modified_time, revision and version, and each include method adds one group of fields to
 * the same JSONObject. build returns that object. The record key and non-shared data are encrypted
 * with the owner encrypter, while data and extra use the record encrypter. Every ciphertext is
 * URL-safe Base64 without padding or line breaks. The caller picks which include methods to run,
 * and calling one twice overwrites its keys.
 */
package com.peldenia.android_apps.keeper.common.record;

import android.util.Base64;

import com.peldenia.android_apps.keeper.common.subfolders.conversion.SubfolderConversionStatus;
import com.peldenia.android_apps.keeper.common.util.JSONUtil;
import com.peldenia.android_apps.keeper.encryption.Encrypter;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordJSONBuilder {

    /**
     * The single mutable object every include method writes into and build returns.
     */
    private JSONObject jsonRecord = new JSONObject();

    private Record record;
    private Encrypter ownerEncrypter;
    private Encrypter recordEncrypter;
    private final SubfolderConversionStatus.SubfolderStatus subfolderStatus;

    RecordJSONBuilder(Record record, Encrypter ownerEncrypter, Encrypter recordEncrypter, SubfolderConversionStatus.SubfolderStatus subfolderStatus) throws JSONException {
        this.record = record;
        this.ownerEncrypter = ownerEncrypter;
        this.recordEncrypter = recordEncrypter;
        this.subfolderStatus = subfolderStatus;

        initJson();
    }

    private void initJson() throws JSONException {
        jsonRecord.put("record_uid", record.getUid());
        jsonRecord.put("client_modified_time", record.getClientModifiedTime());
        jsonRecord.put("revision", record.getRevision());
        jsonRecord.put("version", record.getVersionAsInt());
    }

    public void includeKey() throws JSONException {
        // The record key is encrypted under the owner encrypter, and record_key_type is fixed at
        // 1.
        jsonRecord.put("record_key", encryptAndEncode(record.getRecordKey(), ownerEncrypter));
        jsonRecord.put("record_key_type", 1);
    }

    public void includeData() throws JSONException {

        JSONObject jsonData = new JSONObject()
                .put("title", record.getTitle())
                .put("secret1", record.getLogin())
                .put("secret2", record.getPassword())
                .put("notes", record.getNotes())
                .put("link", record.getLink())
                .put("custom", record.getCustomFields());
        // folder goes into the encrypted data only while the subfolder status is NotConverted;
        // otherwise it is left out.
        if (subfolderStatus == SubfolderConversionStatus.SubfolderStatus.NotConverted) {
            jsonData.put("folder", record.getFolder());
        }
        // The data object is serialized to a string before encryption, while udata is added as it
        // is, unencrypted.
        jsonRecord.put("data", encryptAndEncode(jsonData.toString(), recordEncrypter));
        jsonRecord.put("udata", record.getUdata());
    }

    public void includeExtra() throws JSONException {
        // The cast assumes getExtra returns a JSONObject; any other type throws
        // ClassCastException.
        JSONObject extraFields = (JSONObject) record.getExtra();
        // Empty extra data leaves out the extra key entirely rather than writing an encrypted
        // empty object.
        if (JSONUtil.isJSONObjectEmpty(extraFields)) {
            return;
        }
        jsonRecord.put("extra", encryptAndEncode(extraFields.toString(), recordEncrypter));
    }

    public void includeHowLongAgo() throws JSONException {
        long howLongAgoInMs = getHowLongAgo();
        jsonRecord.put("how_long_ago", howLongAgoInMs);
    }

    public void includeRecordType() throws JSONException {
        jsonRecord.put("record_type", "password");
    }

    @SuppressWarnings("WeakerAccess")
    private long getHowLongAgo() {
        // Example: modified at 1000 and now 61000 gives 60000 ms; a time of zero or less gives 0.
        if (record.getClientModifiedTime() > 0) {
            return (long) (System.currentTimeMillis() - record.getClientModifiedTime());
        } else {
            return 0L;
        }
    }

    public void includeNSD() throws JSONException {
        JSONObject nonSharedData = record.getNonSharedData();
        if (JSONUtil.isJSONObjectEmpty(nonSharedData)) {
            return;
        }
        jsonRecord.put("non_shared_data", encryptAndEncode(nonSharedData.toString(), ownerEncrypter));
    }

    private String encryptAndEncode(String blob, Encrypter encrypter) {
        // URL_SAFE uses '-' and '_', NO_WRAP drops line breaks, and NO_PADDING drops trailing '='.
        return Base64.encodeToString(encrypter.encryptString(blob), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private String encryptAndEncode(byte[] blob, Encrypter encrypter) {
        return Base64.encodeToString(encrypter.encrypt(blob), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public void applyPermission(Permission permission) {
        // The permission writes its grants directly into the shared object.
        permission.addGrantsToJson(jsonRecord);
    }

    public JSONObject build() {
        // The live object is returned, so include calls made later still change it.
        return jsonRecord;
    }
}
