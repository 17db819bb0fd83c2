package unnamed;

import android.content.Context;

@dbc(a = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", b = {"Lcom/peldenia/android_apps/keeper/chat/loginfromchat/KeyPairStorageProviderFactory;", "", "()V", "Companion", "app_gplayProductionRelease"})
public final class KeyPairStorageProviderFactory {
    public static final Companion Companion = new Companion(null);

    @dbc(a = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007", b = {"Lcom/peldenia/android_apps/keeper/chat/loginfromchat/KeyPairStorageProviderFactory$Companion;", "", "()V", "getKeyPairStorageProvider", "Lcom/peldenia/android_apps/keeper/chat/loginfromchat/KeyPairStorageProvider;", "context", "Landroid/content/Context;", "app_gplayProductionRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(dek marker) {
            this();
        }

        public final KeyPairStorageProvider getKeyPairStorageProvider(Context context) {
            den.b(context, "context");
            return new SharedPrefsStorageProvider(context);
        }
    }
}
