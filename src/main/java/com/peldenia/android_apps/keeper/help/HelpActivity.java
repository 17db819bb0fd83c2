/*
 * Hosts the help screen. On creation it sets the content layout, shows a HelpFragment and sets up
 * the navigation drawer. It then passes the fragment's license, purchase and feedback callbacks to
 * AppHelper.
 */
package com.peldenia.android_apps.keeper.help;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;

import unnamed.AppHelper;
import unnamed.HelpFragment;

public class HelpActivity extends BaseFragmentActivity implements HelpFragment.HelpItemClickListener {
    /**
     * Computed once from the class name and returned by getActivityTag.
     */
    private static final String TAG = HelpActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558542, 2131558459);
        showFragment(HelpFragment.newInstance(), HelpFragment.TAG);
        setupDrawer((AppCompatActivity) this);
    }

    @Override
    public String getActivityTag() {
        return TAG;
    }

    @Override
    public void onLicenseClick() {
        AppHelper.openLicenseScreen((Activity) this);
    }

    @Override
    public void openPurchaseScreen() {
        // The purchase callback opens the alternate license screen through AppHelper, not a
        // separate purchase screen.
        AppHelper.openLicenseScreenAlt(this);
    }

    @Override
    public void onFeedbackClick() {
        AppHelper.sendFeedbackEmail(this);
    }
}
