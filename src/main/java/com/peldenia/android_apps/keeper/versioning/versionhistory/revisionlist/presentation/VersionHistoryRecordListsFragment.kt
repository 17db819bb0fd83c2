/*
 * Shows the list of past revisions of one record, loaded by a view model keyed by the record uid
 * and revision. newInstance packs these into the arguments, onCreate reads them back, onCreateView
 * builds the adapter and progress delegate, and onViewCreated hands the uid to the view model and
 * observes four streams: the current record, progress, errors and the revision list. Tapping a row
 * forwards that revision, the loaded current record and the parent folder data to a
 * RecordVersionListener. onCreate must have read the arguments before onViewCreated runs, because
 * recordUid is lateinit.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.databinding.VersionHistoryRecordsFragmentBinding
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord

class VersionHistoryRecordListsFragment : BaseFragment(), VersionHistoryRecordsAdapter.VersionHistoryRecordClickListener {

    private var _binding: VersionHistoryRecordsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: VersionHistoryRecordsFragmentBinding get() = _binding!!

    private lateinit var recordUid: String
    private var recordRevision: Long = 0
    private var parentUid: String? = null
    private var parentType: FolderType? = null

    private val viewModel: VersionHistoryRecordListsViewModel by viewModels {
        VersionHistoryRecordListsViewModelFactory(requireActivity().application)
    }

    private lateinit var adapter: VersionHistoryRecordsAdapter
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate
    /**
     * Set by the record observer and read when a row is clicked; null until the view model
     * delivers a record.
     */
    private var currentRecord: Record? = null

    /**
     * Filled in onAttach only when the host context implements the interface; while it stays null,
     * row clicks do nothing.
     */
    var recordVersionListener: RecordVersionListener? = null

    interface RecordVersionListener {
        fun displayRecordVersion(
            previousRecordVersion: VersionHistoryRecord,
            currentRecord: Record,
            parentUid: String?,
            parentType: FolderType?
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Arguments are required, as newInstance supplies them; without them recordUid stays
            // uninitialized and onViewCreated throws.
            recordUid = it.getString(RECORD_UID_EXTRA, "")
            recordRevision = it.getLong(RECORD_REVISION_EXTRA, 0L)
            // Bundle.getString with a default returns "" for a missing key or a stored null, so a
            // null parentUid passed to newInstance arrives here as an empty string.
            parentUid = it.getString(PARENT_UID_EXTRA, "")
            // Missing or blank names give a null type, while a name that matches no FolderType
            // constant makes valueOf throw IllegalArgumentException.
            parentType = it.getString(PARENT_FOLDER_TYPE)?.takeIf { it.isNotBlank() }?.let { s -> FolderType.valueOf(s) }
        }
        setTitle(getString(R.string.record_history))
        // Posts an empty result under this key on every creation, including recreation, so a
        // listener registered for the key is notified each time.
        setFragmentResult(KEY_SHOW_PASSWORD_CHANGED_REQUEST, bundleOf())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RecordVersionListener) {
            recordVersionListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clears any views already in the container; inflate uses attachToParent false because the
        // fragment manager adds the returned root itself.
        container?.removeAllViews()
        _binding = VersionHistoryRecordsFragmentBinding.inflate(inflater, container, false)

        // Pass context to ResourceProvider
        val resourceProvider = AndroidResourceProvider(requireContext())
        adapter = VersionHistoryRecordsAdapter(this, resourceProvider)
        val progressBar = CircularProgressDialog.newInstance()
        // The delegate receives the fragment lifecycle, while the next line also registers it with
        // the view lifecycle.
        progressBarDelegate = ProgressBarLifecycleDelegate(progressBar, lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)

        binding.versionHistoryRecordsRecyclerView.apply {
            adapter = this@VersionHistoryRecordListsFragment.adapter
            setHasFixedSize(true) // Optimizes performance if size is static
            layoutManager = LinearLayoutManager(this@VersionHistoryRecordListsFragment.context)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the uid and revision read in onCreate.
        viewModel.setUid(recordUid, recordRevision)
        
        // Use viewLifecycleOwner for fragments
        viewModel.record.observe(viewLifecycleOwner) { record -> 
            handleRecordLoaded(record) 
        }
        viewModel.showProgress().observe(viewLifecycleOwner, showProgressObserver)
        viewModel.errors.observe(viewLifecycleOwner, handleMiscErrorsObserver)
        viewModel.versionHistoryRecords.observe(viewLifecycleOwner) { versionRecordList ->
            handleGetVersionHistoryRecords(versionRecordList)
        }
    }

    /**
     * A null record clears currentRecord but leaves the previously shown title in place.
     */
    private fun handleRecordLoaded(record: Record?) {
        currentRecord = record
        record?.let {
            binding.versionHistoryRecordHeaderId.versionHistoryRecordTitle.text = it.title
        }
    }

    private fun handleGetVersionHistoryRecords(versionHistoryRecords: List<VersionHistoryRecord>?) {
        versionHistoryRecords?.let { updateRecyclerListView(it) }
    }

    private val handleMiscErrorsObserver: ViewEventObserver<String?> = ViewEventObserver { e ->
        e?.let {
            // Null and blank messages produce no toast.
            if (it.isNotBlank()) DisplayUtils.makeSecureToast(requireContext(), it, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * For example, an empty revision list hides both the list and the header and shows only the
     * empty-state layout.
     */
    private fun updateVisibility(dataAvailable: Boolean) {
        if (dataAvailable) {
            binding.versionHistoryRecordsRecyclerView.visibility = View.VISIBLE
            binding.versionHistoryRecordHeaderId.root.visibility = View.VISIBLE
            binding.versionHistoryRecordConstraintEmpty.visibility = View.GONE
        } else {
            binding.versionHistoryRecordsRecyclerView.visibility = View.GONE
            binding.versionHistoryRecordHeaderId.root.visibility = View.GONE
            binding.versionHistoryRecordConstraintEmpty.visibility = View.VISIBLE
        }
    }

    private fun updateRecyclerListView(recordList: List<VersionHistoryRecord>) {
        // Skips the update once the fragment is detached, when context is null.
        if (context == null) return
        adapter.setRecordList(recordList)
        updateVisibility(recordList.isNotEmpty())
    }

    private val showProgressObserver = ViewEventObserver<Boolean> {
        // Both false and null hide the progress dialog.
        if (it == true) showProgressBar() else hideProgressBar()
    }

    override fun onRecordVersionClick(record: VersionHistoryRecord) {
        // Requires the record to have loaded first, since currentRecord is forced non-null here.
        recordVersionListener?.displayRecordVersion(record, currentRecord!!, parentUid, parentType)
    }

    private fun showProgressBar() {
        // The dialog is shown through the parent fragment manager, not this fragment's child
        // manager.
        progressBarDelegate.showProgressBar(parentFragmentManager)
    }

    private fun hideProgressBar() = progressBarDelegate.hideProgressBar()

    companion object {
        @JvmField val TAG: String = VersionHistoryRecordListsFragment::class.java.simpleName
        private const val RECORD_UID_EXTRA = "record_uid"
        private const val RECORD_REVISION_EXTRA = "record_revision"
        // The key string names a shared folder, but it holds parentUid for every folder type.
        private const val PARENT_UID_EXTRA = "shared_folder_uid"
        private const val PARENT_FOLDER_TYPE = "parent_folder_type"

        @JvmStatic
        val KEY_SHOW_PASSWORD_CHANGED_REQUEST = TAG + "ShowPasswordChangedRequest"

        @JvmStatic
        fun newInstance(uid: String, revision: Long, parentUid: String?, parentType: FolderType?): VersionHistoryRecordListsFragment {
            val fragment = VersionHistoryRecordListsFragment()
            val args = Bundle().apply {
                putString(RECORD_UID_EXTRA, uid)
                putLong(RECORD_REVISION_EXTRA, revision)
                putString(PARENT_UID_EXTRA, parentUid)
                // Stores the enum name, or null when there is no type; onCreate turns a null or
                // blank value back into a null type.
                putString(PARENT_FOLDER_TYPE, parentType?.name)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
