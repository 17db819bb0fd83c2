/*
 * Hands a password to EncryptionManager.INSTANCE.storePassword, with the memory or database save
 * mode chosen by the method called.
 */
package unnamed;

public class SecretStorageWriter {
    public void saveToMemory(String password) {
        EncryptionManager.INSTANCE.storePassword(password, EncryptionManager.SaveMode.ToMemory);
    }

    public void saveToDatabase(String password) {
        EncryptionManager.INSTANCE.storePassword(password, EncryptionManager.SaveMode.ToDatabase);
    }
}
