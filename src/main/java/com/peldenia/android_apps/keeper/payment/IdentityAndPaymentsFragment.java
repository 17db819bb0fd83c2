/*
 * Hosts a tabbed ViewPager of identity and payment pages built from the FullProfile argument, with
 * a TabLayout kept in step with the pager. Page changes are reported to the host activity when it
 * implements PageChangeListener. The app bar shadow is hidden from onResume until onStop. The
 * start page comes from setTabPosition, which must be called before the view is created.
 */
package com.peldenia.android_apps.keeper.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.google.android.material.tabs.TabLayout;

public class IdentityAndPaymentsFragment extends BaseFragment {
    public static final String TAG = IdentityAndPaymentsFragment.class.getSimpleName();
    /**
     * Package-visible so that code elsewhere in this package can use the same argument key.
     */
    static final String EXTRA_PROFILE = "profile";

    @BindView(R.id.tab_pager_payment_info) ViewPager viewPager;

    private FullProfile profileAndName;
    private PageChangeListener listener;
    /**
     * Read only in onCreateView; it defaults to 0, the first page.
     */
    private int tabPosition;
    private Unbinder unbinder;

    public static IdentityAndPaymentsFragment newInstance(FullProfile profileAndName) {
        Bundle argsBundle = new Bundle();

        argsBundle.putSerializable(EXTRA_PROFILE, profileAndName);

        IdentityAndPaymentsFragment identityAndPaymentsFragment = new IdentityAndPaymentsFragment();
        identityAndPaymentsFragment.setArguments(argsBundle);

        return identityAndPaymentsFragment;
    }

    /**
     * Only stores the value; calling this after the view exists does not move the pager.
     */
    void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PageChangeListener) {
            listener = (PageChangeListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        profileAndName = (FullProfile) getArguments().getSerializable(EXTRA_PROFILE);
        setTitle(getString(R.string.identity_and_payments_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_info_detail_fragment_new, container, false);
        // The Unbinder is kept so the bindings are released when the view is destroyed.
        unbinder = ButterKnife.bind(this, rootView);

        // The adapter must be attached first, because setupWithViewPager builds the tabs from the
        // pager's adapter and setCurrentItem needs pages to select.
        setupViewPager();
        setupTabs(rootView);
        setPageSelected(tabPosition);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden on resume and restored on stop rather than on pause, so the shadow stays hidden
        // while the fragment is only paused.
        removeAppBarShadow();
    }

    @Override
    public void onStop() {
        super.onStop();
        restoreAppBarShadow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder keeps a repeated onDestroyView from calling unbind() a second time,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void setupTabs(View view) {
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tab_bar_fragment);
        tabs.setTabTextColors(ActivityCompat.getColorStateList(getContext(), R.color.tab_text_color));
        tabs.setupWithViewPager(viewPager);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // Fixed mode with fill gravity spreads the tabs evenly across the bar instead of letting
        // them scroll.
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    private void setupViewPager() {
        PaymentInfoTabPagerAdapter adapter = new PaymentInfoTabPagerAdapter(getChildFragmentManager(), profileAndName, getContext());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // No report is made when the host does not implement PageChangeListener.
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private void setPageSelected(int position) {
        // Guards calls made when no view has been bound.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    private void removeAppBarShadow() {
        getBaseFragmentActivity().showAppBarLayoutShadow(false);
    }

    private void restoreAppBarShadow() {
        getBaseFragmentActivity().showAppBarLayoutShadow(true);
    }

    interface PageChangeListener {
        void onPageSelected(int currentPageIndex);
    }
}
