/*
 * Lets the user pick records from a selectable list, sorted by title, and hands the chosen uids to
 * the host activity. The folder uid and type come from the arguments, and a view model built in
 * onActivityCreated feeds the list node and a progress flag through LiveData. Tapping a row
 * toggles its selection and retitles the screen with the count; the save item shows only while
 * something is selected. Search text and selection go into saved state and are restored in
 * onCreate, before onViewCreated attaches the adapter.
 */
package com.peldenia.android_apps.keeper.record

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.SearchViewManager
import com.peldenia.android_apps.keeper.common.EmptyFragment
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.row.RowClickListener
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRecyclerAdapter
import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.vault.FolderDisplay
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.view.RecyclerFragment

class AddRecordsFragment : RecyclerFragment(), RowClickListener {

    private val handler: Handler
    private val title = R.string.sf_add_records
    /**
     * Posted with a delay by showProgressBar; hideProgressBar removes it, so a load that finishes
     * within the delay never shows the bar.
     */
    private val showProgressBarDelayed: Runnable = Runnable { progressBar.visibility = View.VISIBLE }
    private lateinit var searchManager: SearchViewManager
    private lateinit var recyclerAdapter: VaultNodeRecyclerAdapter
    private lateinit var viewModel: AddRecordsViewModel
    lateinit var folderType: FolderType
    var folderUid: String? = null

    private var save: MenuItem? = null
    /**
     * Stays null when the host does not implement FragmentInterface; the save item is then still
     * consumed but nothing is delivered.
     */
    private var fragmentInterface: AddRecordsFragment.FragmentInterface? = null

    private lateinit var emptyListView: ViewGroup
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyListImage: ImageView
    private lateinit var emptyListText: TextView

    /**
     * Receives the selected record uids when save is chosen.
     */
    interface FragmentInterface {
        fun onSaveSelected(selectedRecords: Set<String>)
    }

