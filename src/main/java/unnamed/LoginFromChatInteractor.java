package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

@dbc(a = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0012\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\f\u001a\u00020\rH\u0016J\u0010\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0006H\u0002J\u0010\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u0014H\u0002J\u0012\u0010\u0015\u001a\u0004\u0018\u00010\u00142\u0006\u0010\u0010\u001a\u00020\u0006H\u0002J\b\u0010\u0016\u001a\u00020\u0017H\u0016J\b\u0010\u0018\u001a\u00020\rH\u0016J\b\u0010\u0019\u001a\u00020\rH\u0016J\b\u0010\u001a\u001a\u00020\u000fH\u0016J\b\u0010\u001b\u001a\u00020\u000fH\u0016J\u0010\u0010\u001c\u001a\u00020\r2\u0006\u0010\u0013\u001a\u00020\u0014H\u0016J\"\u0010\u001d\u001a\u00020\u000f2\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020\u001f2\b\u0010!\u001a\u0004\u0018\u00010\u0012H\u0016J\u0010\u0010\"\u001a\u00020\r2\u0006\u0010\n\u001a\u00020#H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n \t*\u0004\u0018\u00010\u00060\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006$", b = {"Lcom/peldenia/android_apps/keeper/chat/loginfromchat/LoginFromChatInteractor;", "Lcom/peldenia/android_apps/keeper/chat/loginfromchat/LoginFromChatContract$ChatInteractor;", "activity", "Landroid/support/v7/app/AppCompatActivity;", "(Landroid/support/v7/app/AppCompatActivity;)V", "ENCRYPTED_PASSWORD_EXTRA", "", "ENCRYPTED_USERNAME_EXTRA", "TAG", "kotlin.jvm.PlatformType", "presenter", "Lcom/peldenia/android_apps/keeper/chat/loginfromchat/LoginFromChatContract$Presenter;", "cancelRequest", "", "containsExtra", "", "key", "createResponseIntent", "Landroid/content/Intent;", "publicKey", "", "getByteArrayExtra", "getEncryptedCredentials", "Lcom/peldenia/android_apps/keeper/chat/data/ChatEncryptedCredentials;", "loginFailed", "loginSuccessful", "requestContainsPassword", "requestContainsUsername", "respondWithPublicKey", "responseReceivedFromChat", "requestCode", "", "resultCode", "data", "setPresenter", "Lcom/peldenia/android_apps/keeper/chat/loginfromchat/LoginFromChatPresenter;", "app_gplayProductionRelease"})
public final class LoginFromChatInteractor implements LoginFromChatContract.ChatInteractor {
    private final AppCompatActivity activity;
    private final String ENCRYPTED_PASSWORD_EXTRA = "encrypted_password_extra";
    private final String ENCRYPTED_USERNAME_EXTRA = "encrypted_username_extra";
    private final String TAG = LoginFromChatInteractor.class.getSimpleName();
    private LoginFromChatContract.Presenter presenter;

    public LoginFromChatInteractor(AppCompatActivity activity) {
        den.b(activity, "activity");
        this.activity = activity;
    }

    @Override
    public void setPresenter(LoginFromChatPresenter presenter) {
        den.b(presenter, "presenter");
        this.presenter = (LoginFromChatContract.Presenter) presenter;
    }

    @Override
    public void cancelRequest() {
        if (!this.activity.isDestroyed()) {
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
        }
    }

    @Override
    public ChatEncryptedCredentials getEncryptedCredentials() {
        return new ChatEncryptedCredentials(getByteArrayExtra(this.ENCRYPTED_USERNAME_EXTRA), getByteArrayExtra(this.ENCRYPTED_PASSWORD_EXTRA));
    }

    private final byte[] getByteArrayExtra(String key) {
        byte[] byteArray = containsExtra(key) ? this.activity.getIntent().getExtras().getByteArray(key) : null;
        return byteArray;
    }

    @Override
    public boolean requestContainsUsername() {
        return containsExtra(this.ENCRYPTED_USERNAME_EXTRA);
    }

    @Override
    public boolean requestContainsPassword() {
        return containsExtra(this.ENCRYPTED_PASSWORD_EXTRA);
    }

    @Override
    public void respondWithPublicKey(byte[] publicKey) {
        den.b(publicKey, "publicKey");
        if (!this.activity.isDestroyed()) {
            this.activity.setResult(Activity.RESULT_OK, createResponseIntent(publicKey));
            this.activity.finish();
        }
    }

    @Override
    public void loginSuccessful() {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public void loginFailed() {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

    private final Intent createResponseIntent(byte[] publicKey) {
        Intent intent = new Intent();
        intent.putExtra(ChatPublicKeyResponseData.Companion.getPUBLIC_KEY_RESULT(), publicKey);
        return intent;
    }

    private final boolean containsExtra(String key) {
        return (this.activity.getIntent() == null || this.activity.getIntent().getExtras() == null || !this.activity.getIntent().getExtras().containsKey(key)) ? false : true;
    }
}
