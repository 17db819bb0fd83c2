/*
 * Pager adapter that builds each page as a ResultsTabFragment from the superclass's page info for
 * one of the RecordListType values given to it. search, refreshAll and clearResults broadcast to
 * each page for which hasFragment is true, so pages not yet created are skipped.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ResultsPagerAdapter extends TabPagerAdapter {
    static final String TAG = "zt";

    public ResultsPagerAdapter(FragmentManager fragmentManager, RecordListType[] recordListType) {
        super(fragmentManager, recordListType);
    }

    @Override
    public Fragment getItem(int position) {
        return ResultsTabFragment.newInstance(this.getPageInfo(position));
    }

    public ResultsTabFragment getResultsFragment(int position) {
        Fragment frag = super.getFragment(position);
        // Null passes through, so a page with no fragment yields null. Any other fragment type
        // throws.
        if (!(frag instanceof ResultsTabFragment) && frag != null) {
            throw new IllegalArgumentException("Tab fragments must be type ResultsTabFragment");
        } else {
            return (ResultsTabFragment)frag;
        }
    }

    public void search(String text) {
        for(int i = 0; i < this.getCount(); ++i) {
            if (this.hasFragment(i)) {
                this.getResultsFragment(i).filter2(text);
            }
        }

    }

    public void refreshAll() {
        for(int i = 0; i < this.getCount(); ++i) {
            if (this.hasFragment(i)) {
                // onNavigateUp on a tab reloads its records.
                this.getResultsFragment(i).onNavigateUp();
            }
        }

    }

    public void clearResults() {
        for(int i = 0; i < this.getCount(); ++i) {
            if (this.hasFragment(i)) {
                this.getResultsFragment(i).clearResults();
            }
        }

    }

    @Override
    public Fragment getFragment(int position) {
        // Routes the superclass lookup through the type check above.
        return this.getResultsFragment(position);
    }
}
