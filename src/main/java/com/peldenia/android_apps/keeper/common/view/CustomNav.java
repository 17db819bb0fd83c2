/*
 * Installs the custom_nav layout as the custom view of an activity's action bar and drives its
 * title, encryption label and pending-share badge. The constructor binds only when the activity
 * has a support action bar; otherwise activity stays null and both update methods return without
 * touching any view. checkForPendingShares reads the pending list from the data cache to set the
 * badge. When the flag set through setShowPendingShareDialog is on, it also clicks the badge,
 * once.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.common.BaseActivityUtil;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.PendingShareListener;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.R2;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.cache.DataCache;

import org.json.JSONArray;

public class CustomNav {
    public static final String TAG = "CustomNav";
    private BaseFragmentActivity activity;
    /**
     * When true, the next check that finds pending shares clicks the badge, then clears this flag
     * and the stored setting.
     */
    private boolean showPendingShareDialog;
    
    @BindView(R2.id.nav_title) TextView navTitle;
    @BindView(R2.id.nav_title_on_text) TextView encryptionOn;
    @BindView(R2.id.nav_title_on) RelativeLayout navTitleLayout;
    @BindView(R2.id.nav_title_off) RelativeLayout navAlertLayout;
    @BindView(R2.id.share_pending_notification) TextView pendingShares;

    public CustomNav(BaseFragmentActivity activity) {
        // activity is assigned only here, so when there is no action bar every view field stays
        // unbound, and the activity null checks elsewhere keep the code away from them.
        if (activity != null && activity.getSupportActionBar() != null) {
            this.activity = activity;
            Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/ocrastd-webfont.ttf");
            View customNav = activity.getLayoutInflater().inflate(R.layout.custom_nav, null);
            // Binding must come before the typeface and listener calls, which use the fields it
            // fills.
            ButterKnife.bind(this, customNav);
            activity.getSupportActionBar().setCustomView(customNav, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
            encryptionOn.setTypeface(font);
            pendingShares.setOnClickListener(new PendingShareListener(activity));
        }
    }

    private JSONArray getPendingShares() {
        JSONArray pending = null;
        DataCache.CacheItem pendingCache = DataCache.Instance.get(DataCache.Key.PendingShares);

        // Returns null both when nothing is cached and when the cached item is not a JSONArray, so
        // callers treat both the same as no pending shares.
        if (pendingCache.isPresent() && pendingCache.getItem() instanceof JSONArray) {
            pending = (JSONArray) pendingCache.getItem();
        }

        return pending;
    }

    public void checkForPendingShares() {
        JSONArray pending = getPendingShares();

        if ((activity != null) && (activity.getSupportActionBar() != null) && (activity.getSupportActionBar().getCustomView() != null)) {
            // For example, three pending entries make the badge visible with the text 3; null or
            // an empty array hides it and resets the text to 0.
            if ((pending != null) && (pending.length() > 0)) {
                pendingShares.setVisibility(View.VISIBLE);
                pendingShares.setText(String.valueOf(pending.length()));
                if (showPendingShareDialog) {
                    pendingShares.callOnClick();
                    // Cleared in memory and in the database, so the automatic click happens only
                    // once.
                    showPendingShareDialog = false;
                    Database.setBooleanSetting("show_pending_share_dialog", false);
                }
            } else {
                pendingShares.setVisibility(View.GONE);
                pendingShares.setText("0");
            }
        }
    }

    public void updateAppBar(boolean addNavTitle) {
        if (activity == null) {
            return;
        }
        // Called first, so the visibility settings below are the last ones applied.
        BaseActivityUtil.setupTitleHeaderWithAlerts(TAG, activity.getSupportActionBar(), activity);
            if (!addNavTitle) {
                encryptionOn.setVisibility(View.VISIBLE);
                navTitle.setVisibility(View.GONE);
                navTitle.setText("");
            } else {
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
