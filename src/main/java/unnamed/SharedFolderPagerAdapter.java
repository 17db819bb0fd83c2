/*
 * Supplies the two tabs of a shared-folder screen, records at position 0 and members at position
 * 1, each given a Bundle holding the folder uid when it has no arguments yet. Fragments are
 * remembered as the pager instantiates them. The public methods use those references to tell both
 * tabs the folder is ready, push an updated AccountInfo to them, or detach and reattach them to
 * rebuild their views. Those calls cast each fragment to the activity's callback interfaces, so
 * both tab fragments must implement them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderActivity;

public class SharedFolderPagerAdapter extends FragmentStatePagerAdapter {

  private Context context;
  private Fragment firstFragment;
  private Fragment secondFragment;
  private String sharedFolderUid;
  private boolean needsRebuild = false;
  private FragmentManager fragmentManager;

  public SharedFolderPagerAdapter(Context context, FragmentManager fm, String sharedFolderUid) {
    super(fm);
    fragmentManager = fm;
    this.context = context;
    this.sharedFolderUid = sharedFolderUid;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    switch (position) {
      case 0:
        fragment = SharedFolderRecordsFragment.newInstance();
        break;
      case 1:
        fragment = SharedFolderMembersFragment.newInstance();
        break;
      default:
        fragment = null;
        break;
    }

    // Arguments are set only when absent, so a fragment's existing arguments are kept.
    if (fragment.getArguments() == null) {
      Bundle args = createArguments();
      fragment.setArguments(args);
    }

    return fragment;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass may return a fragment restored from saved state without calling getItem, so
    // references are captured here to cover both new and restored tabs.
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    switch (position) {
      case 0:
        firstFragment = fragment;
        break;
      case 1:
        secondFragment = fragment;
        break;
    }
    return fragment;
  }

  public Fragment getSecondFragment() {
    return secondFragment;
  }

  public Fragment getFirstFragment() {
    return firstFragment;
  }

  private Bundle createArguments() {
    Bundle args = new Bundle();
    args.putString("sharedFolderUid", sharedFolderUid);
    return args;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return context.getString(2131756105);
      case 1:
        return context.getString(2131756117);
      default:
        return null;
    }
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public int getItemPosition(Object object) {
    if (needsRebuild) {
      // POSITION_NONE tells the pager to destroy and recreate the page instead of keeping it.
      return POSITION_NONE;
    } else {
      return super.getItemPosition(object);
    }
  }

  public void refreshTitles() {
    if (getFirstFragment() != null) {
      ((SharedFolderActivity.SharedFolderCallbacks) getFirstFragment()).onFolderReady();
    }
    if (getSecondFragment() != null) {
      ((SharedFolderActivity.SharedFolderCallbacks) getSecondFragment()).onFolderReady();
    }
  }

  public void reattachFragments() {
    try {
      if (getSecondFragment() != null) {
        // Detaching and then attaching in one transaction tears down and recreates the fragment's
        // view, so it redraws from current data.
        fragmentManager.beginTransaction().detach(getSecondFragment())
            .attach(getSecondFragment()).commit();
      }
      if (getFirstFragment() != null) {
        fragmentManager.beginTransaction().detach(getFirstFragment())
            .attach(getFirstFragment()).commit();
      }
    } catch (IllegalStateException e) {
      // the fragment manager's state may already be saved; skip the refresh
    }
  }

  public void applyFolderUpdate(AccountInfo info) {
    // The second tab is updated before the first, and both receive the same AccountInfo.
    if (getSecondFragment() != null) {
        ((SharedFolderActivity.RecordChangeListener) getSecondFragment()).onRecordChanged(info);
    }
    if (getFirstFragment() != null) {
      ((SharedFolderActivity.RecordChangeListener) getFirstFragment()).onRecordChanged(info);
    }
  }

  public Fragment getFragment(int position) {
    switch (position) {
      case 0:
        return getFirstFragment();
      case 1:
        return getSecondFragment();
      default:
        return null;
    }
  }
}
