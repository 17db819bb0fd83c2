/*
 * Pager adapter for the audit tabs: each page is a VaultFragment showing the root folder with that
 * page's Tab, and live pages are returned typed as VaultFragment.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peldenia.android_apps.keeper.common.vault.FolderParams;
import com.peldenia.android_apps.keeper.vault.presentation.VaultFragmentParams;

public class PasswordAuditPagerAdapter extends BaseFragmentPagerAdapter {

    static final String TAG = PasswordAuditPagerAdapter.class.getSimpleName();

    public PasswordAuditPagerAdapter(@NonNull FragmentManager fm, @NonNull Tab[] tabs, @NonNull Context context) {
        super(fm, tabs, context);
    }

    @Override
    public Fragment getItem(int position) {
        // getTabAt gives null for a position outside the tab array.
        return VaultFragment.newInstance(
                new VaultFragmentParams(
                        FolderParams.RootFolderParams.INSTANCE,
                        null,
                        getTabAt(position)));
    }

    @Nullable
    @Override
    public VaultFragment getFragmentAt(int position) {
        Fragment fragment = super.getFragmentAt(position);

        // A missing page yields null; a live page of any other type throws, so every page this
        // adapter creates must stay a VaultFragment.
        if(!(fragment instanceof VaultFragment) && fragment != null){
            throw new IllegalArgumentException("Tab fragments must be type VaultFragment");
        }
        return (VaultFragment) fragment;
    }

}
