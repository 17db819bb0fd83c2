/*
 * Shows a dialog for creating a new record from an autofill request and routes the outcome back
 * through a navigator. onCreate adds the CreateRecordDialogFragment unless one already exists,
 * builds a CreateRecordConfig from the launch intent, creates the navigator and then observes the
 * view model's navigation events. Cancel, success and login events each become one navigator call.
 * The config is parsed from two extras, a serialized SearchDatasetRequest and the assist
 * structure, which the second createIntent overload writes. onResume and onPause update and
 * persist the shared LoginStatus.
 */
package com.peldenia.android_apps.keeper.autofill.createrecord.presentation;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.autofill.Dataset;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModel;

import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest;

import io.requery.android.database.sqlite.SQLiteDatabase;

import unnamed.CancelNavigationEvent;
import unnamed.CreateRecordConfig;
import unnamed.CreateRecordConfigFactory;
import unnamed.CreateRecordNavigationEvent;
import unnamed.CreateRecordNavigatorImpl;
import unnamed.CreateRecordViewModel;
import unnamed.CreateRecordViewModelFactory;
import unnamed.Database;
import unnamed.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.LaunchLoginNavigationEvent;
import unnamed.LoginStatus;
import unnamed.ParcelableSerializer;
import unnamed.SuccessNavigationEvent;

