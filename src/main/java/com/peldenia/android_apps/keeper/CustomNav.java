/*
 * Builds and manages a custom action-bar header for a BaseFragmentActivity. The constructor
 * inflates a layout, binds its views through ButterKnife and installs the layout as the action
 * bar's custom view. refreshPendingShares shows or hides a pending-shares badge based on the
 * application's pending-share list, and can fire that badge's click action once. showTitle
 * switches between showing the header logo and showing the title text. The activity must be
 * non-null and have a support action bar; otherwise activity stays null and both methods return
 * immediately.
 */
package com.peldenia.android_apps.keeper;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONArray;

import unnamed.PreferenceStore;
import unnamed.DrawableTintUtils;
import unnamed.UiUtils;
import unnamed.PendingSharesClickListener;

public class CustomNav {

    private BaseFragmentActivity activity;
    /**
     * When true, the next refresh that finds pending shares fires the badge's click handler, then
     * clears this flag and persists it.
     */
    private boolean showPendingShareDialog;

    @BindView(R.id.navTitle) TextView navTitle;
    @BindView(R.id.headerLogo) TextView encryptionOn;

    @BindView(R.id.navTitleLayout) RelativeLayout navTitleLayout;
    @BindView(R.id.navAlertLayout) RelativeLayout navAlertLayout;

    @BindView(R.id.pendingSharesLayout) LinearLayout pendingSharesLayout;
    @BindView(R.id.pendingSharesText) TextView pendingSharesText;
    @BindView(R.id.pendingSharesIcon) ImageView pendingSharesIcon;

    public static final String TAG = CustomNav.class.getSimpleName();

    public CustomNav(BaseFragmentActivity act) {

        
        // An early return leaves activity and every bound view null, so the other methods then do
        // nothing.
        if (act == null
                || act.getSupportActionBar() == null) {
            return;
        }

        this.activity = act;

        // The font is loaded from the app's assets on each construction and is applied only to the
        // header logo text.
        Typeface ocrastd = Typeface.createFromAsset(activity.getAssets(),"fonts/ocrastd-webfont.ttf");

        // Inflate MY custom header
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(2131624004, null);
        // Fills the @BindView fields from the inflated view; each bound id must exist in that
        // layout, or binding throws.
        ButterKnife.bind(this, view);

        // Set the newly inflated view as the action bar's custom view.
        act.getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

        encryptionOn.setTypeface(ocrastd);

        pendingSharesLayout.setOnClickListener(new PendingSharesClickListener(activity));
    }

    public void refreshPendingShares() {
        if (activity == null) {
            return;
        }
        JSONArray pendingArray = ((KeeperApp) activity.getApplication()).getPendingShares();

        // Badge state is left untouched while the action bar has no custom view installed.
        if(activity.getSupportActionBar() != null
                && activity.getSupportActionBar().getCustomView() != null) {
            // Example: an array with three entries makes the badge visible with the text "3"; a
            // null or empty array hides it and resets the text to "0".
            if (pendingArray != null
                    && pendingArray.length() > 0) {
                pendingSharesLayout.setVisibility(View.VISIBLE);
                pendingSharesText.setText(String.valueOf(pendingArray.length()));
                DrawableTintUtils.tintImageView(activity, pendingSharesIcon);
                DrawableTintUtils.tintTextView(activity, pendingSharesText);

                if (showPendingShareDialog) {
                    // callOnClick runs the PendingSharesClickListener set in the constructor; the
                    // flag is then stored as false, so the automatic open happens only once.
                    pendingSharesLayout.callOnClick();
                    showPendingShareDialog = false;
                    PreferenceStore.putBoolean("show_pending_share_dialog", showPendingShareDialog);
                }
            } else {
                pendingSharesLayout.setVisibility(View.GONE);
                pendingSharesText.setText("0");
            }
        }
    }

    public void showTitle(boolean showTitle) {
        if (activity == null) {
            return;
        }
        UiUtils.setupActionBar(TAG, activity.getSupportActionBar(), activity);

        // Hiding the title leaves navTitleLayout and navAlertLayout as they were; only the showing
        // branch forces the alert layout to GONE and the title layout to VISIBLE.
        if (!showTitle) {
            encryptionOn.setVisibility(View.VISIBLE);
            navTitle.setVisibility(View.GONE);
            navTitle.setText("");
        }
        else {
            encryptionOn.setVisibility(View.GONE);
            navAlertLayout.setVisibility(View.GONE);
            navTitleLayout.setVisibility(View.VISIBLE);
            navTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setShowPendingShareDialog(boolean showPendingShareDialog) {
        this.showPendingShareDialog = showPendingShareDialog;
    }

    public TextView getNavTitle() {
        return navTitle;
    }

    public TextView getEncryptionOn() {
        return encryptionOn;
    }
}
