/*
 * Hosts the dialog for creating a record during autofill and turns view model navigation events
 * into navigator calls. onCreate shows the dialog fragment, builds a CreateRecordNavigatorImpl
 * from a config, then observes the view model's navigation events. The Companion builds launch
 * intents and reads them back, so both the config and the view model need the intent to carry an
 * assist structure and a serialized SearchDatasetRequest. The view model is scoped to the activity
 * through ViewModelProviders, while the config is rebuilt from the intent on each call.
 */
package com.peldenia.android_apps.keeper.autofill.createrecord;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.assist.AssistStructure;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest;
import com.peldenia.android_apps.keeper.autofill.search.AutofillSearchActivity;

import unnamed.AutofillUtils;
import unnamed.CreateRecordCancelEvent;
import unnamed.CreateRecordConfig;
import unnamed.CreateRecordConfigFactory;
import unnamed.CreateRecordFillSuccessEvent;
import unnamed.CreateRecordLaunchLoginEvent;
import unnamed.CreateRecordNavigationEvent;
import unnamed.CreateRecordNavigatorImpl;
import unnamed.CreateRecordViewModelFactory;
import unnamed.DatabaseManager;

@TargetApi(26)
public final class CreateRecordActivity extends AppCompatActivity {

    /**
     * Companion's constructor is private, so this is its only instance.
     */
    public static final Companion companion = new Companion();
    private final String tag = CreateRecordActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_record);

        // A new dialog is shown only when the fragment manager returns none for this tag.
        CreateRecordDialogFragment createRecordDialogFragment
                = (CreateRecordDialogFragment) getSupportFragmentManager().findFragmentByTag("CreateRecordDialogFragment");
        // After recreation the fragment manager restores the earlier dialog under this tag, and
        // this check keeps a second one from being stacked on top.
        if (createRecordDialogFragment == null) {
            CreateRecordDialogFragment fragment = CreateRecordDialogFragment.Companion.newInstance();
            fragment.show(getSupportFragmentManager(), "CreateRecordDialogFragment");
        }

        // Throws IllegalArgumentException if either required extra is missing. The navigator is
        // assigned before subscribing, so it is set by the time the observer handles an event.
        navigator = new CreateRecordNavigatorImpl(this, companion.createCreateRecordConfig(this));

        subscribeToNavigationEvents();
    }

    private final void subscribeToNavigationEvents() {
        // A second config is built from the intent here. The factory that receives it is used only
        // when the provider holds no view model for this activity yet.
        companion.obtainViewModel(this).getNavigationEvent().observe(this, navigationEventObserver);
    }

    /**
     * Any event that is not one of the three handled types is ignored.
     */
    private final Observer<CreateRecordNavigationEvent> navigationEventObserver
            = (Observer<CreateRecordNavigationEvent>) new Observer<CreateRecordNavigationEvent>() {
        @Override
        public final void onChanged(CreateRecordNavigationEvent navigationEvent) {
            if (navigationEvent instanceof CreateRecordCancelEvent) {
                navigator.cancel();
            } else if (navigationEvent instanceof CreateRecordFillSuccessEvent) {
                navigator.sendSuccess(((CreateRecordFillSuccessEvent) navigationEvent).getDataset());
            } else if (navigationEvent instanceof CreateRecordLaunchLoginEvent) {
                navigator.launchLogin();
            }
        }
    };

    private CreateRecordNavigator navigator;

    public interface CreateRecordNavigator {
        void cancel();

        void sendSuccess(Dataset dataset);

        void launchLogin();
    }

    public static final class Companion {

        /**
         * Stores the request as a parcel byte array under "search_dataset_request" but adds no
         * assist structure. createCreateRecordConfig requires both extras, so this intent alone
         * does not satisfy it.
         */
        public final Intent createIntent(Context context, SearchDatasetRequest searchDatasetRequest) {
            Intent intent = new Intent(context, CreateRecordActivity.class);

            byte[] searchDatasetRequestBytes = AutofillUtils.parcelToBytes(searchDatasetRequest);
            intent.putExtra("search_dataset_request", searchDatasetRequestBytes);

            return intent;
        }

        public final Intent createIntent(Context context, SearchDatasetRequest searchDatasetRequest,
                AssistStructure assistStructure) {
            Intent intent = new Intent(context, CreateRecordActivity.class);

            byte[] searchDatasetRequestBytes = AutofillUtils.parcelToBytes(searchDatasetRequest);
            // createCreateRecordConfig reads the literal key "search_dataset_request", so this key
            // from AutofillSearchActivity must equal that string.
            intent.putExtra(AutofillSearchActivity.Companion.getSearchDatasetRequestExtra(), searchDatasetRequestBytes);
            intent.putExtra("android.view.autofill.extra.ASSIST_STRUCTURE", assistStructure);

            return intent;
        }

        /**
         * Both extras are checked before either is read. For example, an intent from the
         * two-argument createIntent has only "search_dataset_request", so the first check throws.
         */
        private final CreateRecordConfig createCreateRecordConfig(FragmentActivity activity) {
            if (!activity.getIntent().getExtras().containsKey("android.view.autofill.extra.ASSIST_STRUCTURE")) {
                throw new IllegalArgumentException("extra android.view.autofill.extra.ASSIST_STRUCTURE is required");
            }

            if (!activity.getIntent().getExtras().containsKey("search_dataset_request")) {
                throw new IllegalArgumentException("extra search_dataset_request is required");
            }

            AssistStructure structure = (AssistStructure) activity.getIntent().getParcelableExtra("android.view.autofill.extra.ASSIST_STRUCTURE");
            // The bytes are restored with SearchDatasetRequest.CREATOR, reversing the
            // parcelToBytes step in createIntent.
            SearchDatasetRequest searchDatasetRequest = (SearchDatasetRequest)
                    AutofillUtils.bytesToParcelable(activity.getIntent().getExtras().getByteArray("search_dataset_request"), SearchDatasetRequest.CREATOR);

            CreateRecordConfigFactory.Companion companion = CreateRecordConfigFactory.Companion;
            Application application = activity.getApplication();

            return companion.createCreateRecordConfig(application, structure, searchDatasetRequest);
        }

        public final CreateRecordViewModel obtainViewModel(FragmentActivity activity) {
            CreateRecordConfig createRecordConfig = createCreateRecordConfig(activity);

            // The factory receives the activity, the config and the database from DatabaseManager,
            // and get returns a CreateRecordViewModel bound to this activity's scope.
            ViewModel viewModel = ViewModelProviders
                    .of(activity, (ViewModelProvider.Factory) (new CreateRecordViewModelFactory(
                            (Context) activity, createRecordConfig, DatabaseManager
                                    .getDatabase()
                    ))).get(CreateRecordViewModel.class);

            return (CreateRecordViewModel) viewModel;
        }

        private Companion() {
        }
    }

}
