/*
 * Shows a list of records that the user picks by tapping, and passes the picked IDs to the host
 * activity when Save is chosen. Parameters travel in the arguments bundle into a fragment-scoped
 * view model, which loads the records node and reports progress. An activity-scoped shared view
 * model supplies search text that filters the list. The adapter holds the selection; each tap
 * toggles it and refreshes the title and the Save item, and the selection is restored after
 * recreation from the saved state.
 */
package com.peldenia.android_apps.keeper.common.record.add

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.databinding.FragmentAddRecordsBinding
import com.peldenia.android_apps.keeper.common.row.RowClickListener
import com.peldenia.android_apps.keeper.common.vault.FolderDisplay
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRecyclerAdapter
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.common.view.ProgressBarHelper
import com.peldenia.android_apps.keeper.common.view.RecyclerFragment

class AddRecordsFragment : RecyclerFragment(), RowClickListener {
    private var _binding: FragmentAddRecordsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so updateEmptyView must only run once
     * the view is inflated.
     */
    private val binding
        get() = _binding!!
    private val viewModel: AddRecordsViewModel by viewModels {
        AddRecordsViewModelFactory(
            requireActivity().application
        )
    }
    /**
     * Activity scope lets search text set elsewhere in the same activity reach this fragment.
     */
    private val sharedViewModel: AddRecordsSharedViewModel by activityViewModels()
    private lateinit var recyclerAdapter: VaultNodeRecyclerAdapter
    private lateinit var progressBarHelper: ProgressBarHelper
    private var fragmentInterface: FragmentInterface? = null
    /**
     * Stays null until onPrepareOptionsMenu, and updateSaveVisibility does nothing while it is
     * null.
     */
    private var save: MenuItem? = null

    companion object {
        val TAG = "AddRecordsFragment"
        private const val SAVED_SELECTED_RECORDS = "saved_selected_records"

        /**
         * Params are stored in the arguments bundle so that onCreate can read them back, including
         * after the fragment is recreated.
         */
        fun newInstance(addRecordsFragmentParams: AddRecordsFragmentParams): AddRecordsFragment {
            val fragment = AddRecordsFragment()
            val bundle = Bundle()
            addRecordsFragmentParams.putInBundle(bundle)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface FragmentInterface {
        fun onSaveSelected(selectedRecords: Set<String>)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, tapping Save is consumed and nothing
        // receives the selection.
        if (context is FragmentInterface) {
            fragmentInterface = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model gets its params before loadRecords is called.
        val params = AddRecordsFragmentParams.requireFromBundle(requireArguments())
        viewModel.params = params
        viewModel.loadRecords()

        var currentRecords: MutableSet<String> = HashSet()

        if (savedInstanceState != null) {
            // Reads back the list written by onSaveInstanceState, and a missing entry gives an
            // empty set.
            currentRecords = savedInstanceState.getStringArrayList(SAVED_SELECTED_RECORDS)?.let { HashSet(it) } ?: HashSet()
        }

        // The adapter is built in onCreate rather than onCreateView, so it and its selection
        // outlive recreation of the view.
        recyclerAdapter = VaultNodeRecyclerAdapter.Builder(requireContext(), false).apply {
            orderBy(OrderBy.TITLE)
            folderDisplay(FolderDisplay.NONE)
            rowClickListener(this@AddRecordsFragment)
            recordRowDelegate(RecordRow())
            sharedFolderRecordRowDelegate(SharedFolderRecordRow())
            selectedNodes(currentRecords)
        }.build()

        setupOptionsMenu(R.menu.save_menu)
        // After a restore with 3 selected IDs, the title reads "3" rather than the default text.
        updateTitle()
    }

    override fun applyListDivider() {
        //keep empty so we don't apply a divider in the screen
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddRecordsBinding.inflate(inflater, container, false)
        progressBarHelper = ProgressBarHelper(binding.recyclerEmptyView.progressBar)
        // Stays hidden until the showProgress observer turns it on.
        progressBarHelper.showProgressBar(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObservers()
        setAdapter(recyclerAdapter)
        // The empty view first uses the adapter's own searching state, before any search text
        // arrives.
        updateEmptyView(recyclerAdapter.isSearching())
        recyclerView.setEmptyView(binding.recyclerEmptyView.emptyListView.root)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The Save item is looked up each time the menu is prepared, then hidden if nothing is
        // selected.
        save = menu.findItem(R.id.btn_save)
        updateSaveVisibility()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.btn_save -> {
                // Hands over the adapter's selected IDs and consumes the click.
                fragmentInterface?.onSaveSelected(recyclerAdapter.selectedNodes)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The selection is copied into an ArrayList so that it can be stored in the Bundle.
        val selectedRecords = recyclerAdapter.selectedNodes
        outState.putSerializable(
            SAVED_SELECTED_RECORDS,
            ArrayList<String>(
                selectedRecords
            )
        )
        super.onSaveInstanceState(outState)
    }

    private fun setupViewModelObservers() {
        viewModel.getRecordsNode().observe(viewLifecycleOwner) { node ->
            recyclerAdapter.setNode(node)
        }
        viewModel.showProgress().observe(viewLifecycleOwner) { showProgress ->
            progressBarHelper.showProgressBar(showProgress)
        }
        sharedViewModel.searchString.observe(viewLifecycleOwner) { filterText ->
            filter(filterText)
        }
    }

    private fun filter(filterText: String?) {
        // Null search text leaves the current filter and empty view unchanged.
        filterText ?: return
        // Blank text such as "  " counts as not searching, so the plain no-records message is
        // shown.
        updateEmptyView(filterText.isNotBlank())
        recyclerAdapter.filter?.filter(filterText)
    }

    private fun updateEmptyView(isSearching: Boolean) {
        val emptyList = EmptyView.NO_RECORDS
        val emptyViewBinding = binding.recyclerEmptyView.emptyListView
        // The text and the tinted image both depend on whether a search is active.
        emptyViewBinding.txtEmptyList.setText(emptyList.getTextResourceId(isSearching))
        emptyViewBinding.imgMood.setImageDrawable(
            emptyList.getTintedImage(
                activity,
                isSearching
            )
        )
    }

    override fun onNodeClick(row: VaultRow, position: Int, isLongClick: Boolean) {
        // Short and long clicks both toggle the row at this position.
        recyclerAdapter.toggleNodeSelection(position)
        updateTitle()
        updateSaveVisibility()
    }

    private fun updateSaveVisibility() {
        save?.isVisible = !recyclerAdapter.selectedNodes.isEmpty()
    }

    private fun updateTitle() {
        val selectedSize = recyclerAdapter.selectedNodes.size
        // For example, 2 selected rows give the title "2", and none gives the sf_add_records
        // string.
        setTitle(
            if (selectedSize > 0) selectedSize.toString() else getString(
                R.string.sf_add_records
            )
        )
    }
}
