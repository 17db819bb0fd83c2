/*
 * Shows and edits the manage-users and manage-records permissions of one shared-folder user or
 * team. The parameters arrive in the arguments Bundle built by newInstance. They are decoded in
 * onCreate and handed to the view model, which the data-bound layout reads. When the fragment
 * stops, the switch states go through viewModel.createResult and are published as a fragment
 * result under DEFAULT_REQUEST_KEY.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult

import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.sharedfoldermanagement.manageSFViewModels
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.FragmentSharedFolderUserPermissionsBinding

class SharedFolderUserPermissionsFragment : BaseFragment() {

    private val viewModel: SharedFolderUserPermissionsViewModel by manageSFViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentSharedFolderUserPermissionsBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.sf_user_permissions))

        // Missing params abort with IllegalStateException. They must be set before onCreateView
        // binds the view model.
        val params = SharedFolderUserPermissionsFragmentParams.fromBundle(requireArguments())
                ?: throw IllegalStateException(SharedFolderUserPermissionsFragmentParams.TAG + " argument required")
        viewModel.params = params
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSharedFolderUserPermissionsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(viewModel.nameDrawableRes, 0, 0, 0)
    }

    override fun onStop() {
        super.onStop()
        // onStop runs before onDestroyView, so the binding still exists here. The result is sent
        // on every stop, not only when the screen closes.
        setFragmentResult()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setFragmentResult() {
        val canManageUsers = binding.canManageUsersSwitch.isChecked
        val canManageRecords = binding.canManageRecordsSwitch.isChecked
        val result = viewModel.createResult(canManageUsers, canManageRecords)
        setFragmentResult(DEFAULT_REQUEST_KEY, result.createBundle())
    }

    companion object {
        val TAG: String = SharedFolderUserPermissionsFragment::class.java.simpleName
        val DEFAULT_REQUEST_KEY: String = TAG + "_request_key"

        /**
         * Use this to build the fragment so that onCreate finds the params under the key it reads.
         */
        fun newInstance(params: SharedFolderUserPermissionsFragmentParams): SharedFolderUserPermissionsFragment {
            val fragment = SharedFolderUserPermissionsFragment()
            val args = Bundle()
            params.putInBundle(args)
            fragment.arguments = args
            return fragment
        }
    }
}
