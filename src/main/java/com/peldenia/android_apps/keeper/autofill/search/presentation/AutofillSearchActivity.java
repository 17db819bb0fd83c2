package com.peldenia.android_apps.keeper.autofill.search.presentation;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ActivityAutofillSearchNavigator;
import unnamed.AutofillSearchViewModel;
import unnamed.CancelEvent;
import unnamed.ImmutableViewModelFactory;
import unnamed.LaunchLoginEvent;
import unnamed.LoginStatus;
import unnamed.ParcelableUtil;
import unnamed.SearchDialogFragment;
import unnamed.SearchNavigationEvent;
import unnamed.SendSuccessEvent;

@TargetApi(Build.VERSION_CODES.O)
@Metadata(
    mv = {1, 1, 13}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018"
        + "\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n"
        + "\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002"
        + "\u0018\u0002\n\u0002\b\u0006\b\u0007\u0018\0 \u00102\u00020\u0001:"
        + "\u0002\u000f\u0010B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\b\u001a\u00020"
        + "\t2\b\u0010\n\u001a\u0004\u0018\u00010\u000bH\u0014J\b\u0010\f\u001a\u00020\t"
        + "H\u0014J\b\u0010\r\u001a\u00020\tH\u0014J\b\u0010\u000e\u001a\u00020\tH\u0002"
        + "R\u0014\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0082\u0004"
        + "\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082"
        + ".\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011",
    d2 = {
        "Lcom/peldenia/android_apps/keeper/autofill/search/presentation"
            + "/AutofillSearchActivity;", "Landroidx/appcompat/app/AppCompatActivity;",
        "()V", "navigationEventObserver", "Landroidx/lifecycle/Observer;",
        "Lcom/peldenia/android_apps/keeper/autofill/search"
            + "/presentation/SearchNavigationEvent;", "navigator",
        "Lcom/peldenia/android_apps/keeper/autofill/search"
            + "/presentation/AutofillSearchActivity$AutofillSearchNavigator;",
        "onCreate", "",
        "savedInstanceState", "Landroid/os/Bundle;", "onPause", "onResume", "subscribeToNavigationEvents",
        "AutofillSearchNavigator", "Companion", "app_gplayProductionRelease"
})
public final class AutofillSearchActivity extends AppCompatActivity {
    private final Observer<SearchNavigationEvent> navigationEventObserver;
    private AutofillSearchActivity.AutofillSearchNavigator navigator;
    public static final AutofillSearchActivity.Companion Companion = new AutofillSearchActivity.Companion(
            (DefaultConstructorMarker) null
    );
    private static final String TAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131624093);
        SearchDialogFragment searchDialogFragment = (SearchDialogFragment) this.getSupportFragmentManager()
                .findFragmentByTag("SearchDialogFragment");
        if (searchDialogFragment == null) {
            SearchDialogFragment.Companion.newInstance()
                    .show(this.getSupportFragmentManager(), "SearchDialogFragment");
        }

        this.navigator = (AutofillSearchActivity.AutofillSearchNavigator) new ActivityAutofillSearchNavigator(
                this,
                AutofillSearchActivity.Companion.createSearchViewModelConfigFromActivity(Companion, this)
        );
        this.subscribeToNavigationEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.overridePendingTransition(0, 0);
        LoginStatus loginStatus = LoginStatus.INSTANCE;
        loginStatus.setLoginRequired(LoginStatus.INSTANCE.isLoggedIn() ? false : true);
        LoginStatus.INSTANCE.updateLastActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.overridePendingTransition(0, 0);
        LoginStatus.INSTANCE.updateLastActivity();
    }

    private final void subscribeToNavigationEvents() {
        AutofillSearchViewModel viewModel = AutofillSearchActivity.Companion.obtainViewModel(this);

        viewModel.getNavigationEvent()
                .observe(this, this.navigationEventObserver);
    }

    @Metadata(
        mv = {1, 1, 13}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010"
            + "\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n"
            + "\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&"
            + "J\b\u0010\u0004\u001a\u00020\u0003H&J\u0010\u0010\u0005\u001a"
            + "\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b",
        d2 = {
            "Lcom/peldenia/android_apps/keeper/autofill/search/presentation"
                + "/AutofillSearchActivity$AutofillSearchNavigator;",
            "", "cancel",
            "", "launchLogin", "sendSuccess", "intent",
            "Landroid/content/Intent;",
            "app_gplayProductionRelease"
    })
    public interface AutofillSearchNavigator {
        void cancel();

        void sendSuccess(Intent intent);

        void launchLogin();
    }

    @Metadata(
        mv = {1, 1, 13}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n"
            + "\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018"
            + "\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002"
            + "\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002"
            + "\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007"
            + "\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0007\u001a\u00020\b2\u0006"
            + "\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0007J"
            + "\u001e\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006"
            + "\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eJ"
            + "\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0012H\u0002J"
            + "\u000e\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0011\u001a"
            + "\u00020\u0012R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2"
            + "\u0006\u0002\n\0R\u0016\u0010\u0005\u001a\n \u0006*\u0004\u0018"
            + "\u00010\u00040\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006"
            + "\u0015",
        d2 = {
            "Lcom/peldenia/android_apps/keeper/autofill/search/presentation"
                + "/AutofillSearchActivity$Companion;", "", "()V", "SEARCH_DATASET_REQUEST",
            "", "TAG", "kotlin.jvm.PlatformType",
            "createIntent", "Landroid/content/Intent;",
            "context", "Landroid/content/Context;",
            "searchDatasetRequest",
            "Lcom/peldenia/android_apps/keeper/autofill/data/SearchDatasetRequest;",
            "assistStructure",
            "Landroid/app/assist/AssistStructure;", "createSearchViewModelConfig",
            "Lcom/peldenia/android_apps/keeper/autofill/search"
                + "/presentation/SearchViewModelConfig;", "activity",
            "Landroidx/fragment/app/FragmentActivity;", "obtainViewModel",
            "Lcom/peldenia/android_apps/keeper/autofill/search/presentation/AutofillSearchViewModel;",
            "app_gplayProductionRelease"
    })
    public static final class Companion {
        public final Intent createIntent(
                Context context,
                SearchDatasetRequest searchDatasetRequest
        ) {
            Intent intent = new Intent(context, AutofillSearchActivity.class);
            intent.putExtra("search_dataset_request", ParcelableUtil.INSTANCE.marshall(
                    (Parcelable) searchDatasetRequest));
            return intent;
        }

        public final Intent createIntent(
                Context context, SearchDatasetRequest searchDatasetRequest,
                AssistStructure assistStructure
        ) {
            Intent intent = new Intent(context, AutofillSearchActivity.class);
            intent.putExtra("search_dataset_request", ParcelableUtil.INSTANCE.marshall(
                    (Parcelable) searchDatasetRequest));
            intent.putExtra(
                    "android.view.autofill.extra.ASSIST_STRUCTURE", (Parcelable) assistStructure);
            return intent;
        }

        public final AutofillSearchViewModel obtainViewModel(FragmentActivity activity) {
            SearchViewModelConfig searchViewModelConfig = this.createSearchViewModelConfig(activity);

            ImmutableViewModelFactory viewModelFactory = new ImmutableViewModelFactory(activity, searchViewModelConfig);
            ViewModel viewModel = ViewModelProviders.of(activity, viewModelFactory).get(AutofillSearchViewModel.class);
            return (AutofillSearchViewModel) viewModel;
        }

        // Reads the assist structure and the marshalled search request from the launching intent.
        private final SearchViewModelConfig createSearchViewModelConfig(FragmentActivity activity) {
            Intent intent = activity.getIntent();
            Bundle extras = intent.getExtras();
            if (extras == null) {
                throw new NullPointerException("intent.extras was null");
            } else if (!extras.containsKey("android.view.autofill.extra.ASSIST_STRUCTURE")) {
                throw new IllegalArgumentException(
                        "extra android.view.autofill.extra.ASSIST_STRUCTURE is required");
            } else if (!extras.containsKey("search_dataset_request")) {
                throw new IllegalArgumentException("extra search_dataset_request is required");
            } else {
                AssistStructure structure = (AssistStructure) activity.getIntent()
                        .getParcelableExtra("android.view.autofill.extra.ASSIST_STRUCTURE");
                byte[] byteArray = extras.getByteArray("search_dataset_request");
                if (byteArray == null) {
                    throw new NullPointerException("search_dataset_request was null");
                } else {
                    SearchDatasetRequest searchDatasetRequest = (SearchDatasetRequest) ParcelableUtil.INSTANCE.unmarshall(
                            byteArray, SearchDatasetRequest.CREATOR);
                    return (new SearchViewModelConfig.Builder(
                            structure, searchDatasetRequest)).build();
                }
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public static final SearchViewModelConfig createSearchViewModelConfigFromActivity(
                AutofillSearchActivity.Companion $this,
                FragmentActivity activity
        ) {
            return $this.createSearchViewModelConfig(activity);
        }
    }

    final class NavigationEventObserver implements Observer<SearchNavigationEvent> {
        @Override
        public final void onChanged(SearchNavigationEvent it) {
            this.handleNavigationEvent(it);
        }

        public final void handleNavigationEvent(SearchNavigationEvent event) {
            if (event instanceof LaunchLoginEvent) {
                AutofillSearchActivity.access$getNavigator$p(AutofillSearchActivity.this).launchLogin();
            } else if (event instanceof CancelEvent) {
                AutofillSearchActivity.access$getNavigator$p(AutofillSearchActivity.this).cancel();
            } else if (event instanceof SendSuccessEvent) {
                AutofillSearchActivity.access$getNavigator$p(AutofillSearchActivity.this).sendSuccess(
                        ((SendSuccessEvent) event)
                                .getIntent()
                );
            }

        }
    }

    public static final AutofillSearchActivity.AutofillSearchNavigator access$getNavigator$p(
            AutofillSearchActivity $this
    ) {
        return $this.navigator;
    }

    static {
        TAG = AutofillSearchActivity.class.getSimpleName();
    }

    public AutofillSearchActivity() {
        this.navigationEventObserver = new AutofillSearchActivity.NavigationEventObserver();
    }
}
