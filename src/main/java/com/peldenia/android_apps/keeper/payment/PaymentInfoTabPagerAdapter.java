/*
 * Supplies the pages of a tabbed payment-info screen, and every page is built from the same
 * FullProfile. The Tabs enum drives the adapter: a constant's ordinal is its page position, the
 * number of constants is the page count, and its string resource is the page title.
 */
package com.peldenia.android_apps.keeper.payment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;

class PaymentInfoTabPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private FullProfile profileAndName;

    PaymentInfoTabPagerAdapter(FragmentManager fm,
                               FullProfile profileAndName,
                               Context context) {
        // With this behaviour only the page that is on screen reaches the resumed state, and
        // neighbouring pages stop at started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.profileAndName = profileAndName;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;

        // Position indexes Tabs.values(), so 0 gives INFO and its detail fragment and 1 gives
        // CARDS and its card list. A constant without a case here would leave fragment null.
        switch (Tabs.values()[position]) {
            case INFO:
                fragment = PersonalInfoDetailFragment.newInstance(profileAndName);
                break;
            case CARDS:
                fragment = PaymentCardListFragment.newInstance(profileAndName);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return Tabs.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the tab's string resource through the stored context, so that context must
        // still be valid when titles are requested.
        return context.getString(Tabs.values()[position].titleResource);
    }

    /**
     * The order of the constants sets the tab order, and titleResource is a string resource id
     * rather than literal text.
     */
    enum Tabs {
        INFO(R.string.personal_info),
        CARDS(R.string.inapp_upsell_storage_screen_bullet2);

        private int titleResource;

        Tabs(int titleResource) {
            this.titleResource = titleResource;
        }
    }
}
