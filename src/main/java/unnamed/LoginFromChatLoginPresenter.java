package unnamed;

import android.content.Context;

import org.json.JSONObject;

@dbc(a = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001\u0014B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0018\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0016J \u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\u0013H\u0016R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0015", b = {"Lcom/peldenia/android_apps/keeper/chat/loginfromchat/LoginFromChatLoginPresenter;", "Lcom/peldenia/android_apps/keeper/login/BaseLoginPresenter;", "context", "Landroid/content/Context;", "finishLoginCallback", "Lcom/peldenia/android_apps/keeper/chat/loginfromchat/LoginFromChatLoginPresenter$FinishLoginCallback;", "(Landroid/content/Context;Lcom/peldenia/android_apps/keeper/chat/loginfromchat/LoginFromChatLoginPresenter$FinishLoginCallback;)V", "finishLoginWithResult", "", "resultCode", "", "response", "Lorg/json/JSONObject;", "onClientLoginFailed", "", "password", "", "error", "validationType", "Lcom/peldenia/android_apps/keeper/LoginStatus$LoginValidationType;", "FinishLoginCallback", "app_gplayProductionRelease"})
public final class LoginFromChatLoginPresenter extends BaseLoginPresenter {
    private final FinishLoginCallback finishLoginCallback;

    @Override
    public boolean finishLoginWithResult(int resultCode, JSONObject response) {
        den.b(response, "response");
        boolean success = true;
        if (-1 != resultCode) {
            success = false;
        }
        finishLoginCallback.finishLoginCalled(success);
        return super.finishLoginWithResult(resultCode, response);
    }

    @Override
    public void onClientLoginFailed(String password, String error, LoginStatus.LoginValidationType validationType) {
        den.b(password, "password");
        den.b(error, "error");
        den.b(validationType, "validationType");
        this.finishLoginCallback.finishLoginCalled(false);
        super.onClientLoginFailed(password, error, validationType);
    }

    public LoginFromChatLoginPresenter(Context context, FinishLoginCallback finishLoginCallback) {
        super(context);
        den.b(context, "context");
        den.b(finishLoginCallback, "finishLoginCallback");
        this.finishLoginCallback = finishLoginCallback;
    }

    @dbc(a = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", b = {"Lcom/peldenia/android_apps/keeper/chat/loginfromchat/LoginFromChatLoginPresenter$FinishLoginCallback;", "", "finishLoginCalled", "", "success", "", "app_gplayProductionRelease"})
    public interface FinishLoginCallback {
        void finishLoginCalled(boolean success);
    }
}
