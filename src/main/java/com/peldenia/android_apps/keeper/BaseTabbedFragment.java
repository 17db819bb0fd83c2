/*
 * Base for screens that show a ViewPager of tabs with a TabLayout strip above it. onCreateView
 * inflates the layout, binds both views, attaches the subclass's adapter and links the strip to
 * the pager. Page selections go to the hosting context when it implements TabbedFragmentListener.
 * Tabs are enabled in onResume and disabled in onStop, on whichever dual-pane side hosts the
 * fragment, or through the app bar shadow in single-pane mode.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.google.android.material.tabs.TabLayout;

public abstract class BaseTabbedFragment extends BaseFragment {
    public static final String TAG = PasswordAuditMasterFragment.class.getSimpleName();

    @BindView(R.id.tab_pager) protected ViewPager viewPager;
    @BindView(R.id.tab_bar_fragment) protected TabLayout tabLayout;

    private TabbedFragmentListener listener;
    private Unbinder unbinder;

    public interface TabbedFragmentListener{
        void onTabChanged(Tab tab);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is optional; without it tab changes are simply not reported.
        if(context instanceof TabbedFragmentListener){
            listener = (TabbedFragmentListener)context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabbed, container, false);
        // Binding must come before the setup calls, which dereference viewPager and tabLayout; the
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // getAdapter must already return the subclass's adapter here, so the adapter has to be
        // built before the view is created, for example in onCreate.
        setupViewPager();
        // Runs after the pager has its adapter, since the strip takes its tabs and titles from
        // that adapter.
        setupTabLayout();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        enableTabs(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        enableTabs(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void enableTabs(boolean enabled) {
        // Single-pane mode shows the app bar shadow exactly when tabs are disabled.
        if (getBaseFragmentActivity().isDualPane()) {
            if (isDetailPaneView()) {
                getBaseFragmentActivity().getDualPane().enableDetailPaneTabs(enabled);
            } else {
                getBaseFragmentActivity().getDualPane().enableMasterPaneTabs(enabled);
            }
        } else {
            getBaseFragmentActivity().showAppBarLayoutShadow(!enabled);
        }
    }

    protected void setupViewPager(){
        viewPager.setAdapter(getAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                onTabChanged(getAdapter().getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    protected void setupTabLayout(){
        tabLayout.setTabTextColors(ActivityCompat.getColorStateList(getContext(), R.color.tab_text_color));
        tabLayout.setupWithViewPager(viewPager);
    }

    protected void onTabChanged(Tab tab){
        if(listener != null) {
            listener.onTabChanged(tab);
        }
    }

    protected abstract BaseFragmentPagerAdapter getAdapter();

    public Fragment getCurrentFragment() {
        // Returns null while the current page has no live fragment in the adapter.
        return getAdapter().getFragmentAt(getViewPager().getCurrentItem());
    }

    Tab getCurrentTab(){
        if(getAdapter() != null && getViewPager() != null) {
            return getAdapter().getTabAt(getViewPager().getCurrentItem());
        }else{
            return null;
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }
}
