package unnamed;

import android.content.Intent;

@dbc(a = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0012\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0016\u0018\0 \b2\u00020\u0001:\u0001\bB\u000f\b\u0012\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u0005\u001a\u00020\u0003J\b\u0010\u0006\u001a\u00020\u0007H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\t", b = {"Lcom/peldenia/android_apps/keeper/chat/data/ChatPublicKeyResponseData;", "", "publicKey", "", "([B)V", "getPublicKeyResult", "toString", "", "Companion", "app_gplayProductionRelease"})
public class ChatPublicKeyResponseData {
    private static final String publicKeyResultKey = "public_key_result";
    public static final Companion Companion;
    private static final byte[] noPublicKey;
    private final byte[] publicKey;

    // Kotlin synthetic constructor carrying the default-constructor marker
    public ChatPublicKeyResponseData(byte[] publicKey, dek marker) {
        this(publicKey);
    }

    public static final String getPublicKeyResultKey() {
        return publicKeyResultKey;
    }

    public static final byte[] getNoPublicKey() {
        return noPublicKey;
    }

    private ChatPublicKeyResponseData(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public final byte[] getPublicKeyResult() {
        return this.publicKey;
    }

    @Override
    public String toString() {
        return "ChatPublicKeyResponseData{publicKey=" + publicKey + "}";
    }

    @dbc(a = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0012\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u000b\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000eR\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\bX\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\u000f", b = {"Lcom/peldenia/android_apps/keeper/chat/data/ChatPublicKeyResponseData$Companion;",
            "", "()V", "NO_PUBLIC_KEY", "", "getNO_PUBLIC_KEY", "()[B", "PUBLIC_KEY_RESULT", "", "getPUBLIC_KEY_RESULT",
            "()Ljava/lang/String;", "newInstance",
            "Lcom/peldenia/android_apps/keeper/chat/data/ChatPublicKeyResponseData;", "intent",
            "Landroid/content/Intent;", "app_gplayProductionRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(dek marker) {
            this();
        }

        public final String getPUBLIC_KEY_RESULT() {
            return ChatPublicKeyResponseData.getPublicKeyResultKey();
        }

        public final byte[] getNO_PUBLIC_KEY() {
            return ChatPublicKeyResponseData.getNoPublicKey();
        }

        // Falls back to an empty key when the intent carries no public key result
        public final ChatPublicKeyResponseData newInstance(Intent intent) {
            if (intent != null) {
                if (intent.hasExtra(getPUBLIC_KEY_RESULT())) {
                    byte[] byteArrayExtra = intent.getByteArrayExtra(getPUBLIC_KEY_RESULT());
                    den.a(byteArrayExtra, "intent.getByteArrayExtra(PUBLIC_KEY_RESULT)");
                    return new ChatPublicKeyResponseData(byteArrayExtra, null);
                }
            }
            byte[] emptyKey = getNO_PUBLIC_KEY();
            return new ChatPublicKeyResponseData(emptyKey, null);
        }
    }

    static {
        Companion = new Companion(null);
        byte[] emptyKey = new byte[0];
        noPublicKey = emptyKey;
    }
}
