package com.peldenia.android_apps.keeper.common.util.encryption;

import android.util.Base64;

import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.encryption.StrongEncrypter;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out Encrypter instances. The static methods cache one encrypter per distinct key per
 * cipher. The instance getters also hold one encrypter per purpose until reset() or a setter
 * replaces it.
 */
public class EncrypterFactory implements AbstractEncrypterFactory {
    private final static String TAG = EncrypterFactory.class.getSimpleName();

    public static final int CURRENT_CIPHER = 3;

    public static final EncrypterFactory INSTANCE = new EncrypterFactory();

    /**
     * Keyed by the Base64 text of the key bytes, because byte[] compares by identity and would
     * never match as a map key. These are plain HashMaps with no synchronization.
     */
    private static final Map<String, Encrypter> usedStrongEncrypterMap = new HashMap<>();
    private static final Map<String, Encrypter> usedGCMEncrypterMap = new HashMap<>();

    private Encrypter recordEncrypter = null;
    private Encrypter sharedFolderEncrypter = null;
    private Encrypter teamEncrypter = null;
    private Encrypter userFolderEncrypter = null;
    private Encrypter dataKeyEncrypter = null;
    private Encrypter dataKeyGCMEncrypter = null;
    private Encrypter clientKeyEncrypter = null;

    /**
     * The two caches are static and shared by every instance, so resetting any instance clears the
     * cached encrypters for all callers.
     */
    public void reset() {
        recordEncrypter = null;
        sharedFolderEncrypter = null;
        teamEncrypter = null;
        userFolderEncrypter = null;
        dataKeyEncrypter = null;
        dataKeyGCMEncrypter = null;
        clientKeyEncrypter = null;
        usedStrongEncrypterMap.clear();
        usedGCMEncrypterMap.clear();
    }

    public static Encrypter getDefaultEncrypter() throws InvalidKeyException {
        return getEncrypterForCipher(CURRENT_CIPHER);
    }

    public static Encrypter getEncrypterForCipher(int version) throws InvalidKeyException {
        return getEncrypterForCipher(version, KeyManager.getInstance().getDataKey());
    }

    public static Encrypter getDefaultEncrypter(byte[] decryptedKey) throws InvalidKeyException {
        return getEncrypterForCipher(CURRENT_CIPHER, decryptedKey);
    }

    public static Encrypter getGCMEncrypter(byte[] decryptedKey) throws InvalidKeyException {
        // Version 6 selects the GCMEncrypter branch of getEncrypterForCipher.
        return getEncrypterForCipher(6, decryptedKey);
    }

    /**
     * Skips both caches: every call builds a new StrongEncrypter and stores nothing.
     */
    public static Encrypter getNonCachedDefaultEncrypter(byte[] decryptedKey) throws InvalidKeyException {
        if (decryptedKey != null && decryptedKey.length != 0) {
            return new StrongEncrypter(decryptedKey);
        } else {
            throw new InvalidKeyException();
        }
    }

    public static Encrypter getNonCachedGCMEncrypter(byte[] decryptedKey) throws InvalidKeyException {
        if (decryptedKey != null && decryptedKey.length != 0) {
            return new GCMEncrypter(decryptedKey);
        } else {
            throw new InvalidKeyException();
        }
    }

