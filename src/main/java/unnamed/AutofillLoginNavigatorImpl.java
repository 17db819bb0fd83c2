package unnamed;

import android.app.Activity;
import android.content.Intent;

@dbc(
        a = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\b\u0016\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\u000bH\u0016J\n\u0010\r\u001a\u0004\u0018\u00010\u0006H\u0002J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u000bH\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u0007\u001a\n \t*\u0004\u0018\u00010\b0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011",
        b = {"Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginNavigatorImpl;", "Lcom/peldenia/android_apps/keeper/login/autofill/AutofillLoginProcessor$AutofillLoginNavigator;", "activity", "Landroid/app/Activity;", "(Landroid/app/Activity;)V", "NO_INTENT", "Landroid/content/Intent;", "TAG", "", "kotlin.jvm.PlatformType", "cancelAndFinish", "", "finish", "getAfterLoginIntent", "hasAfterLoginIntent", "", "launchAfterLoginIntent", "app_gplayProductionRelease"}
)
public class AutofillLoginNavigatorImpl implements AutofillLoginProcessor.AutofillLoginNavigator {
  private final String TAG;

  private final Activity activity;

  private final Intent NO_INTENT;

  @Override
  public void launchAfterLoginIntent() {
    Intent intent = getAfterLoginIntent();
    if (NO_INTENT.equals(intent)) {
      throw new RuntimeException("after-login-intent not found (did you check hasAfterLoginIntent() first?)");
    }
    activity.startActivity(intent);
  }

  @Override
  public boolean hasAfterLoginIntent() {
    Intent intent = getAfterLoginIntent();
    return intent != null && !NO_INTENT.equals(intent);
  }

  @Override
  public void cancelAndFinish() {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }

  @Override
  public void finish() {
    activity.finish();
  }

  private final Intent getAfterLoginIntent() {
    Intent intent = activity.getIntent();
    if (intent == null) {
      return NO_INTENT;
    }
    return (Intent) intent.getParcelableExtra("after_login_intent");
  }

  public AutofillLoginNavigatorImpl(final Activity activity) {
    super();
    this.activity = activity;
    this.TAG = AutofillLoginNavigatorImpl.class.getSimpleName();
    this.NO_INTENT = new Intent("");
  }
}
