/*
 * Pager adapter over a fixed array of record list types, one tab per entry, that keeps a
 * position-to-fragment map of the pages currently instantiated so callers can reach them.
 * Subclasses supply the fragments through getItem.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.peldenia.android_apps.keeper.KeeperApp;

public abstract class TabPagerAdapter extends FragmentPagerAdapter {

  public static final String TAG = "tf";
  private SparseArray<Fragment> fragments;
  private RecordListType[] pages;

  public TabPagerAdapter(FragmentManager fm, RecordListType[] pages) {
    super(fm);
    fragments = new SparseArray<>();
    this.pages = pages;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    // The superclass may return a fragment restored by the FragmentManager instead of calling
    // getItem; recording the result here covers both cases.
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    fragments.put(position, fragment);
    return fragment;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // The map only holds fragments that are currently attached, so hasFragment turns false once a
    // page is destroyed.
    fragments.remove(position);
    super.destroyItem(container, position, object);
  }

  @Override public CharSequence getPageTitle(int position) {
    return pages[position].getTitle(KeeperApp.getAppContext());
  }

  @Override public int getCount() {
    return pages.length;
  }

  public RecordListType getPageInfo(int position) {
    // An out-of-range position yields null here, whereas getPageTitle indexes the array directly
    // and throws.
    if (position >= 0 && position < pages.length) {
      return pages[position];
    }
    return null;
  }

  public Fragment getFragment(int position) {
    return fragments.get(position);
  }

  public boolean hasFragment(int position) {
    return fragments.get(position) != null;
  }
}
