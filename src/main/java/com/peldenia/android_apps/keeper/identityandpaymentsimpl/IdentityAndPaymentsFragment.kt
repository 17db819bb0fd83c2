/*
 * Hosts a ViewPager2 with one page per Tab, kept in step with a TabLayout whose tab titles come
 * from each Tab's titleResource. Page selections go to the host context when it implements
 * PageChangeListener. A caller may set updatedTabPosition before the view exists. setupTabs then
 * jumps to that page once and resets the value to -1. The binding lives only from onCreateView to
 * onDestroyView.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.layout.databinding.FragmentTabsBinding
import com.google.android.material.tabs.TabLayoutMediator

class IdentityAndPaymentsFragment : BaseFragment() {

    interface PageChangeListener {
        fun onPageSelected(position: Int)
    }

    companion object {
        val TAG: String = IdentityAndPaymentsFragment::class.java.simpleName

        fun newInstance() = IdentityAndPaymentsFragment()
    }

    private var _binding: FragmentTabsBinding? = null
    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    /**
     * Stays null when the host context does not implement PageChangeListener. In that case page
     * selections are not reported to anyone.
     */
    private var listener: PageChangeListener? = null
    /**
     * Page to open on the next setupTabs. Negative values, including the default -1, leave the
     * pager on its first page.
     */
    var updatedTabPosition =  -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PageChangeListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.identity_and_payments_title))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTabs()
    }

    private val viewPagerPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            listener?.onPageSelected(position)
        }
    }

    private fun setupTabs() {
        val viewPager = binding.viewPager
        viewPager.adapter = IdentityAndPaymentsPagerAdapter(this)
        viewPager.registerOnPageChangeCallback(viewPagerPageChangeCallback)
        // The position is reset right after use, so a recreated view returns to the first page
        // unless the value is set again.
        updateTabPosition(updatedTabPosition)
        updatedTabPosition = -1
        // Tab[position] indexes the same Tab entries as the pager adapter, so each title matches
        // its page.
        TabLayoutMediator(binding.tabLayout, viewPager) { tab, position ->
            tab.text = getString(Tab[position].titleResource)
        }.attach()
    }

    private fun updateTabPosition(tabPosition: Int) {
        if(tabPosition < 0) {
            return
        }

        val viewPager = binding.viewPager
        // Posted so the switch runs later on the UI thread, after setup finishes. The false
        // argument skips the scroll animation.
        viewPager.post {
            viewPager.setCurrentItem(tabPosition, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view. Any binding access after this point fails the
        // non-null assertion.
        _binding = null
    }
}
