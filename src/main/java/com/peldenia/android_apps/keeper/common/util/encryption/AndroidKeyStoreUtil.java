/*
 * Stores, deletes and loads symmetric keys in the Android Keystore, and builds the alias names
 * used for biometric-protected keys. Each keystore method opens a fresh KeyStore for the
 * AndroidKeyStore provider and loads it with a null parameter. Any caught checked exception
 * becomes a false or null return instead of being thrown. The two name builders read the current
 * LocalUser from LoginStatus and append the same fixed suffix to a user identifier, so a stored
 * key can later be fetched or deleted by rebuilding the same name.
 */
package com.peldenia.android_apps.keeper.common.util.encryption;

import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.SecretKey;

public class AndroidKeyStoreUtil {

    private static final String TAG = AndroidKeyStoreUtil.class.getSimpleName();

    private static final String ANDROID_KEY_STORE_PROVIDER = "AndroidKeyStore";

    private static final String BIOMETRIC_AUTHENTICATION_KEY = "authentication_required_key";

    /**
     *
     * @param keyAlias The name of the key entry
     * @param keyToStore The SecretKey to be stored
     * @param requiresAuthentication If requires authentication
     * @return true if the key was successfully stored
     */
    public static boolean storeKey(String keyAlias, SecretKey keyToStore, boolean requiresAuthentication) {
        boolean keyStored = false;
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_PROVIDER);
            // The Android Keystore needs load(null) before any entry can be read or written; it
            // takes no stream or password.
            keyStore.load(null);

            KeyStore.SecretKeyEntry secretKeyEntry = new KeyStore.SecretKeyEntry(keyToStore);

            // The stored key may only encrypt and decrypt, and only in CBC mode with PKCS7
            // padding; when requiresAuthentication is true the keystore will not use it until the
            // user has authenticated.
            KeyProtection.Builder builder = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(requiresAuthentication);

            // Per the KeyStore contract, an existing entry under the same alias is replaced.
            keyStore.setEntry(keyAlias, secretKeyEntry, builder.build());
            keyStored = true;
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException exception) {
        }

        // Stays false when any of the caught exceptions was thrown before the flag was set.
        return keyStored;
    }

    public static boolean deleteKey(String keyAlias) {
        boolean keyStored = false;
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_PROVIDER);
            keyStore.load(null);

            keyStore.deleteEntry(keyAlias);

            keyStored = true;
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException exception) {
        }

        return keyStored;
    }

    public static SecretKey getKey(String keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_PROVIDER);
            keyStore.load(null);

            // KeyStore.getKey yields null when the alias has no entry, so callers get null both
            // for a missing key and for a keystore failure.
            return (SecretKey) keyStore.getKey(keyAlias, null);
        } catch ( CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException | IOException exception) {
            return null;
        }
    }

    public static String getBiometricAuthenticationKeyName() {
        LocalUser localUser = LoginStatus.INSTANCE.getLocalUser();
        String userIdentifier;
        // A user counts only when present with a positive id; otherwise the identifier is empty
        // and the method returns null. Example: uid "u1" gives "u1_authentication_required_key".
        if (localUser != null && localUser.getId() > 0) {
            userIdentifier = localUser.getUid();
        } else {
            userIdentifier = "";
        }

        if (StringUtil.isBlank(userIdentifier)){
            return null;
        } else {
            return userIdentifier + biometricAuthenticationKeyNameSuffix();
        }
    }

    public static String getPreLoginV3BiometricAuthenticationKeyName() {
        LocalUser localUser = LoginStatus.INSTANCE.getLocalUser();
        String userIdentifier;
        if (localUser != null && localUser.getId() > 0) {
            userIdentifier = localUser.getPrimaryEmail();
        } else {
            userIdentifier = "";
        }
        if (StringUtil.isBlank(userIdentifier)){
            // Falls back to the email_address setting from Database when no loaded user supplies a
            // non-blank primary email, so a name can still be built without a loaded user.
            userIdentifier = Database.getStringSetting("email_address");
        }
        if (!StringUtil.isBlank(userIdentifier)){
            return userIdentifier + biometricAuthenticationKeyNameSuffix();
        } else {
            return null;
        }
    }

    private static String biometricAuthenticationKeyNameSuffix() {
        return "_" + BIOMETRIC_AUTHENTICATION_KEY;
    }

}
