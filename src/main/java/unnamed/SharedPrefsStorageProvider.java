package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

@Metadata(a = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\b\u0016\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u000b\u001a\u00020\fH\u0016J\n\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0016J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\u0018\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00062\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\b\u0010\u0014\u001a\u00020\u0015H\u0016J\u0010\u0010\u0016\u001a\u00020\f2\u0006\u0010\u0017\u001a\u00020\u000eH\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u0016\u0010\t\u001a\n \n*\u0004\u0018\u00010\u00060\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0018", b = {"Lcom/peldenia/android_apps/keeper/chat/provider/SharedPrefsStorageProvider;", "Lcom/peldenia/android_apps/keeper/chat/loginfromchat/KeyPairStorageProvider;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "PRIVATE_KEY_PREF", "", "PUBLIC_KEY_PREF", "SHARED_PREFS_NAME", "TAG", "kotlin.jvm.PlatformType", "clearSavedKeyPair", "", "getKeyPair", "Lcom/peldenia/android_apps/keeper/util/encryption/SpongyRSAEncryptionUtil$KeyBytesPair;", "getSharedPreferences", "Landroid/content/SharedPreferences;", "name", "mode", "", "keyPairExists", "", "saveKeyPair", "keyPair", "app_gplayProductionRelease"})
public class SharedPrefsStorageProvider implements KeyPairStorageProvider {
    private final Context context;
    private final String logTag;
    private final String publicKeyPref;
    private final String privateKeyPref;
    private final String sharedPrefsName;

    public SharedPrefsStorageProvider(Context context) {
        Intrinsics.b(context, "context");
        this.context = context;
        logTag = SharedPrefsStorageProvider.class.getSimpleName();
        publicKeyPref = "public_key_pref";
        privateKeyPref = "private_key_pref";
        sharedPrefsName = "login_from_chat_key_pair";
    }

    @Override
	public boolean keyPairExists() {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.contains(publicKeyPref) && preferences.contains(privateKeyPref);
    }

    @Override
	public Crypto.KeyBytesPair getKeyPair() {
        SharedPreferences preferences = getSharedPreferences();
        String encodedPublicKey = preferences.getString(publicKeyPref, "");
        String encodedPrivateKey = preferences.getString(privateKeyPref, "");
        if (StringUtils.isBlank(encodedPublicKey)) {
            return null;
        }
        if (StringUtils.isBlank(encodedPrivateKey)) {
            return null;
        }
        byte[] publicKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
        Intrinsics.a(publicKey, "Base64.decode(encodedPublicKey, Base64.DEFAULT)");
        byte[] privateKey = Base64.decode(encodedPrivateKey, Base64.DEFAULT);
        Intrinsics.a(privateKey, "Base64.decode(encodedPrivateKey, Base64.DEFAULT)");
        return new Crypto.KeyBytesPair(publicKey, privateKey);
    }

    @Override
	public void clearSavedKeyPair() {
        getSharedPreferences().edit().clear().apply();
    }

    @Override
	public void saveKeyPair(Crypto.KeyBytesPair keyPair) {
        Intrinsics.b(keyPair, "keyPair");
        String encodedPublicKey = Base64.encodeToString(keyPair.publicKey, Base64.DEFAULT);
        String encodedPrivateKey = Base64.encodeToString(keyPair.privateKey, Base64.DEFAULT);
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        Intrinsics.a(editor, "getSharedPreferences().edit()");
        editor.putString(publicKeyPref, encodedPublicKey).apply();
        editor.putString(privateKeyPref, encodedPrivateKey).apply();
    }

    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        Intrinsics.b(name, "name");
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, mode);
        Intrinsics.a(sharedPreferences, "context.getSharedPreferences(name, mode)");
        return sharedPreferences;
    }
}
