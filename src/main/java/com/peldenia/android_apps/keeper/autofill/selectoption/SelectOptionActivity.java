/*
 * Hosts an autofill option-selection dialog. On creation it reuses or shows the dialog fragment,
 * rebuilds the request data from its launch intent, and hands the fragment, a navigator and a data
 * source to a presenter. The companion builds launch intents: it marshals the SearchDatasetRequest
 * to a byte array under a key that getSearchDatasetRequest reads back and unmarshals with the same
 * CREATOR, and it can also attach the AssistStructure under the platform autofill extra. Resume
 * and pause update the shared LoginStatus singleton.
 */
package com.peldenia.android_apps.keeper.autofill.selectoption;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.autofill.AutofillManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest;

import unnamed.LoginStatus;
import unnamed.ParcelableUtil;
import unnamed.SelectOptionContract;
import unnamed.SelectOptionDataSource;
import unnamed.SelectOptionDialogFragment;
import unnamed.SelectOptionNavigatorImpl;
import unnamed.SelectOptionPresenterImpl;

@TargetApi(Build.VERSION_CODES.O)
public final class SelectOptionActivity extends AppCompatActivity {

    private SelectOptionContract.SelectOptionPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131624093);

        // Looking the fragment up by tag first means that, after the activity is recreated, the
        // dialog the FragmentManager restored is reused instead of a second one being shown.
        SelectOptionDialogFragment fragment = (SelectOptionDialogFragment) getSupportFragmentManager().findFragmentByTag("SelectOptionDialogFragment");

        if (fragment == null) {
            fragment = SelectOptionDialogFragment.Companion.newInstance();
            fragment.show(getSupportFragmentManager(), "SelectOptionDialogFragment");
        }

        // Building the navigator reads the intent extras here, so a launch intent without extras
        // or without the marshalled request throws IllegalArgumentException during onCreate.
        final SelectOptionContract.SelectOptionNavigator navigator = createNavigator();

        presenter = new SelectOptionPresenterImpl(
                navigator,
                fragment,
                new SelectOptionDataSource());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing zero for both animations turns off the window transition when the activity comes
        // to the foreground, and again in onPause when it leaves.
        overridePendingTransition(0, 0);
        // Each time the activity comes to the foreground, it is marked locked whenever the user is
        // not logged in. The last-activity time is refreshed on both resume and pause.
        LoginStatus.INSTANCE.setLocked(!LoginStatus.INSTANCE.isLoggedIn());
        LoginStatus.INSTANCE.updateLastActivityTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
        LoginStatus.INSTANCE.updateLastActivityTime();
    }

    @NonNull
    private SelectOptionContract.SelectOptionNavigator createNavigator() {
        return new SelectOptionNavigatorImpl(this, createSelectOptionConfig());
    }

    @NonNull
    private SelectOptionConfig createSelectOptionConfig() {
        final AssistStructure assistStructure = getAssistStructure();
        final SearchDatasetRequest searchDatasetRequest = getSearchDatasetRequest();

        return new SelectOptionConfig.Builder(
                assistStructure,
                searchDatasetRequest)
                .build();
    }

    @NonNull
    private AssistStructure getAssistStructure() {
        // Get the AssistStructure from the intent.
        final Parcelable parcelable = getIntent().getParcelableExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE);
        return (AssistStructure) parcelable;
    }

    @NonNull private SearchDatasetRequest getSearchDatasetRequest() {
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            throw new IllegalArgumentException("intent.extras may not be null");
        }
        final byte[] bytes = extras.getByteArray(SEARCH_DATASET_REQUEST);
        if (bytes == null) {
            throw new IllegalArgumentException("missing 'search_dataset_request'");
        }
        // Reverses the marshal step in createIntent. The bytes must come from
        // ParcelableUtil.marshall of a SearchDatasetRequest, because this CREATOR rebuilds that
        // type from them.
        return (SearchDatasetRequest) ParcelableUtil.INSTANCE.unmarshall(bytes, SearchDatasetRequest.CREATOR);
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final String TAG = SelectOptionActivity.class.getSimpleName();

        private Companion() {
        }

        @NonNull
        public final Intent createIntent(Context context, SearchDatasetRequest searchDatasetRequest) {
            Intent intent = new Intent(context, SelectOptionActivity.class);
            intent.putExtra(SEARCH_DATASET_REQUEST, ParcelableUtil.INSTANCE.marshall(searchDatasetRequest));

            return intent;
        }

        @NonNull
        public final Intent createIntent(Context context, SearchDatasetRequest searchDatasetRequest, AssistStructure assistStructure) {
            Intent intent = new Intent(context, SelectOptionActivity.class);
            intent.putExtra(SEARCH_DATASET_REQUEST, ParcelableUtil.INSTANCE.marshall(searchDatasetRequest));
            // The structure is stored as a Parcelable, not marshalled, which matches
            // getAssistStructure reading it with getParcelableExtra.
            intent.putExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE, assistStructure);

            return intent;
        }
    }

    /**
     * This key is shared by both createIntent variants and getSearchDatasetRequest, so writer and
     * reader always agree on it.
     */
    private static final String SEARCH_DATASET_REQUEST = "search_dataset_request";
}
