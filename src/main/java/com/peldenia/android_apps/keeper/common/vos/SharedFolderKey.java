/*
 * Describes one shared-folder key: its uid, raw bytes and numeric type. The class also converts a
 * list of these to and from a JSON array string for storage. Before storage each key is encrypted
 * with the given Encrypter and Base64-encoded using URL-safe characters, no padding and no line
 * wrapping. When read back, the same Base64 options are used before decrypting, so the two static
 * methods undo each other. create returns an AutoValue_SharedFolderKey.
 */
package com.peldenia.android_apps.keeper.common.vos;

import android.util.Base64;

import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.utils.JSONUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SharedFolderKey {

    public enum Type {
        TEAM_KEY(1),
        TEAM_PUBLIC_KEY(2),
        TEAM_ECC_PUBLIC_KEY(4);

        private int value;

        Type(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Searches values() in order. An unknown number, such as 3 or the 0 that a missing field
         * produces, throws IllegalArgumentException.
         */
        public static Type from(int value) {
            for (Type type : Type.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Not valid value for SharedFolderKey.Type: " + value);
        }
    }

    public static final String TAG = "SharedFolderKey";
    public interface Response {
        String UID = "shared_folder_uid";
        String KEY = "shared_folder_key";
        String KEY_TYPE = "key_type";
    }
    public abstract String uid();
    public abstract byte[] key();
    public abstract Type keyType();

    /**
     * Built once when the class loads, and shared by every user of the field. getBytes uses the
     * platform's default charset.
     */
    public static SharedFolderKey BLANK = SharedFolderKey.create("blank", "blank".getBytes(), Type.TEAM_KEY);

    public static SharedFolderKey create(String uid, byte[] key, Type keyType) {
        return new AutoValue_SharedFolderKey(uid, key, keyType);
    }

    public static List<SharedFolderKey> FROM_DB_STRING(String dbString, Encrypter encrypter) {
        JSONArray array = new JSONArray();
        try {
            // If the string does not parse as a JSON array, the empty array stays in place, so the
            // method returns an empty list instead of throwing.
            array = new JSONArray(dbString);
        } catch (JSONException e) {
            // will return empty list
        }

        return JSONUtil.toJSONObjects(array).map(jsonObject -> {

            // Decodes with the same Base64 flags that TO_DB_STRING uses, then decrypts to get the
            // raw key bytes.
            byte[] key = encrypter.decrypt(Base64.decode(jsonObject.optString(Response.KEY), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));

            // optString and optInt do not throw for missing fields. A missing key_type becomes 0,
            // which Type.from rejects, so that error escapes from this method.
            return SharedFolderKey.create(
                    jsonObject.optString(Response.UID),
                    key,
                    Type.from(jsonObject.optInt(Response.KEY_TYPE)));
        }).toList().blockingGet();
    }

    public static String TO_DB_STRING(List<SharedFolderKey> keys, Encrypter encrypter) {
        return Observable.fromIterable(keys)
                .map(sharedFolderKey -> {
                    // Encrypts first and then encodes. FROM_DB_STRING reverses these steps in the
                    // opposite order.
                    String encryptedKey = Base64.encodeToString(encrypter.encrypt(sharedFolderKey.key()), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // A JSONException is ignored, so an object whose put failed is still added
                        // to the array with whatever fields it had received.
                        jsonObject
                                .put(Response.UID, sharedFolderKey.uid())
                                .put(Response.KEY, encryptedKey)
                                .put(Response.KEY_TYPE, sharedFolderKey.keyType().value());
                    } catch (JSONException e) {
                    }
                    return jsonObject;
                })
                .reduce(new JSONArray(), (jsonArray, jsonObject) -> jsonArray.put(jsonObject))
                .map(JSONArray::toString)
                .blockingGet();
    }
}
