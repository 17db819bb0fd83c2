package com.peldenia.android_apps.keeper.breachwatch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.databinding.FragmentResolvedHistoryBinding
import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.view.ProgressBarHelper
import com.peldenia.android_apps.keeper.util.ActivityUtil

/**
 * Second page of the dashboard (see DashboardPagerAdapter): the records whose breached password was
 * changed or ignored, loaded by ResolvedHistoryViewModel. A tap opens the record.
 */
class ResolvedHistoryFragment : BaseFragment() {

    private var _binding: FragmentResolvedHistoryBinding? = null
    private val binding get() = _binding!!

    /** Also set by ResolvedHistoryFragment_ViewBinding. */
    @JvmField
    var progressBar: ProgressBar? = null
    private var progressBarHelper: ProgressBarHelper? = null
    private var adapter: ScanResultsRecyclerAdapter? = null

    private val viewModel: ResolvedHistoryViewModel by viewModels {
        viewModelFactory { initializer { ResolvedHistoryViewModel(ScanResultsLoader(BreachWatchDataManagerUtil())) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentResolvedHistoryBinding.inflate(inflater, container, false)
        val list = binding.resolvedHistory.list
        progressBar = binding.resolvedHistory.progressBar
        progressBarHelper = ProgressBarHelper(binding.resolvedHistory.progressBar)
        adapter = ScanResultsRecyclerAdapter(requireActivity(), ::onRowClick, RecordSearchDelegate.newInstance(requireContext()))
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.isLoadingScanResults().observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let { progressBarHelper?.showProgressBar(it) }
        }
        // Only resolved results are listed, so the section headers are left out.
        viewModel.getScanResults().observe(viewLifecycleOwner) { scanResults ->
            scanResults?.let { adapter?.setScanResults(it, false) }
        }
        viewModel.loadScanResults()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressBarHelper = null
        progressBar = null
        adapter = null
        _binding = null
    }

    private fun onRowClick(scanResult: ScanResult, longClick: Boolean, position: Int) {
        val uid = scanResult.record.uid ?: return
        ActivityUtil.launchRecordDetail(baseFragmentActivity, DetailLogicParams.ViewRecordParams(uid))
    }
}
