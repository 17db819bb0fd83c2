/*
 * Supplies a ViewPager with one fragment per Tab, taking page count and titles from the Tab array,
 * and keeps a map from position to the fragments currently alive. instantiateItem records each
 * page as the pager creates or restores it, and destroyItem drops it, so getFragmentAt and
 * hasFragmentAt report only live pages. Subclasses supply the fragments through getItem.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = BaseFragmentPagerAdapter.class.getSimpleName();

    protected Context applicationContext;
    private Tab[] tabs;
    /**
     * Holds only pages between instantiateItem and destroyItem; a position never created, or
     * already torn down, maps to null.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(@NonNull FragmentManager fm, @NonNull Tab[] tabs, @NonNull Context context) {
        super(fm);
        this.tabs = tabs;
        // Keeps the application context rather than the one passed in, so titles resolve without
        // holding the caller's activity.
        applicationContext = context.getApplicationContext();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // Indexes the array directly, unlike getTabAt, so pos must lie within 0 to getCount() - 1.
        return tabs[pos].getName(applicationContext);
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    public Tab getTabAt(int position){
        if (position < 0 || position >= tabs.length){
            return null;
        }
        return tabs[position];
    }

    public Fragment getFragmentAt(int position) {
        return registeredFragments.get(position);
    }

    public boolean hasFragmentAt(int position) {
        return registeredFragments.get(position) != null;
    }

}
