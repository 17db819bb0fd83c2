/*
 * Hosts the security audit screen, placing PasswordAuditMasterFragment in the master pane in
 * dual-pane mode or in the single content area otherwise. The activity is the fragment's
 * TabbedFragmentListener, so tab switches refresh the empty placeholder in the detail pane. It
 * also observes the shared vault view model to open a record's details when asked. The vault is
 * reloaded on resume and after an internet sync completes or is cancelled, and a one-time
 * explanatory alert is shown on first launch.
 */
package com.peldenia.android_apps.keeper;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.EmptyFragment;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver;
import com.peldenia.android_apps.keeper.util.ActivityUtil;
import com.peldenia.android_apps.keeper.vault.VaultSharedActivityViewEvent;
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModelFactory;

public class PasswordAuditActivity extends BaseFragmentActivity implements BaseTabbedFragment.TabbedFragmentListener {

    public static final String INITIAL_MESSAGE = "initial_message";

    private PasswordAuditMasterFragment passwordAuditMasterFragment;

    private final ViewEventObserver<VaultSharedActivityViewEvent> sharedActivityViewEventObserver =
            new ViewEventObserver<>(event -> {
                if (event instanceof VaultSharedActivityViewEvent.OpenVaultNode) {
                    handleOpenNodeEvent((VaultSharedActivityViewEvent.OpenVaultNode) event);
                }
                return null;
            });

    @Override
    public String tag() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout, R.layout.dual_pane_layout);
        // Observation starts before the fragment is shown and is bound to this activity's
        // lifecycle.
        setupViewModel();
        // A new fragment instance is created on every onCreate, recreations included, and kept for
        // the tab and reload calls below.
        passwordAuditMasterFragment = PasswordAuditMasterFragment.newInstance();
        if(isDualPane()) {
            getDualPane().getMasterPane().showFragment(passwordAuditMasterFragment, PasswordAuditMasterFragment.TAG);
        }else{
            showFragment(passwordAuditMasterFragment, PasswordAuditMasterFragment.TAG);
        }
        initNavDrawer(this);

        // The flag is saved as soon as the alert is shown, so it appears only once even if the
        // screen closes before OK is tapped.
        if(!hasInitialAlertBeenShown()) {
            showInitialAlert(this);
            setHasInitialAlertBeenShown(true);
        }
    }

    private void setupViewModel() {
        VaultSharedViewModelFactory.getVaultSharedViewModel(this)
                .getLiveActivityViewEvents().observe(this, sharedActivityViewEventObserver);
    }

    public void setHasInitialAlertBeenShown(boolean hasInitialAlertBeenShown) {
        // Stored under a fixed key in the app's settings database, so it outlives the activity.
        Database.setBooleanSetting("password_audit_alert_show", hasInitialAlertBeenShown);
    }

    private boolean hasInitialAlertBeenShown() {
        return Database.getBooleanSetting("password_audit_alert_show");
    }

    public void showInitialAlert(FragmentActivity activity) {
        // Non-cancelable with a single OK button; the button handlers add no behavior of their
        // own.
        new KeeperDialogFragment.Builder()
                .title("")
                .message(activity.getString(R.string.password_audit_initial_alert))
                .positiveButtonText(activity.getString(R.string.OK))
                .cancelable(false)
                .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog) {

                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog) {

                    }

                    @Override
                    public void onNeutralButtonClick(DialogInterface dialog) {

                    }
                })
                .build().show(activity.getSupportFragmentManager(), INITIAL_MESSAGE);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Fills an empty detail pane with a placeholder matching the master fragment's current
        // tab.
        if(isDualPane() && getDualPane().getDetailPane().isEmpty()){
            showFragment(EmptyFragment.newInstance(
                    this,
                    passwordAuditMasterFragment.getCurrentTab().getEmptyView(), false),
                    EmptyFragment.TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyDataSetChanged();
    }

    @Override
    public void onInternetSyncComplete(boolean success) {
        super.onInternetSyncComplete(success);
        notifyDataSetChanged();
    }

    @Override
    public void onInternetSyncCancelled() {
        super.onInternetSyncCancelled();
        notifyDataSetChanged();
    }

    @Override
    public void onTabChanged(Tab tab) {
        updateDetailPaneEmptyView();
    }

    private void updateDetailPaneEmptyView(){
        // Single-pane mode has no detail placeholder to update.
        if(!isDualPane()){
            return;
        }

        EmptyFragment emptyFragment = (EmptyFragment) getSupportFragmentManager().findFragmentByTag(EmptyFragment.TAG);
        // Only an existing placeholder is updated; none is created here.
        if(emptyFragment != null) {
            emptyFragment.setEmptyView(
                    this,
                    passwordAuditMasterFragment.getCurrentTab().getEmptyView(), false);
        }
    }

    private void notifyDataSetChanged() {
        passwordAuditMasterFragment.notifyDataSetChanged();
    }

    private void handleOpenNodeEvent(VaultSharedActivityViewEvent.OpenVaultNode event) {
        // Builds view-record parameters from the node's uid and hands them to the shared record
        // launcher.
        ActivityUtil.launchRecordDetail(this, new DetailLogicParams.ViewRecordParams(event.getNode().getUid()), true);
    }

}
