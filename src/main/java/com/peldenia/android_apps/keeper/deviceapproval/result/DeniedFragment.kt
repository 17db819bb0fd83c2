/*
 * Shows the denied-result screen. The fragment inflates its data-binding layout and sets the
 * layout's viewModel to a DeniedViewModel from deviceApprovalViewModels, so the layout can bind to
 * its fields.
 */
package com.peldenia.android_apps.keeper.deviceapproval.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentDeniedBinding
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels

class DeniedFragment : Fragment() {

    companion object {
        /**
         * Simple class name, usable as this fragment's tag.
         */
        val TAG: String = DeniedFragment::class.java.simpleName

        fun newInstance(): DeniedFragment {
            return DeniedFragment()
        }
    }

    private val viewModel: DeniedViewModel by deviceApprovalViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager attaches the returned root to the
        // container.
        val binding = FragmentDeniedBinding.inflate(inflater, container, false).apply {
            viewModel = this@DeniedFragment.viewModel
        }
        return binding.root
    }
}
