package unnamed;

import java.nio.charset.Charset;

@dbc(a = "\0:\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0012\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\n\u001a\u00020\u000bH\u0002J\u001a\u0010\f\u001a\u0004\u0018\u00010\r2\u0006\u0010\u000e\u001a\u00020\r2\u0006\u0010\u000f\u001a\u00020\rH\u0016J\u0006\u0010\u0010\u001a\u00020\u0011J\n\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0016R\u0016\u0010\u0007\u001a\n \t*\u0004\u0018\u00010\b0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", b = {"Lcom/peldenia/android_apps/keeper/chat/loginfromchat/DecryptCredentialsUseCase;", "", "encryptedCredentials", "Lcom/peldenia/android_apps/keeper/chat/data/ChatEncryptedCredentials;", "keyPairStorageProvider", "Lcom/peldenia/android_apps/keeper/chat/loginfromchat/KeyPairStorageProvider;", "(Lcom/peldenia/android_apps/keeper/chat/data/ChatEncryptedCredentials;Lcom/peldenia/android_apps/keeper/chat/loginfromchat/KeyPairStorageProvider;)V", "TAG", "", "kotlin.jvm.PlatformType", "areEncryptedCredentialsValid", "", "decrypt", "", "privateKey", "cipherText", "decryptCredentials", "Lcom/peldenia/android_apps/keeper/chat/data/DecryptCredentialsUseCaseResult;", "getKeyPair", "Lcom/peldenia/android_apps/keeper/util/encryption/SpongyRSAEncryptionUtil$KeyBytesPair;", "app_gplayProductionRelease"})
public final class DecryptCredentialsUseCase {
    private final ChatEncryptedCredentials encryptedCredentials;
    private final KeyPairStorageProvider keyPairStorageProvider;
    private final String TAG = DecryptCredentialsUseCase.class.getSimpleName();

    public DecryptCredentialsUseCase(ChatEncryptedCredentials encryptedCredentials, KeyPairStorageProvider keyPairStorageProvider) {
        den.b(encryptedCredentials, "encryptedCredentials");
        den.b(keyPairStorageProvider, "keyPairStorageProvider");
        this.encryptedCredentials = encryptedCredentials;
        this.keyPairStorageProvider = keyPairStorageProvider;
    }

    public final DecryptCredentialsUseCaseResult decryptCredentials() {
        if (!areEncryptedCredentialsValid()) {
            return new DecryptCredentialsUseCaseResult(DecryptCredentialsUseCaseResult.Status.EncryptedCredentialsMissing, DecryptedCredentials.Companion.empty());
        }
        SpongyRSAEncryptionUtil.KeyBytesPair keyPair = getKeyPair();
        if (keyPair == null) {
            return new DecryptCredentialsUseCaseResult(DecryptCredentialsUseCaseResult.Status.KeyPairNotFound, DecryptedCredentials.Companion.empty());
        }
        byte[] privateKey = keyPair.privateKey;
        den.a(privateKey, "keyPair.privateKey");
        byte[] decryptedUsername = decrypt(privateKey, this.encryptedCredentials.getEncryptedUsername());
        privateKey = keyPair.privateKey;
        den.a(privateKey, "keyPair.privateKey");
        byte[] decryptedPassword = decrypt(privateKey, this.encryptedCredentials.getEncryptedPassword());
        if (decryptedUsername == null || decryptedUsername.length == 0) {
            return new DecryptCredentialsUseCaseResult(DecryptCredentialsUseCaseResult.Status.FailedToDecryptCredentials, DecryptedCredentials.Companion.empty());
        }
        if (decryptedPassword == null || decryptedPassword.length == 0) {
            return new DecryptCredentialsUseCaseResult(DecryptCredentialsUseCaseResult.Status.FailedToDecryptCredentials, DecryptedCredentials.Companion.empty());
        }
        Charset charset = ego.a;
        java.lang.String username = new java.lang.String(decryptedUsername, charset);
        charset = ego.a;
        return new DecryptCredentialsUseCaseResult(DecryptCredentialsUseCaseResult.Status.Success, new DecryptedCredentials(username, new java.lang.String(decryptedPassword, charset)));
    }

    public SpongyRSAEncryptionUtil.KeyBytesPair getKeyPair() {
        if (this.keyPairStorageProvider.hasKeyPair()) {
            return this.keyPairStorageProvider.getKeyPair();
        }
        return null;
    }

    public byte[] decrypt(byte[] privateKey, byte[] cipherText) {
        den.b(privateKey, "privateKey");
        den.b(cipherText, "cipherText");
        try {
            return SpongyRSAEncryptionUtil.decrypt(privateKey, cipherText);
        } catch (Exception e) {
            return null;
        }
    }

    private final boolean areEncryptedCredentialsValid() {
        byte[] credential = this.encryptedCredentials.getEncryptedUsername();
        boolean valid = true;
        if (credential != null && credential.length != 0) {
            credential = this.encryptedCredentials.getEncryptedPassword();
            if (credential == null || credential.length == 0) {
                valid = false;
            }
            if (valid) {
                return true;
            }
        }
        return false;
    }
}
