/*
 * Writes an email address unencrypted under the "email_address" key, opening a new SettingsStore
 * on each call.
 */
package unnamed;

public class EmailPreferenceWriter {
    public void saveEmail(String email) {
        SettingsStore dataStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.INSTANCE);
        dataStore.putString("email_address", email, SettingsStore.EncryptionMode.PLAINTEXT);
    }
}
