/*
 * Shows the pending push-approval screen and hands its timeout to the view model shared across the
 * activity. onCreate starts the timer in the fragment's own view model. When the timer expires,
 * that view model emits ApprovalPendingTimeout, and the observer forwards it to
 * sharedViewModel.deviceApprovalTimedOut(). The layout binding receives both view models. The
 * event observer is bound to the view lifecycle, so LiveData removes it when the view is
 * destroyed.
 */
package com.peldenia.android_apps.keeper.deviceapproval.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentKeeperPushApprovalPendingBinding
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalActivityViewModels
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels

class KeeperPushApprovalPendingFragment : Fragment() {
    companion object {
        val TAG: String = KeeperPushApprovalPendingFragment::class.java.simpleName

        fun newInstance(): KeeperPushApprovalPendingFragment {
            return KeeperPushApprovalPendingFragment()
        }
    }

    private val sharedViewModel: DeviceApprovalSharedViewModel by deviceApprovalActivityViewModels()

    private val viewModel: KeeperPushApprovalPendingViewModel by deviceApprovalViewModels()

    private val viewEventObserver = ViewEventObserver<KeeperPushApprovalPendingViewEvent> {
        when (it) {
            KeeperPushApprovalPendingViewEvent.ApprovalPendingTimeout -> sharedViewModel.deviceApprovalTimedOut()
            // A null payload is ignored, and the shared view model is not notified.
            null -> return@ViewEventObserver
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is recreated, onCreate runs again, but the view model does not restart
        // a timer that is still active.
        viewModel.startApprovalPendingTimeoutTimer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentKeeperPushApprovalPendingBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.sharedViewModel = sharedViewModel
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViewModel()
    }

    private fun setupViewModel() {
        // Observing with viewLifecycleOwner ties delivery to the current view. LiveData keeps its
        // last value, so a timeout set while no view exists reaches the next view that observes.
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }
}