    /**
     * Only version 3 (StrongEncrypter) and version 6 (GCMEncrypter) are served. Versions 1 and
     * anything else throw IllegalArgumentException, not InvalidKeyException. A null or empty key
     * throws InvalidKeyException before any lookup.
     */
    public static Encrypter getEncrypterForCipher(int version, byte[] decryptedKey) throws InvalidKeyException {
        if (3 == version) {
            if (decryptedKey == null || decryptedKey.length == 0) {
                throw new InvalidKeyException();
            }
            // Keys with equal bytes give the same string, so they get the same encrypter instance.
            String key = Base64.encodeToString(decryptedKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            Encrypter strongEncrypter = usedStrongEncrypterMap.get(key);
            if (strongEncrypter == null) {
                strongEncrypter = new StrongEncrypter(decryptedKey);
                usedStrongEncrypterMap.put(key, strongEncrypter);
            }
            return strongEncrypter;
        } else if (6 == version) {
            if (decryptedKey == null || decryptedKey.length == 0) {
                throw new InvalidKeyException();
            }
            String key = Base64.encodeToString(decryptedKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            Encrypter GCMEncrypter = usedGCMEncrypterMap.get(key);
            if (GCMEncrypter == null) {
                GCMEncrypter = new GCMEncrypter(decryptedKey);
                usedGCMEncrypterMap.put(key, GCMEncrypter);
            }
            return GCMEncrypter;
        }
        else if (1 == version) {
            throw new IllegalArgumentException("Legacy encryption not supported!");
        } else {
            throw new IllegalArgumentException("Unknown cipher");
        }
    }

    @Override
    public Encrypter getRecordEncrypter() throws InvalidKeyException {
        if (recordEncrypter == null) {
            recordEncrypter = getDefaultEncrypter(getRecordEncryptionKey());
        }
        return recordEncrypter;
    }

    /**
     * Replaces the held encrypter. Passing null makes the next getRecordEncrypter call build one
     * again.
     */
    public void setRecordEncrypter(Encrypter recordEncrypter) {
        this.recordEncrypter = recordEncrypter;
    }

    @Override
    public Encrypter getGCMRecordEncrypter() throws InvalidKeyException {
        if (recordEncrypter == null) {
            recordEncrypter = getGCMEncrypter(getRecordEncryptionKey());
        }
        return recordEncrypter;
    }

    /**
     * The conversion flag is only read while the field is null. Once an encrypter is held, a later
     * flag change has no effect until reset() or a setter is called.
     */
    private static byte[] getRecordEncryptionKey() {
        return AppClientKey.getInstance().isRecordsConvertedToClientKey()
                ? KeyManager.getInstance().getClientKey()
                : KeyManager.getInstance().getDataKey();
    }

    @Override
    public Encrypter getSharedFolderEncrypter() throws InvalidKeyException {
        if (sharedFolderEncrypter == null) {
            sharedFolderEncrypter = getDefaultEncrypter(getSharedFolderEncryptionKey());
        }
        return sharedFolderEncrypter;
    }

    public void setSharedFolderEncrypter(Encrypter sharedFolderEncrypter) {
        this.sharedFolderEncrypter = sharedFolderEncrypter;
    }

    private static byte[] getSharedFolderEncryptionKey() {
        return AppClientKey.getInstance().isFoldersConvertedToClientKey()
                ? KeyManager.getInstance().getClientKey()
                : KeyManager.getInstance().getDataKey();
    }

    @Override
    public Encrypter getTeamEncrypter() throws InvalidKeyException {
        if (teamEncrypter == null) {
            teamEncrypter = getDefaultEncrypter(getTeamEncryptionKey());
        }
        return teamEncrypter;
    }

    @Override
    public Encrypter getSubfolderEncrypter() throws InvalidKeyException {
        if (userFolderEncrypter == null) {
            // Always uses the client key, whatever the AppClientKey conversion flags say.
            userFolderEncrypter = getDefaultEncrypter(KeyManager.getInstance().getClientKey());
        }
        return userFolderEncrypter;
    }

    @Override
    public Encrypter getDataKeyEncrypter() throws InvalidKeyException {
        if (dataKeyEncrypter == null) {
            dataKeyEncrypter = getDefaultEncrypter(KeyManager.getInstance().getDataKey());
        }
        return dataKeyEncrypter;
    }

    @Override
    public Encrypter getDataKeyGCMEncrypter() throws InvalidKeyException {
        if (dataKeyGCMEncrypter == null) {
            dataKeyGCMEncrypter = getGCMEncrypter(KeyManager.getInstance().getDataKey());
        }
        return dataKeyGCMEncrypter;
    }

    @Override
    public Encrypter getClientKeyEncrypter() throws InvalidKeyException {
        if (clientKeyEncrypter == null) {
            clientKeyEncrypter = getDefaultEncrypter(KeyManager.getInstance().getClientKey());
        }
        return clientKeyEncrypter;
    }

    public void setTeamEncrypter(Encrypter teamEncrypter) {
        this.teamEncrypter = teamEncrypter;
    }

    private static byte[] getTeamEncryptionKey() {
        return AppClientKey.getInstance().isTeamsConvertedToClientKey()
                ? KeyManager.getInstance().getClientKey()
                : KeyManager.getInstance().getDataKey();
    }
}
