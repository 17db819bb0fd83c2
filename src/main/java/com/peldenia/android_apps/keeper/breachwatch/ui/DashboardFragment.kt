/*
 * Hosts the BreachWatch dashboard as a two-tab pager, "scan results" and "resolved history", with
 * a logo as the title. It shares BreachWatchSharedViewModel with the rest of the activity. Page
 * selections are written to pageChanged. Each non-null scanReport refreshes the navigation drawer.
 * The binding is inflated in onCreateView, used by setupTabs in onViewCreated and cleared in
 * onDestroyView.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModelFactory
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.layout.databinding.FragmentTabsBinding
import com.google.android.material.tabs.TabLayoutMediator

class DashboardFragment : BaseFragment() {

    private var _binding: FragmentTabsBinding? = null
    private val binding get() = _binding!!

    private lateinit var sharedViewModel: BreachWatchSharedViewModel

    /**
     * Delegates creation to BreachWatchSharedViewModelFactory, passing the activity.
     */
    private fun getSharedViewModel(activity: FragmentActivity) =
            BreachWatchSharedViewModelFactory.getBreachWatchSharedViewModel(activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.drawable.breach_watch_logo_white_159x25dp)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        sharedViewModel = getSharedViewModel(requireActivity())
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. Null
        // reports are ignored, and any non-null report redraws the drawer.
        sharedViewModel.scanReport.observe(viewLifecycleOwner) {
            if (it != null) {
                baseFragmentActivity?.navigationDrawer?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTabsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupTabs reads the binding, so it must run after onCreateView has inflated it.
        setupTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupTabs() {
        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout

        val adapter = DashboardPagerAdapter(this)
        viewPager.adapter = adapter

        // report the selected page to the shared view model
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Reads the lateinit sharedViewModel, which is assigned only in onActivityCreated.
            override fun onPageSelected(position: Int) {
                // The position is the zero-based page index, for example 1 when "resolved history"
                // is shown.
                sharedViewModel.pageChanged.value = position
            }
        })

        // Only positions 0 and 1 get labels, and any other position throws.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            when(position) {
                0 -> tab.text = getString(R.string.scan_results)
                1 -> tab.text = getString(R.string.resolved_history)
                else -> throw IllegalStateException("Invalid position: $position")
            }
        }.attach()
    }

    companion object {
        /**
         * JvmField exposes TAG to Java as a plain static field, with the value
         * "DashboardFragment".
         */
        @JvmField
        val TAG: String = DashboardFragment::class.java.simpleName

        /**
         * JvmStatic lets Java call DashboardFragment.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance() = DashboardFragment()
    }

}
