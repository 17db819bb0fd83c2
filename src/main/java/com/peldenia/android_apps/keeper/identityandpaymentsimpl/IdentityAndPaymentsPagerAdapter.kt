/*
 * Supplies ViewPager2 with one fragment per Tab entry. The page count is the number of Tab values.
 * FragmentStateAdapter creates the page fragments and saves their state.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.card.PaymentCardListFragment
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.PersonalInfoDetailFragment

class IdentityAndPaymentsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return Tab.values().size
    }

    override fun createFragment(position: Int): Fragment {
        // The when has no else branch, so a new Tab value will not compile until it is mapped
        // here.
        return when(Tab[position]) {
            Tab.PERSONAL_INFO -> PersonalInfoDetailFragment.newInstance()
            Tab.PAYMENT_CARDS -> PaymentCardListFragment.newInstance()
        }
    }
}
