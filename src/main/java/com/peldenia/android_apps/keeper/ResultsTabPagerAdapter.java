/*
 * Supplies one ResultsTabFragment per results tab and passes filter, clear-records and
 * clear-selection calls on to each tab fragment the base adapter currently holds.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ResultsTabPagerAdapter extends BaseFragmentPagerAdapter {
    static final String TAG = "ResultsTabPagerAdapter";

    public ResultsTabPagerAdapter(FragmentManager fm, Tab[] tabs, Context context) {
        super(fm, tabs, context);
    }

    @Override
    public Fragment getItem(int pos) {
        // Creates a fresh fragment for the tab at this position.
        return ResultsTabFragment.newInstance(getTabAt(pos));
    }

    /**
     * Narrows the base lookup: null passes through and any other type throws, so callers get
     * either null or a ResultsTabFragment.
     */
    @Override
    public ResultsTabFragment getFragmentAt(int position) {
        Fragment result = super.getFragmentAt(position);
        if (!(result instanceof ResultsTabFragment) && result != null) {
            throw new IllegalArgumentException("Tab fragments must be type ResultsTabFragment");
        }
        return (ResultsTabFragment) result;
    }

    public void filterAllTabs(String filterQuery) {
        for (int i = 0; i < getCount(); i++) {
            // The hasFragmentAt check skips positions whose tab fragment has not been created, so
            // only existing tabs are filtered.
            if (hasFragmentAt(i)) {
                getFragmentAt(i).filter(filterQuery);
            }
        }
    }

    public void clearAllTabsRecordLists() {
        for (int i = 0; i < getCount(); i++) {
            if (hasFragmentAt(i)) {
                getFragmentAt(i).clearRecords();
            }
        }
    }

    public void clearAllTabsSelection() {
        for (int i = 0; i < getCount(); i++) {
            if (hasFragmentAt(i)) {
                getFragmentAt(i).clearSelection();
            }
        }
    }

}
