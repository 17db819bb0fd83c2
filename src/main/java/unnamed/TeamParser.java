/*
 * Turns one team entry of a server response into a RecordDetails, unwrapping the team key, the
 * team private key and each shared folder key the team carries. The team key, selected by its key
 * type, decrypts the private key, and both are handed to the per-folder decoder.
 */
package unnamed;

import android.util.Base64;

import java.util.List;

import org.json.JSONObject;

public class TeamParser {

    /**
     * The restrict flags are kept in the shared, favorite and deleted fields; restrict_view
     * defaults to false when absent.
     */
    public static RecordDetails parseTeam(JSONObject team) {
        String teamUid = team.optString("team_uid", null);
        RecordDetails.RecordDetailsBuilder builder = RecordDetails.builder()
                .setUid(teamUid)
                .setTitle(team.optString("name", null))
                .setShared(team.optBoolean("restrict_edit"))
                .setFavorite(team.optBoolean("restrict_share"))
                .setDeleted(team.optBoolean("restrict_view", false));

        byte[] encryptedTeamKey = Base64.decode(team.optString("team_key"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        byte[] encryptedTeamPrivateKey = Base64.decode(team.optString("team_private_key"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        // A missing team_key_type reaches KeyType.fromCode as 0, the optInt default.
        KeyType keyType = KeyType.fromCode(team.optInt("team_key_type"));

        byte[] key = EncryptionUtil.selectKey(keyType, encryptedTeamKey);

        KeyCipher cipher = null;
        try {
            cipher = CipherFactory.createCipherFromKey(key);
        } catch (KeyUnlockException e) {
            System.exit(0);
        } catch (CipherException e) {
            System.exit(0);
        }
        byte[] privateKey = cipher.decrypt(encryptedTeamPrivateKey);

        // Each shared_folder_keys element goes through sharedFolderKeyDecoder.
        List<SharedFolderKey> sfKeys = FileIdUtils.fromJsonArray(team.optJSONArray("shared_folder_keys"))
                .e(sharedFolderKeyDecoder(cipher, privateKey, teamUid))
                .l().a();

        return builder
                .setKey(key)
                .setType(keyType)
                .setData(privateKey)
                .setFields(sfKeys).build();
    }

     /**
      * teamKey receives the decrypted team private key. Keys of type TEAM_KEY are decrypted with
      * the team key cipher, any other type with that private key. A failure posts a decrypt error
      * and yields SharedFolderKey.BLANK instead of throwing, so one bad entry does not abort the
      * whole team.
      */
     private static cvf<JSONObject, SharedFolderKey> sharedFolderKeyDecoder(
             KeyCipher cipher, byte[] teamKey, String teamUid) {

         return sharedFolderKey -> {
             String sharedFolderUid = sharedFolderKey.optString("shared_folder_uid");
             SharedFolderKey.KeyType keyType = SharedFolderKey.KeyType.fromValue(sharedFolderKey.optInt("key_type"));
             byte[] sfKey = Base64.decode(sharedFolderKey.optString("shared_folder_key"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
             SharedFolderKey result = SharedFolderKey.BLANK;

             try {
                 byte[] decryptedSfKey;
                 if (keyType == SharedFolderKey.KeyType.TEAM_KEY) {
                     decryptedSfKey = cipher.decrypt(sfKey);

                 } else {
                     decryptedSfKey = Crypto.decryptWithPrivateKey(teamKey, sfKey);
                 }
                 result = SharedFolderKey.create(sharedFolderUid, decryptedSfKey, keyType);
             } catch (RuntimeException e) {
                 ErrorQueue.INSTANCE.postDecryptError(
                         "SharedFolderKey.key:" + sharedFolderUid,
                         keyType.name() + ":" + teamUid,
                         e);
             }

             return result;
         };
     }
}
