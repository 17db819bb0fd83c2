/*
 * Screen shown while the app waits for an administrator to approve the device. It starts the view
 * model's timeout countdown when the fragment is created. It binds both the screen's own view
 * model and the shared view model into the layout, then observes view events. When the timeout
 * event arrives, it hands it to the shared view model. The countdown starts before any view exists
 * and observation starts later. Even so, a timeout that fires in between isn't lost, because
 * LiveData gives a new observer its latest value.
 */
package com.peldenia.android_apps.keeper.deviceapproval.admin.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentAdminApprovalPendingBinding
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalActivityViewModels
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels

class AdminApprovalPendingFragment : Fragment() {

    private val sharedViewModel: DeviceApprovalSharedViewModel by deviceApprovalActivityViewModels()
    private val viewModel: AdminApprovalPendingViewModel by deviceApprovalViewModels()

    companion object {
        val TAG = "AdminApprovalPendingFragment"

        fun newInstance(): AdminApprovalPendingFragment {
            return AdminApprovalPendingFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting here rather than in onCreateView keeps view recreation from restarting the
        // countdown. The view model also ignores the call while a timer is still active.
        viewModel.startApprovalPendingTimeoutTimer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val binding = FragmentAdminApprovalPendingBinding.inflate(inflater, container, false).apply {
            viewModel = this@AdminApprovalPendingFragment.viewModel
            sharedViewModel = this@AdminApprovalPendingFragment.sharedViewModel
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViewModel()
    }

    private fun setupViewModel() {
        // viewLifecycleOwner removes the observer when the view is destroyed. This stops observers
        // from piling up if the view is recreated while the fragment lives on.
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    private val viewEventObserver = ViewEventObserver<AdminApprovalPendingViewEvent> { state ->
        state ?: return@ViewEventObserver
        when (state) {
            AdminApprovalPendingViewEvent.ApprovalPendingTimeout -> {
                // The shared view model decides what follows a timeout.
                sharedViewModel.deviceApprovalTimedOut()
            }
        }
    }
}
