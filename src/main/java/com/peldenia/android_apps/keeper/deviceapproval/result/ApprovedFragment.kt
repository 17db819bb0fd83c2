/*
 * Shows the approved-result screen. The fragment inflates its data-binding layout and sets the
 * layout's viewModel to an ApprovedViewModel obtained through deviceApprovalViewModels, so the
 * layout can bind to that view model's fields.
 */
package com.peldenia.android_apps.keeper.deviceapproval.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentApprovedBinding
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels

class ApprovedFragment : Fragment() {

    companion object {
        /**
         * Simple class name, usable as this fragment's tag.
         */
        val TAG: String = ApprovedFragment::class.java.simpleName

        fun newInstance(): ApprovedFragment {
            return ApprovedFragment()
        }
    }

    private val viewModel: ApprovedViewModel by deviceApprovalViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        val binding = FragmentApprovedBinding.inflate(inflater, container, false).apply {
            viewModel = this@ApprovedFragment.viewModel
        }
        return binding.root
    }
}
