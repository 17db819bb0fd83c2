/*
 * Turns one team JSON object from a sync download into a Team with its keys decrypted. The team
 * key is decrypted according to team_key_type, and an Encrypter built on it then decrypts the
 * team's private key. Each entry of shared_folder_keys is decrypted with either that Encrypter or
 * the private key. A failure on one folder key does not stop the rest, so the team is still built
 * with a blank key for that folder.
 */
package com.peldenia.android_apps.keeper.common.sync;

import android.util.Base64;

import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderKey;
import com.peldenia.android_apps.keeper.common.vos.Team;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.ErrorLogger;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil;
import com.peldenia.android_apps.keeper.utils.JSONUtil;

import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

public class TeamDownloadHandler {

    /**
     * A missing team_uid or name yields null, and missing restrict flags yield false.
     */
    public static Team handle(JSONObject jsonTeam) {
        String teamUid = jsonTeam.optString("team_uid", null);
        String name = jsonTeam.optString("name", null);
        boolean restrictEdit = jsonTeam.optBoolean("restrict_edit");
        boolean restrictShare = jsonTeam.optBoolean("restrict_share");
        boolean restrictView = jsonTeam.optBoolean("restrict_view", false);

        // Keys arrive as URL-safe Base64 without padding or line wraps.
        byte[] encryptedTeamKey = Base64.decode(jsonTeam.optString("team_key"), Base64.URL_SAFE|Base64.NO_WRAP|Base64.NO_PADDING);
        byte[] encryptedTeamPrivateKey = Base64.decode(jsonTeam.optString("team_private_key"), Base64.URL_SAFE|Base64.NO_WRAP|Base64.NO_PADDING);
        // A missing team_key_type reads as 0 before KeyType.fromInt maps it.
        KeyType keyType = KeyType.fromInt(jsonTeam.optInt("team_key_type"));
        byte[] decryptedTeamKey = EncryptionUtil.decryptKeyFor(
                keyType,
                encryptedTeamKey
        );

        Encrypter teamEncrypter = null;
        try {
            teamEncrypter = EncrypterFactory.getDefaultEncrypter(decryptedTeamKey);
        } catch (InvalidKeyException e) {
            // An invalid team key triggers an app restart through EncryptionExceptionUtils.
            EncryptionExceptionUtils.restartApp();
        }

        byte[] decryptedTeamPrivateKey = teamEncrypter.decrypt(encryptedTeamPrivateKey);


        // blockingGet collects the mapped stream on the calling thread, in JSON array order, with
        // one key per entry.
        List<SharedFolderKey> sfKeys = JSONUtil.toJSONObjects(jsonTeam.optJSONArray("shared_folder_keys"))
                .map(toSfKey(teamEncrypter, decryptedTeamPrivateKey, teamUid))
                .toList().blockingGet();

        return Team.builder()
                .uid(teamUid)
                .name(name)
                .restrictEdit(restrictEdit)
                .restrictShare(restrictShare)
                .restrictView(restrictView)
                .key(decryptedTeamKey)
                .keyType(keyType)
                .privateKey(decryptedTeamPrivateKey)
                .sharedFolderKeys(sfKeys)
                .build();

    }

    /**
     * TEAM_KEY entries are decrypted with the team Encrypter, and every other type uses RSA with
     * the decrypted team private key. Any RuntimeException is logged with the folder uid, the key
     * type and the team uid, and SharedFolderKey.BLANK is returned instead.
     */
    private static Function<JSONObject, SharedFolderKey> toSfKey(final Encrypter teamEncrypter, final byte[] privateKey, final String teamUid) {
        return object -> {
            String uid = object.optString("shared_folder_uid");
            SharedFolderKey.Type keyType = SharedFolderKey.Type.from(object.optInt("key_type"));
            byte[] encryptedKey = Base64.decode(object.optString("shared_folder_key"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            SharedFolderKey sharedFolderKey = SharedFolderKey.BLANK;
            try {
                sharedFolderKey = SharedFolderKey.create(
                        uid,
                        keyType == SharedFolderKey.Type.TEAM_KEY ?
                                teamEncrypter.decrypt(encryptedKey) :
                                SpongyRSAEncryptionUtil.decryptWithPrivateKey(privateKey, encryptedKey),
                        keyType
                );
            } catch (RuntimeException e) {
                ErrorLogger.INSTANCE.decryptionLog("SharedFolderKey.key:"+uid, keyType.name()+":"+teamUid, e);
            }
            return sharedFolderKey;
        };
    }
}
