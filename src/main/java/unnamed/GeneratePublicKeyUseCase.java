package unnamed;

@dbc(a = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0016\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\b\u001a\u00020\tH\u0016J\b\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\rH\u0016J\u0010\u0010\u000e\u001a\u00020\t2\u0006\u0010\u000f\u001a\u00020\rH\u0016R\u0016\u0010\u0005\u001a\n \u0007*\u0004\u0018\u00010\u00060\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", b = {"Lcom/peldenia/android_apps/keeper/chat/loginfromchat/GeneratePublicKeyUseCase;", "", "keyPairStorageProvider", "Lcom/peldenia/android_apps/keeper/chat/loginfromchat/KeyPairStorageProvider;", "(Lcom/peldenia/android_apps/keeper/chat/loginfromchat/KeyPairStorageProvider;)V", "TAG", "", "kotlin.jvm.PlatformType", "clearSavedKeyPair", "", "generateKeyPair", "Lcom/peldenia/android_apps/keeper/chat/data/GenerateKeyPairUseCaseResult;", "generatePublicPrivateKeyPair", "Lcom/peldenia/android_apps/keeper/util/encryption/SpongyRSAEncryptionUtil$KeyBytesPair;", "saveKeyPair", "keyPair", "app_gplayProductionRelease"})
public class GeneratePublicKeyUseCase {
    private final KeyPairStorageProvider keyPairStorageProvider;
    private final String TAG = GeneratePublicKeyUseCase.class.getSimpleName();

    public GeneratePublicKeyUseCase(KeyPairStorageProvider keyPairStorageProvider) {
        den.b(keyPairStorageProvider, "keyPairStorageProvider");
        this.keyPairStorageProvider = keyPairStorageProvider;
    }

    public GenerateKeyPairUseCaseResult generateKeyPair() {
        try {
            clearSavedKeyPair();
            SpongyRSAEncryptionUtil.KeyBytesPair generatePublicPrivateKeyPair = generatePublicPrivateKeyPair();
            saveKeyPair(generatePublicPrivateKeyPair);
            return new GenerateKeyPairUseCaseResult(GenerateKeyPairUseCaseResult.Status.Success, generatePublicPrivateKeyPair.publicKey);
        } catch (Exception e) {
            return new GenerateKeyPairUseCaseResult(GenerateKeyPairUseCaseResult.Status.Error, null);
        }
    }

    public SpongyRSAEncryptionUtil.KeyBytesPair generatePublicPrivateKeyPair() {
        SpongyRSAEncryptionUtil.KeyBytesPair keyPair = SpongyRSAEncryptionUtil.generateKeyPair();
        den.a(keyPair, "SpongyRSAEncryptionUtil.generateKeyPair()");
        return keyPair;
    }

    public void saveKeyPair(SpongyRSAEncryptionUtil.KeyBytesPair keyPair) {
        den.b(keyPair, "keyPair");
        this.keyPairStorageProvider.saveKeyPair(keyPair);
    }

    public void clearSavedKeyPair() {
        this.keyPairStorageProvider.clearKeyPair();
    }
}
