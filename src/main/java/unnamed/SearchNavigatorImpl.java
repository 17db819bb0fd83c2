package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.autofill.login.AutoFillLoginActivity;
import com.peldenia.android_apps.keeper.autofill.search.AutofillSearchActivity;
import com.peldenia.android_apps.keeper.autofill.search.SearchViewModelConfig;

@Metadata(d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\rH\u0002J\b\u0010\u000e\u001a\u00020\u000bH\u0016J\u0010\u0010\u000f\u001a\u00020\u000b2\u0006\u0010\u0010\u001a\u00020\rH\u0016R\u0016\u0010\u0007\u001a\n \t*\u0004\u0018\u00010\b0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/peldenia/android_apps/keeper/autofill/search/SearchNavigatorImpl;",
        "Lcom/peldenia/android_apps/keeper/autofill/search/AutofillSearchActivity$AutofillSearchNavigator;", "activity",
        "Landroid/app/Activity;", "config", "Lcom/peldenia/android_apps/keeper/autofill/search/SearchViewModelConfig;",
        "(Landroid/app/Activity;Lcom/peldenia/android_apps/keeper/autofill/search/SearchViewModelConfig;)V", "TAG", "",
        "kotlin.jvm.PlatformType", "cancel", "", "createLoginIntent", "Landroid/content/Intent;", "launchLogin",
        "sendSuccess", "intent", "app_gplayProductionRelease"})
public final class SearchNavigatorImpl implements AutofillSearchActivity.AutofillSearchNavigator {
    private final Activity activity;
    private final SearchViewModelConfig config;
    private final String tag = SearchNavigatorImpl.class.getSimpleName();

    public SearchNavigatorImpl(Activity activity, SearchViewModelConfig config) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(config, "config");
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void cancel() {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

    @Override
    public void launchLogin() {
        this.activity.startActivity(createLoginIntent());
        this.activity.finish();
    }

    @Override
    public void sendSuccess(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    private final Intent createLoginIntent() {
        Intent intent = AutofillSearchActivity.Companion.createIntent((Context) this.activity, this.config.getAutofillRequest(), this.config.getStructure());
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        Intent createIntent = AutoFillLoginActivity.createIntent((Context) this.activity, "", "", intent);
        createIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        createIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        createIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        Intrinsics.checkExpressionValueIsNotNull(createIntent, "intent");
        createIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        return createIntent;
    }
}
