/*
 * Abstract shared folder key made of a folder uid, raw key bytes and a key type, created through
 * create, which returns the masking subclass. fromJson and toJson convert a list of keys to and
 * from a JSON array whose entries hold shared_folder_uid, shared_folder_key and key_type, with the
 * key bytes passed through the given cipher and Base64 URL-safe encoding without padding or line
 * wrapping.
 */
package unnamed;

import android.util.Base64;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SharedFolderKey {

    public static final String TAG = "ckf";

    public static SharedFolderKey create(String uid, byte[] key, KeyType keyType) {
        return new RedactedSharedFolderKey(uid, key, keyType);
    }

    /**
     * Placeholder key with uid blank, the platform default encoding of the word blank as its
     * bytes, and type TEAM_KEY.
     */
    public static SharedFolderKey BLANK = SharedFolderKey.create("blank", "blank".getBytes(), KeyType.TEAM_KEY);

    public static List<SharedFolderKey> fromJson(String json, KeyCipher cipher) {
        // Starting from an empty array means malformed input yields an empty list, since the parse
        // error is dropped.
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
        }
        return cgb.a(jsonArray)
                .e((JSONObject jsonObject) -> {
                    // Each entry's key string is Base64-decoded with the same flags toJson encodes
                    // with, and only then decrypted by the cipher.
                    byte[] decrypt = cipher.decrypt(
                            Base64.decode(jsonObject.optString("shared_folder_key"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                    return create(
                            jsonObject.optString("shared_folder_uid"),
                            decrypt,
                            KeyType.fromValue(jsonObject.optInt("key_type")));
                })
                .l()
                .a();
    }

    public static String toJson(List<SharedFolderKey> sharedFolderKeys, KeyCipher cipher) {
        return cua.a(sharedFolderKeys)
                .e((SharedFolderKey key) -> {
                    // Mirrors fromJson: encrypt first, then encode with the same flags, so
                    // fromJson can read this output back.
                    String encrypted = Base64.encodeToString(
                            cipher.encrypt(key.getKey()),
                            Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("shared_folder_uid", key.getUid())
                                .put("shared_folder_key", encrypted)
                                .put("key_type", key.getKeyType().getValue());
                    } catch (JSONException e) {
                    }
                    return jsonObject;
                })
                .a(new JSONArray(), JSONArray::put)
                .a((cvf<JSONArray, String>) JSONArray::toString)
                .a();
    }

    public enum KeyType {
        TEAM_KEY(1), TEAM_PUBLIC_KEY(2);

        private int value;

        KeyType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static KeyType fromValue(int value) {
            // Scans the constants in order and returns the one with a matching value, for example
            // 2 gives TEAM_PUBLIC_KEY.
            for (KeyType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Not valid value for SharedFolderKey.Type: " + value);
        }
    }

    public abstract String getUid();

    public abstract byte[] getKey();

    public abstract KeyType getKeyType();
}
