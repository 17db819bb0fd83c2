/*
 * Shows edit and reshare switches for one record in a shared folder and returns the chosen flags
 * to the caller through the Fragment Result API. onCreate unpacks the arguments built by
 * newInstance into the shared view model, which the data-bound layout reads. onStop then asks the
 * view model to build a result from the switch states and publishes it under DEFAULT_REQUEST_KEY.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.setFragmentResult

import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.FragmentSharedFolderRecordPermissionsBinding
import com.peldenia.android_apps.keeper.sharedfoldermanagement.manageSFViewModels

class SharedFolderRecordPermissionsFragment : BaseFragment() {

    companion object {
        val TAG: String = SharedFolderRecordPermissionsFragment::class.java.simpleName
        /**
         * Callers listen on this key to receive the permissions result.
         */
        val DEFAULT_REQUEST_KEY = TAG + "_request_key"

        fun newInstance(params: SharedFolderRecordPermissionsFragmentParams): SharedFolderRecordPermissionsFragment {
            val fragment = SharedFolderRecordPermissionsFragment()
            val bundle = Bundle()
            params.putInBundle(bundle)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentSharedFolderRecordPermissionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: SharedFolderRecordPermissionsViewModel by manageSFViewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.sf_record_permissions))

        // Missing arguments fail at once instead of leaving the view model without params.
        viewModel.params = SharedFolderRecordPermissionsFragmentParams.fromBundle(requireArguments()) ?: throw IllegalStateException(SharedFolderRecordPermissionsFragmentParams.TAG + " argument required")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSharedFolderRecordPermissionsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * onStop runs before onDestroyView clears the binding, so the switches can still be read here.
     * A result is published every time the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        setFragmentResult()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setFragmentResult() {
        val result = viewModel.createResult(
            binding.canEditSwitch.isChecked,
            binding.canShareSwitch.isChecked
        )
        setFragmentResult(DEFAULT_REQUEST_KEY, result.createBundle())
    }

}
