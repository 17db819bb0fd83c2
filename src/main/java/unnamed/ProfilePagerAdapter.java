/*
 * Serves the two profile pages, person details and payment cards, as pager fragments, each built
 * from the FullProfile given at construction. Page order, count and titles all come from PageTab,
 * and position indexes PageTab.values().
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peldenia.android_apps.keeper.payment.PaymentCardListFragment;
import com.peldenia.android_apps.keeper.payment.PersonalInfoDetailFragment;

public class ProfilePagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private FullProfile profile;

    /**
     * Declaration order is page order. Adding a constant adds a page, but getItem also needs a
     * matching case or it returns null.
     */
    public enum PageTab {
        INFO(R.string.person),
        CARDS(R.string.payment_cards);

        private int titleResId;

        PageTab(int titleResId) {
            this.titleResId = titleResId;
        }
    }

    public ProfilePagerAdapter(FragmentManager fm, FullProfile profile, Context context) {
        super(fm);
        this.context = context;
        this.profile = profile;
    }

    @Override
    public Fragment getItem(int position) {
        ToolbarFragment fragment = null;

        // A position outside 0..1 throws ArrayIndexOutOfBoundsException.
        switch (PageTab.values()[position]) {
            case INFO:
                fragment = PersonalInfoDetailFragment.newInstance(profile);
                break;
            case CARDS:
                fragment = PaymentCardListFragment.newInstance(profile);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PageTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(PageTab.values()[position].titleResId);
    }
}
