/*
 * Shows the outcome of an incoming device approval and closes itself after a delay. The approved
 * flag is passed in the fragment arguments by newInstance and read in onCreate. It then drives
 * both the data binding and the result icon tint, while the request shown comes from the
 * activity-scoped shared view model. onCreate also asks the fragment's view model to start its
 * auto-dismiss timer. Once the view exists, the view model's events are observed, and the expiry
 * event triggers the activity's back press.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentIncomingApprovalResultBinding
import com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation.IncomingDeviceApprovalSharedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalActivityViewModels
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels

class IncomingApprovalResultFragment : BaseFragment() {

    private val viewModel: IncomingApprovalResultViewModel by deviceApprovalViewModels()
    private val sharedViewModel: IncomingDeviceApprovalSharedViewModel by deviceApprovalActivityViewModels()

    /**
     * Set from the arguments in onCreate, which runs before onCreateView reads it for the binding
     * and the icon colour.
     */
    private var approved = false

    private val viewEventObserver = ViewEventObserver<IncomingApprovalResultViewEvent> {
        when (it) {
            // Leaves this screen through the activity's back handling once the timer event
            // arrives.
            IncomingApprovalResultViewEvent.AutoDismissTimerExpired -> requireActivity().onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException with this message when the fragment was created without
        // arguments; newInstance always sets them.
        val arguments = requireNotNull(arguments) { "Fragment arguments must not be null" }
        approved = arguments.getBoolean(EXTRA_APPROVED)
        // Called on every onCreate, including after recreation; the view model ignores the call
        // while an earlier timer is still running.
        viewModel.startAutoDismissTimer()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentIncomingApprovalResultBinding.inflate(inflater, container, false)

        binding.approvalRequest = sharedViewModel.currentDeviceApprovalRequest
        binding.approved = approved

        val color = if (approved) R.color.incoming_approval_approve else R.color.incoming_approval_deny
        binding.resultIcon.setColorFilter(resources.getColor(color, null))

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViewModel()
    }

    private fun setupViewModel() {
        // Bound to the view lifecycle, so LiveData delivers the expiry event only while this view
        // is at least started.
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    companion object {

        private const val EXTRA_APPROVED = "approved"

        val TAG: String = IncomingApprovalResultFragment::class.java.simpleName

        fun newInstance(approved: Boolean): IncomingApprovalResultFragment {
            val fragment = IncomingApprovalResultFragment()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_APPROVED, approved)
            fragment.arguments = bundle
            return fragment
        }
    }
}
