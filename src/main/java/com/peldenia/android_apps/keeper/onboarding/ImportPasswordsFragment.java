/*
 * Waits on the second onboarding screen for passwords imported elsewhere to reach this device,
 * then reports the import to the host. It shows a setup address built from its link argument and
 * records the number of stored records when the fragment is created. While started, it listens for
 * the local "internet_sync_complete" broadcast and treats a successful sync that raises that count
 * as an import. On the first resume after a pause while logged in, it also treats a true
 * "sync_down_on_resume" setting as an import. An analytics session for the setup URL step starts
 * with the view; it is advanced on import and cancelled on back or close.
 */
package com.peldenia.android_apps.keeper.onboarding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

public class ImportPasswordsFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the setup link, later read in onCreateView.
     */
    private static final String SETUP_LINK = "setup_link";
    public static final String TAG = "ImportPasswordsFragment";

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.setup_link)
    TextView link;
    @BindView(R.id.text_go_to_link)
    TextView goToLinkText;

    /**
     * Set in onPause and cleared in onResume only when logged in, so the resume check waits until
     * a resume happens while logged in.
     */
    private boolean paused;
    /**
     * Baseline record count, taken once in onCreate and never refreshed, against which every later
     * successful sync is compared.
     */
    private int numOfRecords;
    private Listener listener;
    private String setupLink;
    /**
     * Analytics session created and started in onCreateView; importDetected advances it, while
     * closing and going back cancel it.
     */
    private AnalyticsEventSession setupUrlEvent;

    public interface Listener {
        void onCloseClicked();
        void onImportDetected();
    }

    public static ImportPasswordsFragment newInstance(String setupLink) {
        ImportPasswordsFragment fragment = new ImportPasswordsFragment();
        Bundle args = new Bundle();
        args.putString(SETUP_LINK, setupLink);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ImportPasswordsFragment.Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ImportPasswordsFragment.Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, with 12 records counted here, a successful sync that ends with 15 counts as
        // an import, while one that ends with 12 does not.
        numOfRecords = RecordDAO.getNumRecords();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_passwords, container, false);

        ButterKnife.bind(this, view);

        ResourceUtils.tintDrawable(close.getDrawable(), Color.WHITE);
        int progressBarColor = ActivityCompat.getColor(requireActivity(), R.color.keeper_gold);
        // SRC_IN keeps the spinner's shape and replaces its colour with the gold resource.
        progressBar.getIndeterminateDrawable().setColorFilter(progressBarColor, PorterDuff.Mode.SRC_IN);

        setupUrlEvent = new AnalyticsEventSession(getContext(), Analytics.AnalyticsEventType.setup_url);
        setupUrlEvent.init();

        if (getArguments() != null) {
            String url = getArguments().getString(SETUP_LINK);
            link.setText(getHost(url) + "/setup");
        }

        return view;
    }

    public String getHost(String domainWithProtocol) {
        if (StringUtil.isBlank(domainWithProtocol)) {
            return domainWithProtocol;
        }

        return Uri.parse(domainWithProtocol).getHost();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animateInText();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The sync-down setting is read again from the database on each such resume, and the check
        // runs only if a pause came before.
        if (paused && LoginStatus.INSTANCE.isLoggedIn()) {
            paused = false;
            boolean syncDownRequired = new Settings(Database.getDB(requireContext()), EncrypterFactory.INSTANCE).getBoolean("sync_down_on_resume");
            if (syncDownRequired) {
                importDetected();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, so sync broadcasts
        // count only while the fragment is started; the two calls have to stay paired.
        registerForSyncBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterForSyncBroadcast();
    }

    @Override
    public boolean onBackPressed(boolean isFragmentBeingRemoved) {
        // The analytics session is cancelled before the default back handling, which may remove
        // this fragment.
        setupUrlEvent.cancel();
        return super.onBackPressed(isFragmentBeingRemoved);
    }

    @OnClick(R.id.close)
    public void closeClicked() {
        // Cancels the analytics session before the host handles close; ImportPasswordsActivity
        // finishes itself.
        setupUrlEvent.cancel();
        listener.onCloseClicked();
    }

    private void registerForSyncBroadcast() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(syncReceiver, new IntentFilter("internet_sync_complete"));
    }

    private void unregisterForSyncBroadcast() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(syncReceiver);
    }

    private void importDetected() {
        // The session is advanced before the listener call, because the host then replaces this
        // fragment with the completion screen.
        setupUrlEvent.next();
        listener.onImportDetected();
    }

    private void animateInText() {
        // Fades both texts from fully transparent to opaque over 1000 ms, sharing one animation
        // object.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f );

        fadeIn.setDuration(1000);

        link.startAnimation(fadeIn);
        goToLinkText.startAnimation(fadeIn);
    }

    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "success" extra counts as a failed sync, so nothing happens.
            boolean onlineSyncSuccess = intent.getBooleanExtra("success", false);
            if (onlineSyncSuccess) {
                int numOfRecordsNow = RecordDAO.getNumRecords();
                // Only growth counts: a sync that leaves the same number of records, or fewer,
                // keeps the screen waiting.
                if (numOfRecordsNow > numOfRecords) {
                    importDetected();
                }
            }
        }
    };
}