@TargetApi(Build.VERSION_CODES.O)
public final class CreateRecordActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion(null);

    private static final String TAG = CreateRecordActivity.class.getSimpleName();

    /**
     * Assigned in onCreate before observation begins, and read only through getNavigator.
     */
    private CreateRecordNavigator navigator;
    /**
     * Kept as a field so one observer instance is registered. Each known event type maps to
     * exactly one navigator call, and any other event type is ignored.
     */
    private final Observer<CreateRecordNavigationEvent> navigationEventObserver = new Observer<CreateRecordNavigationEvent>() {
        @Override
        public void onChanged(CreateRecordNavigationEvent event) {
            handleNavigationEvent(event);
        }

        public final void handleNavigationEvent(CreateRecordNavigationEvent event) {
            if (event instanceof CancelNavigationEvent) {
                getNavigator(CreateRecordActivity.this).cancel();
            } else if (event instanceof SuccessNavigationEvent) {
                // The navigator delivers the dataset carried by the success event.
                getNavigator(CreateRecordActivity.this).sendSuccess(((SuccessNavigationEvent) event).getDataset());
            } else if (event instanceof LaunchLoginNavigationEvent) {
                getNavigator(CreateRecordActivity.this).launchLogin();
            }
        }
    };

    // Fails if the navigator is used before onCreate has assigned it.
    public static final CreateRecordNavigator getNavigator(CreateRecordActivity activity) {
        CreateRecordNavigator navigator = activity.navigator;
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
        }
        return navigator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131624093);

        // A new dialog is shown only when no fragment is found under this tag.
        CreateRecordDialogFragment createRecordDialogFragment = (CreateRecordDialogFragment) getSupportFragmentManager().findFragmentByTag("CreateRecordDialogFragment");
        // After recreation, such as a rotation, the fragment manager restores the existing dialog,
        // so adding another one would stack a second copy.
        if (createRecordDialogFragment == null) {
            CreateRecordDialogFragment.Companion.newInstance().show(getSupportFragmentManager(), "CreateRecordDialogFragment");
        }

        // Throws IllegalArgumentException when the launch intent lacks the required extras; see
        // createCreateRecordConfig.
        CreateRecordConfig createRecordConfig = Companion.accessCreateRecordConfig(Companion, this);
        CreateRecordActivity activity = this;

        // Assigned before subscribing so that any event the observer receives can reach a
        // navigator instead of throwing in getNavigator.
        navigator = new CreateRecordNavigatorImpl(activity, createRecordConfig);

        subscribeToNavigationEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);

        LoginStatus loginStatus = LoginStatus.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(loginStatus, "LoginStatus.INSTANCE");
        // Recomputed on every resume: logged out gives true and logged in gives false. save() then
        // persists the flag right away.
        loginStatus.setAutoFillActive(!LoginStatus.INSTANCE.isLoggedIn());
        LoginStatus.INSTANCE.save();
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
        // Saves LoginStatus again on pause without changing it.
        LoginStatus.INSTANCE.save();
    }

    private final void subscribeToNavigationEvents() {
        // obtainViewModel parses the config again, but ViewModelProviders returns the instance
        // already stored for this activity when one exists. The observer therefore binds to the
        // same view model across configuration changes.
        Companion.obtainViewModel(this).getNavigationEvents().observe(this, navigationEventObserver);
    }

    /**
     * Actions the activity takes when the view model ends or redirects the flow;
     * CreateRecordNavigatorImpl is the implementation created in onCreate.
     */
    public interface CreateRecordNavigator {
        void cancel();

        void sendSuccess(Dataset dataset);

        void launchLogin();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Static bridge that lets the activity reach the private config builder.
         */
        public static final CreateRecordConfig accessCreateRecordConfig(Companion companion, FragmentActivity activity) {
            return companion.createCreateRecordConfig(activity);
        }

        /**
         * Builds a config from the activity's intent and hands it, with the database, to the
         * factory. The factory is used only when no CreateRecordViewModel is stored yet for this
         * activity; otherwise the stored one is returned unchanged.
         */
        public final CreateRecordViewModel obtainViewModel(FragmentActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");

            CreateRecordConfig createRecordConfig = createCreateRecordConfig(activity);
            SQLiteDatabase database = Database.getDB();
            Intrinsics.checkNotNullExpressionValue(database, "Database.getDB()");
            CreateRecordViewModelFactory factory = new CreateRecordViewModelFactory(activity, createRecordConfig, database);
            ViewModel viewModel = ViewModelProviders.of(activity, (ViewModelProvider.Factory) factory).get(CreateRecordViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders\n     …ordViewModel::class.java)");
            return (CreateRecordViewModel) viewModel;
        }

        public final Intent createIntent(Context context, SearchDatasetRequest searchDatasetRequest) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(searchDatasetRequest, "searchDatasetRequest");
            Intent intent = new Intent(context, CreateRecordActivity.class);
            // ParcelableSerializer flattens the request to a byte array, which
            // createCreateRecordConfig reads back with getByteArray and
            // SearchDatasetRequest.CREATOR.
            intent.putExtra("search_dataset_request", ParcelableSerializer.Companion.serialize((Parcelable) searchDatasetRequest));
            return intent;
        }

        public final Intent createIntent(Context context, SearchDatasetRequest searchDatasetRequest,
                                         AssistStructure assistStructure) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(searchDatasetRequest, "searchDatasetRequest");
            Intrinsics.checkNotNullParameter(assistStructure, "assistStructure");
            Intent intent = new Intent(context, CreateRecordActivity.class);
            intent.putExtra("search_dataset_request", ParcelableSerializer.Companion.serialize((Parcelable) searchDatasetRequest));
            // Stored under the platform's autofill assist-structure key, the key that
            // createCreateRecordConfig requires.
            intent.putExtra("android.view.autofill.extra.ASSIST_STRUCTURE", assistStructure);
            return intent;
        }

        /**
         * Validates in a fixed order: extras present, assist-structure key present, request key
         * present, request bytes non-null. The first check that fails throws
         * IllegalArgumentException. Only after all four pass is the request deserialized and
         * combined with the application and the structure by the factory.
         */
        private final CreateRecordConfig createCreateRecordConfig(FragmentActivity activity) {
            Intent intent = activity.getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "activity.intent");
            Bundle intentExtras = intent.getExtras();
            if (intentExtras == null) {
                throw new IllegalArgumentException("intent.extras may not be null".toString());
            }
            if (!intentExtras.containsKey("android.view.autofill.extra.ASSIST_STRUCTURE")) {
                throw new IllegalArgumentException("extra android.view.autofill.extra.ASSIST_STRUCTURE is required".toString());
            }
            if (!intentExtras.containsKey("search_dataset_request")) {
                throw new IllegalArgumentException("extra search_dataset_request is required".toString());
            }
            // containsKey only proves that the key exists, so the parcelable can still be null;
            // the not-null check before the factory call rejects that case.
            AssistStructure assistStructure = activity.getIntent().getParcelableExtra("android.view.autofill.extra.ASSIST_STRUCTURE");
            byte[] requestExtra = intentExtras.getByteArray("search_dataset_request");
            if (requestExtra == null) {
                throw new IllegalArgumentException("missing 'search_dataset_request'".toString());
            }
            SearchDatasetRequest searchDatasetRequest = (SearchDatasetRequest) ParcelableSerializer.Companion.deserialize(requestExtra,
                    (Parcelable.Creator) SearchDatasetRequest.CREATOR);
            CreateRecordConfigFactory.Companion factory = CreateRecordConfigFactory.Companion;
            Application application = activity.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "activity.application");
            Intrinsics.checkNotNullExpressionValue(assistStructure, "structure");
            return factory.create(application, assistStructure, searchDatasetRequest);
        }

    }

}
