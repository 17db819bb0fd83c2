/*
 * Static helpers that install the app's toolbar as the support action bar and switch its custom
 * header between a plain state and an alert state. setupActionBar runs first to install the
 * toolbar. setupTitleHeaderWithAlerts then picks the header from login status, the emergency-check
 * warning flag and network state, and delegates to setTitleHeaderNoAlerts or setAlertTitleHeader.
 * The header states toggle the nav_title_on and nav_title_off views of the action bar's custom
 * view. The title helpers write either to a custom nav_title text view or to the toolbar's own
 * title.
 */
package com.peldenia.android_apps.keeper.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;

public class BaseActivityUtil {
    private static final String TAG = BaseActivityUtil.class.getSimpleName();

    /**
     * Base configuration for the application action bar.
     *
     * @param activity      Current activity passed in from a subclass
     * @param homeUpEnabled boolean to enable the back button
     */
    public static void setupActionBar(AppCompatActivity activity, boolean homeUpEnabled) {
        // Layouts without an appbar toolbar are left untouched.
        Toolbar toolbar = activity.findViewById(R.id.appbar);

        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar == null) {
                return;
            }

            // Shows only the custom view and hides the built-in title, so titles go through
            // nav_title; the home button uses the app's back arrow.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayHomeAsUpEnabled(homeUpEnabled);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_back);
        }
    }

    public static void setupTitleHeaderWithAlerts(final String title, ActionBar actionBar, final Activity activity) {
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(true);

            // Logged-out users always get the plain header, whatever the alert state.
            if (!LoginStatus.INSTANCE.isLoggedIn()) {
                actionBar.setLogo(R.mipmap.ic_launcher);

                if (actionBar.getCustomView() != null) {
                    actionBar.getCustomView().findViewById(R.id.nav_title_on).setVisibility(View.VISIBLE);
                    actionBar.getCustomView().findViewById(R.id.nav_title_off).setVisibility(View.GONE);
                }
            } else if (!Global.emergencyCheck.isShowTitleWarning() || !new NetworkStatus(activity).isOnline()) {
                setTitleHeaderNoAlerts(title, actionBar);
            } else {
                setAlertTitleHeader(actionBar, activity);
            }
        }
    }

    public static void setTitleHeaderNoAlerts(String title, ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setLogo(R.mipmap.ic_launcher);

            if (actionBar.getCustomView() != null) {
                actionBar.getCustomView().findViewById(R.id.nav_title_on).setVisibility(View.VISIBLE);
                actionBar.getCustomView().findViewById(R.id.nav_title_off).setVisibility(View.GONE);
                // the alert button does nothing when there are no alerts
                actionBar.getCustomView().findViewById(R.id.nav_title_off_button).setOnClickListener(v -> { });
            }
        }
    }

    private static void setAlertTitleHeader(ActionBar actionBar, final Activity activity) {
        if (actionBar != null && actionBar.getCustomView() != null) {
            actionBar.getCustomView().findViewById(R.id.nav_title_on).setVisibility(View.GONE);
            actionBar.getCustomView().findViewById(R.id.nav_title_off).setVisibility(View.VISIBLE);
            // Tapping the alert button logs an analytics session for the alert purchase id and
            // starts the payment flow with that id.
            actionBar
                    .getCustomView()
                    .findViewById(R.id.nav_title_off_button)
                    .setOnClickListener(v -> {
                        AppInitiatedPurchase.Id id = AppInitiatedPurchase.Id.alert;
                        AppInitiatedPurchase.automateAnalyticsSession(activity, id);
                        PaymentHelper helper = new PaymentHelper(activity, 1, id);
                        helper.launchPayment();
                    });

            // The alert view takes the title's place, so the text title is hidden.
            hideActionBarTitle(activity);
        }
    }

    public static void setActionBarTitle(Activity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.appbar);
        if (toolbar != null) {
            TextView actionBarTitle = toolbar.findViewById(R.id.nav_title);
            // Falls back to the toolbar's built-in title when the layout has no nav_title view.
            if (actionBarTitle != null) {
                actionBarTitle.setText(title);
                actionBarTitle.setVisibility(View.VISIBLE);
            } else {
                toolbar.setTitle(title);
            }
        }
    }

    private static void hideActionBarTitle(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.appbar);
        if (toolbar != null) {
            TextView actionBarTitle = toolbar.findViewById(R.id.nav_title);
            if (actionBarTitle != null) {
                actionBarTitle.setVisibility(View.GONE);
            } else {
                // Clearing the built-in title is the fallback way of hiding it.
                toolbar.setTitle("");
            }
        }
    }
}