    init {
        // Handler() with no looper binds to the looper of the thread that constructs the fragment.
        this.handler = Handler()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements the interface is kept; any other context is ignored.
        if (context is AddRecordsFragment.FragmentInterface) {
            this.fragmentInterface = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are expected from newInstance: folderType is lateinit and is read by the view
        // model factory in onActivityCreated.
        arguments?.let {
            folderUid = it.getString(ARG_FOLDER_UID)
            // valueOf throws IllegalArgumentException for a name that is not a FolderType
            // constant.
            folderType = FolderType.valueOf(it.getString(ARG_FOLDER_TYPE)
                    ?: throw IllegalArgumentException("missing folder_type"))
        }
        // Both values are null on first creation, giving an empty selection and no search text.
        val savedSelectedRecords = savedInstanceState?.getStringArrayList(SAVED_SELECTED_RECORDS)
        val searchString = savedInstanceState?.getString(SAVED_SEARCH)
        searchManager = SearchViewManager(activity, object: SearchViewManager.SearchViewListener {
            override fun onSearchClosed(): Boolean {
                return true
            }

            override fun onSearchOpened(): Boolean {
                return true
            }

            override fun onSearchChanged(searchTerm: String?) {
                filter(searchTerm)
            }
        })
        // Restores the previous search term before the menu's search item is attached in
        // onPrepareOptionsMenu.
        searchManager.search = searchString
        // The adapter is built here, not in onCreateView, so its selection lives as long as the
        // fragment instance; restored uids seed selectedNodes.
        recyclerAdapter = VaultNodeRecyclerAdapter.Builder(requireContext(), true)
            .orderBy(OrderBy.TITLE)
            .folderDisplay(FolderDisplay.NONE)
            .rowClickListener(this)
            .selectedNodes(savedSelectedRecords?.let { HashSet(it) } ?: HashSet())
            .build()

        setupOptionsMenu(R.menu.fragment_add_records_menu)
        setTitle(getString(this.title))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.recycler_view_empty, container, false)
        emptyListView = view.findViewById(R.id.emptyListView)
        progressBar = view.findViewById(R.id.progress_bar)
        emptyListImage = view.findViewById(R.id.imgMood)
        emptyListText = view.findViewById(R.id.txtEmptyList)
        // Starts with the bar hidden and no pending show.
        hideProgressBar()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAdapter(recyclerAdapter)
        // Sets the empty-list text and image to match whether a search is already active.
        updateEmptyView(recyclerAdapter.isSearching())

        recyclerView.setEmptyView(emptyListView)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The item is looked up again each time the menu is prepared, and its visibility is synced
        // to the current selection.
        save = menu.findItem(R.id.save)
        updateSaveVisibility()

        val searchItem = menu.findItem(R.id.search)
        searchItem?.let {
            searchManager.setSearchMenuItem(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when {
                item.itemId == R.id.save -> {
                    fragmentInterface?.let {
                        val selectedRecords = recyclerAdapter.selectedNodes
                        it.onSaveSelected(selectedRecords)
                    }
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            val factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass == AddRecordsViewModel::class.java) {
                        return AddRecordsViewModel(folderUid, folderType, Settings(Database.getDB(), EncrypterFactory), SubfolderRepositoryFactory.createSubfolderRepository(EncrypterFactory, it.applicationContext)) as T
                    } else {
                        throw IllegalArgumentException("Unknown model class " + modelClass.name)
                    }
                }
            }
            // Scoped to the activity, so the factory runs only when no AddRecordsViewModel exists
            // there yet; later calls reuse the existing one with its original folderUid and
            // folderType.
            viewModel = ViewModelProviders.of(it, factory).get(AddRecordsViewModel::class.java)

            // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
            viewModel.recordsNode.observe(viewLifecycleOwner, Observer { recordsNode ->
                recyclerAdapter.setNode(recordsNode)
            })

            viewModel.showProgress().observe(viewLifecycleOwner, Observer {
                // A null value is treated as false and hides the bar.
                if (it == true) {
                    showProgressBar()
                } else {
                    hideProgressBar()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        invalidateMenu()
    }

    override fun onPause() {
        super.onPause()
        searchManager.saveSearchForResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(SAVED_SEARCH, searchManager.search)

        val selectedRecords = recyclerAdapter.selectedNodes
        // The set is copied into an ArrayList, which is Serializable, so it can be stored in the
        // bundle.
        outState.putSerializable(SAVED_SELECTED_RECORDS, ArrayList(selectedRecords))

        super.onSaveInstanceState(outState)
    }

    private fun showProgressBar() {
        // The bar appears only if loading is still running after 550 ms.
        handler.postDelayed(showProgressBarDelayed, 550)
    }

    private fun hideProgressBar() {
        handler.removeCallbacks(showProgressBarDelayed)
        progressBar.visibility = View.GONE
    }

    private fun filter(filterText: String?) {
        // A null term is ignored; an empty or blank term still runs the filter but marks the
        // screen as not searching.
        if (filterText == null) return
        val isSearching = !StringUtil.isBlank(filterText)
        updateEmptyView(isSearching)
        val recyclerAdapterFilter = recyclerAdapter.filter
        recyclerAdapterFilter?.filter(filterText)
    }

    private fun updateEmptyView(isSearching: Boolean) {
        // The empty view's text and tinted image depend on whether a search is active.
        emptyListText.setText(EmptyView.NO_RECORDS.getTextResourceId(isSearching))
        emptyListImage.setImageDrawable(EmptyView.NO_RECORDS.getTintedImage(activity, isSearching))
    }

    override fun onNodeClick(node: VaultRow, layoutPosition: Int, isLongClick: Boolean) {
        // Selection is toggled by the adapter position of the clicked row.
        recyclerAdapter.toggleNodeSelection(layoutPosition)
        val selectedNodes = recyclerAdapter.selectedNodes

        // With 3 rows selected the title becomes "3"; with none it falls back to the
        // sf_add_records string.
        val title = selectedNodes?.size?.takeIf { it > 0 }?.toString() ?: getString(this.title)
        setTitle(title)

        updateSaveVisibility()
    }

    private fun updateSaveVisibility() {
        // Does nothing until onPrepareOptionsMenu has stored the save item.
        save?.isVisible = recyclerAdapter.selectedNodes.isNotEmpty()
    }

    companion object {

        val TAG: String = AddRecordsFragment::class.java.simpleName

        private const val SAVED_SELECTED_RECORDS = "saved_selected_records"
        private const val SAVED_SEARCH = "saved_search"
        private const val ARG_FOLDER_UID: String = "folder_uid"
        private const val ARG_FOLDER_TYPE: String = "folder_type"

        /**
         * Stores the uid, which may be null, and the enum name, which onCreate reads back with
         * valueOf.
         */
        fun newInstance(folderUid: String?, folderType: FolderType): AddRecordsFragment {
            val addRecordsFragment = AddRecordsFragment()

            val bundle = Bundle()
            bundle.putString(ARG_FOLDER_UID, folderUid)
            bundle.putString(ARG_FOLDER_TYPE, folderType.name)
            addRecordsFragment.arguments = bundle

            return addRecordsFragment
        }
    }
}
