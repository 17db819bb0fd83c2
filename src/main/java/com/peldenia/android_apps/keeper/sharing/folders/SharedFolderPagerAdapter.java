/*
 * Supplies the two tabs of a shared folder view: records at position 0 and users at position 1.
 * Both are created for the same folder uid, and only the records tab gets the search text.
 * instantiateItem keeps whichever fragment the pager actually attaches. That lets reloadFragments
 * and getFragmentAt reach live fragments even when they were restored from saved state rather than
 * built by getItem.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;

public class SharedFolderPagerAdapter extends FragmentStatePagerAdapter {

    public static final int USERS_TAB = 1;
    public static final int RECORDS_TAB = 0;
    public static final int TOTAL_TABS = 2;

    /**
     * String resource ids, resolved through the context only when a title is requested.
     */
    private static final int RECORDS_TAB_LABEL = R.string.sf_records;
    private static final int USERS_TAB_LABEL = R.string.sf_users_tab;

    private Context mContext;
    /**
     * Null until the pager instantiates the matching position, so callers must handle a null tab.
     */
    private SharedFolderUsersFragment mUserFragment;
    private SharedFolderRecordsFragment mRecordFragment;

    private String mFolderId;
    private String search;

    public SharedFolderPagerAdapter(Context context, FragmentManager fm, String folderId, String search) {
        super(fm);
        mContext = context;
        mFolderId = folderId;
        this.search = search;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case RECORDS_TAB:
                return SharedFolderRecordsFragment.newInstance(mFolderId, search);
            case USERS_TAB:
                return SharedFolderUsersFragment.newInstance(mFolderId);
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The superclass may return an existing or restored fragment without calling getItem. That
        // is why the references are kept here and not in getItem.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case RECORDS_TAB:
                mRecordFragment = (SharedFolderRecordsFragment) fragment; break;
            case USERS_TAB:
                mUserFragment = (SharedFolderUsersFragment) fragment; break;
        }
        return fragment;
    }

    public SharedFolderUsersFragment getUserTabFragment() {
        return mUserFragment;
    }

    public SharedFolderRecordsFragment getRecordTabFragment() {
        return mRecordFragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, so the pager only asks for positions 0 and 1.
        return TOTAL_TABS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case RECORDS_TAB:
                return mContext.getString(RECORDS_TAB_LABEL);
            case USERS_TAB:
                return mContext.getString(USERS_TAB_LABEL);
            default:
                return null;
        }
    }

    /**
     * Reloads each tab that has been instantiated and skips a tab not yet created.
     */
    public void reloadFragments() {
        if (getUserTabFragment() != null) {
            getUserTabFragment().reload();
        }

        if (getRecordTabFragment() != null) {
            getRecordTabFragment().reload();
        }
    }

    public BaseFragment getFragmentAt(int position) {
        switch (position) {
            case RECORDS_TAB:
                return getRecordTabFragment();
            case USERS_TAB:
                return getUserTabFragment();
            default:
                return null;
        }
    }
}
