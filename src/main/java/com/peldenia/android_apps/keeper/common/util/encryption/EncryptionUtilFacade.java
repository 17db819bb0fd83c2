/*
 * Instance-method front for EncryptionUtil, where each method forwards to the matching static
 * method. decryptRecordData also converts the recordapi RecordVersion into the common.record one
 * through its int value.
 */
package com.peldenia.android_apps.keeper.common.util.encryption;

import com.peldenia.android_apps.keeper.common.record.RecordVersion;
import com.peldenia.android_apps.keeper.encryption.KeyType;

import org.json.JSONObject;

public class EncryptionUtilFacade {
    public byte[] decryptKeyFor(KeyType keyType, byte[] encryptionKey) {
        return EncryptionUtil.decryptKeyFor(keyType, encryptionKey);
    }

    public byte[] decryptKeyForLinkedRecord(byte[] encryptionKey, byte[] recordDataKey) {
        return EncryptionUtil.decryptKeyForLinkedRecord(encryptionKey,recordDataKey);
    }
    public JSONObject decryptJSONObject(JSONObject jsonObject, String keyName, byte[] dataKey, RecordVersion recordVersion) {
        return EncryptionUtil.decryptJSONObject(jsonObject,keyName,dataKey,recordVersion);
    }

    /**
     * The two RecordVersion types are matched only through getValue() and fromInt, so their int
     * values must agree.
     */
    public JSONObject decryptRecordData(byte[] encryptedData, byte[] dataKey, com.peldenia.android_apps.keeper.recordapi.RecordVersion recordVersion) {
        return EncryptionUtil.decryptRecordData(encryptedData, dataKey, RecordVersion.fromInt(recordVersion.getValue()));
    }
}
