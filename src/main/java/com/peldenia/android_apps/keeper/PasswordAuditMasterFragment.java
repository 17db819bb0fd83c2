/*
 * Tabbed master fragment for the security audit. It builds its pager adapter from the audit tab
 * set in onCreate, so the adapter exists before the base class attaches it in onCreateView. Tabs
 * are laid out fixed and stretched to fill the strip, and a data refresh reloads the vault view
 * model shared with the activity.
 */
package com.peldenia.android_apps.keeper;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.vault.VaultSharedViewModelFactory;
import com.google.android.material.tabs.TabLayout;

public class PasswordAuditMasterFragment extends BaseTabbedFragment {

    public static final String TAG = PasswordAuditMasterFragment.class.getSimpleName();

    private PasswordAuditPagerAdapter pagerAdapter;

    public PasswordAuditMasterFragment() {
    }

    public static PasswordAuditMasterFragment newInstance() {
        PasswordAuditMasterFragment fragment = new PasswordAuditMasterFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.sidebar_shortcut_security_audit));
        pagerAdapter = new PasswordAuditPagerAdapter(
                getChildFragmentManager(),
                Tab.getPasswordAuditTabs(),
                requireContext());
    }

    @Override
    protected PasswordAuditPagerAdapter getAdapter(){
        return pagerAdapter;
    }

    @Override
    protected void setupTabLayout(){
        super.setupTabLayout();
        getTabLayout().setTabMode(TabLayout.MODE_FIXED);
        getTabLayout().setTabGravity(TabLayout.GRAVITY_FILL);
    }

    @Override
    public void notifyDataSetChanged() {
        FragmentActivity activity = getActivity();
        // Before attachment or after detaching there is no activity to scope the view model, so
        // the refresh is skipped.
        if (activity == null) return;
        VaultSharedViewModelFactory.getVaultSharedViewModel(activity).reloadVault();
    }

}
