/*
 * Lets the user browse the vault's folder tree and pick a destination folder, reporting the choice
 * or a cancel to the host through FragmentInterface. An activity-scoped FolderSelectorViewModel
 * supplies the tree, progress state and one-off view events. Each tree emission prunes the
 * selected folders and picks a start node, and every move between nodes goes through
 * navigateToNode. navigateToNode swaps the adapter's node, redraws the toolbar and relaunches an
 * async check that enables the positive button. onCreate must read the arguments and build the
 * adapter before onActivityCreated's observers call navigateToNode, and onResume reloads the tree
 * each time the fragment resumes.
 */
package com.peldenia.android_apps.keeper.vault

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddFactory
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRecyclerAdapter
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.common.view.CollapsingToolbarFixes
import com.peldenia.android_apps.keeper.common.view.ProgressBarHelper
import com.peldenia.android_apps.keeper.common.view.RecyclerFragment
import com.peldenia.android_apps.keeper.dialogs.InputDialogFragment
import com.peldenia.android_apps.keeper.layout.NavigationSpinnerManager
import com.peldenia.android_apps.keeper.sharing.PlgSharingDialogHelper
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FolderSelectorFragment : RecyclerFragment() {
    private lateinit var unbinder: Unbinder
    private lateinit var recyclerAdapter: VaultNodeRecyclerAdapter
    private lateinit var appbar: Toolbar
    /**
     * Read from the arguments, or an empty string when absent. It is the last start-node fallback,
     * and the positive button stays disabled while the node with this uid is shown.
     */
    private lateinit var currentFolderUid: String

    @BindView(R.id.imgMood)
    lateinit var emptyListImage: ImageView

    @BindView(R.id.txtEmptyList)
    lateinit var emptyListText: TextView

    @BindView(R.id.emptyListView)
    lateinit var emptyListView: ViewGroup

    @BindView(R.id.positiveButton)
    lateinit var positiveButton: Button

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    /**
     * Node shown in the list right now; null until the first tree emission, and reset to null by
     * handleFolderCreated.
     */
    private var currentNode: VaultNode? = null
    /**
     * Uid restored from saved state or set to a newly created folder; it only picks the start node
     * while currentNode is null.
     */
    private var currentNodeUid: String? = null
    private lateinit var progressBarHelper: ProgressBarHelper

    private lateinit var viewModel: FolderSelectorViewModel
    private val sharedViewModel: FolderSelectorSharedViewModel by activityViewModels()

    /**
     * Uids from the arguments. Their nodes are cut out of every loaded tree, and the list is
     * passed to containsRecord for each navigated node.
     */
    private lateinit var selectedUids: ArrayList<String>
    /**
     * Latest button-state check. It is cancelled on each navigation and in onDestroyView, so an
     * older, slower check cannot overwrite a newer result.
     */
    private var updatePositiveButtonEnabledJob: Job? = null

    /**
     * Turns the view model's one-off events into UI actions: a payment dialog, a move into the new
     * folder, or a message dialog.
     */
    private val viewEventObserver = ViewEventObserver<FolderSelectorViewEvent> { viewEvent ->
        when (viewEvent) {
            is FolderSelectorViewEvent.ShowPlgPaymentDialog -> {
                showPlgPaymentDialog(
                    viewEvent.paymentMode,
                    viewEvent.analyticsId,
                    viewEvent.dialogType
                )
            }
            is FolderSelectorViewEvent.FolderCreated -> {
                handleFolderCreated(viewEvent.uid)
            }
            is FolderSelectorViewEvent.ShowMessage -> {
                DialogUtils.displayMessageDialog(baseFragmentActivity, viewEvent.messageProperties)
            }
        }
    }

    /**
     * Host callbacks, set only when the attaching context implements this interface.
     */
    interface FragmentInterface {
        fun onFolderSelected(uid: String, type: FolderType)
        fun onCanceled()
    }

    private var fragmentInterface: FragmentInterface? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Otherwise fragmentInterface stays null, and positiveClick and negativeClick do nothing.
        if (context is FragmentInterface) {
            fragmentInterface = context
        }
    }

    /**
     * Overridden with an empty body, so the base implementation does not run.
     */
    override fun applyListDivider() {
        // no-op
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.create_folder) {
        addFolderClick()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupOptionsMenu(R.menu.menu_create_folder)
        // Missing arguments fall back to an empty list and an empty string, so no folder is pruned
        // and every node can enable the button.
        selectedUids = arguments?.getStringArrayList(ARG_SELECTED_UIDS) ?: ArrayList()
        currentFolderUid = arguments?.getString(ARG_CURRENT_FOLDER_UID) ?: ""
        // Null on a first start. The uid saved in onSaveInstanceState is matched against the
        // reloaded tree by the tree observer.
        currentNodeUid = savedInstanceState?.getString(SAVED_CURRENT_NODE_UID)

        // The rows are the adapter's; clicks on anything but a NodeRow are ignored.
        recyclerAdapter = VaultNodeRecyclerAdapter.Builder(requireContext(), true)
            .rowClickListener { row, _, _ ->
                if (row is VaultRow.NodeRow) {
                    val isSharedFolderNode =
                        row.vaultNode.isFolderNode && row.vaultNode.isSharedNode

                    val helper = PlgSharingDialogHelper.newInstance(requireActivity())
                    // For a shared folder, the helper's dialog replaces navigation whenever
                    // shouldPrompt() is true; other nodes always navigate.
                    if (isSharedFolderNode && helper.shouldPrompt()) {
                        helper.showPlgDialog()
                    } else {
                        navigateToNode(row.vaultNode)
                    }
                }
            }
            .build()

        setTitle(getString(R.string.my_vault))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_folder_selector, container, false)
        // Binding must come before positiveButton and progressBar are used below. It is undone in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view)

        positiveButton.text = arguments?.getString(ARG_POSITIVE_TEXT)

        progressBarHelper = ProgressBarHelper(progressBar)
        // The bar starts hidden until showProgress() emits.
        progressBarHelper.showProgressBar(false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The matching removal in onDestroyView looks the bottom bar up through the activity
        // rather than the fragment view.
        CollapsingToolbarFixes.moveBottomViewToActivity(this, view.findViewById(R.id.bottomBar))

        setAdapter(recyclerAdapter)
        // Sets the initial empty-view state from whether the adapter is already searching.
        updateEmptyView(recyclerAdapter.isSearching())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        CollapsingToolbarFixes.removeBottomViewFromActivity(
            this,
            requireActivity().findViewById(R.id.bottomBar)
        )

        // Cancelling before unbind means a pending check can no longer set the button once the
        // views are unbound.
        updatePositiveButtonEnabledJob?.cancel()
        unbinder.unbind()
    }

    /**
     * The cast to T is unchecked because the factory is generic but only ever builds one class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.apply {
            appbar = findViewById(R.id.appbar) as Toolbar

            // The provider's owner is the activity (the apply receiver), so the view model and its
            // tree outlive this fragment's view.
            viewModel = ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        if (modelClass == FolderSelectorViewModel::class.java) {
                            FolderSelectorViewModel(
                                settings = Settings(
                                    Database.getDB(applicationContext),
                                    EncrypterFactory.INSTANCE
                                ),
                                subfolderRepository = SubfolderRepositoryFactory.createSubfolderRepository(
                                    EncrypterFactory.INSTANCE,
                                    applicationContext
                                ),
                                createFolderHelper = CreateFolderHelper(
                                    FolderAddFactory.createFolderAdd(
                                        EncrypterFactory.INSTANCE,
                                        applicationContext
                                    ),
                                    AndroidResourceProvider(
                                        applicationContext
                                    ),
                                    AccountPlan()
                                ),
                                sharedFolderDAO = SharedFolderDAO(),
                                fileRecordRepository = ManualFileRecordRepositoryDi(
                                    applicationContext
                                ).fileRecordRepository,
                                recordSearchDelegate = RecordSearchDelegate.newInstance(
                                    requireContext()
                                ),
                                loginStatus = LoginStatus.INSTANCE
                            ) as T
                        } else {
                            // Any other requested class is rejected.
                            throw IllegalArgumentException("Unknown model class ${modelClass.name}")
                        }
                }
            ).get(FolderSelectorViewModel::class.java)

            // On each emission the start node is found first. Example: after handleFolderCreated,
            // currentNode is null and currentNodeUid holds the new uid, so the list opens on the
            // new folder. A uid not found in the tree falls back to the root.
            viewModel.getVaultFolderTree().observe(viewLifecycleOwner) { tree ->
                tree?.apply {
                    val fallbackUid = currentNode?.uid ?: currentNodeUid ?: currentFolderUid
                    val nodeToStart = findNode(fallbackUid) ?: tree
                    // Do not display anything under selected folders
                    selectedUids.forEach { selectedUid ->
                        findNode(selectedUid)?.also { selectedNode ->
                            selectedNode.parent?.children?.remove(selectedNode)
                        }
                    }

                    navigateToNode(nodeToStart)
                }
            }

            viewModel.showProgress().observe(viewLifecycleOwner) {
                // A null value is treated as hidden.
                progressBarHelper.showProgressBar(it == true)
            }

            viewModel.geViewEvents().observe(viewLifecycleOwner, viewEventObserver)
            // Search text comes from the activity-scoped shared view model; null values are
            // ignored in filter.
            sharedViewModel.searchString.observe(viewLifecycleOwner) { filterText ->
                filter(filterText)
            }
        }
    }

    /**
     * Clearing currentNode makes the next tree emission start from the new folder's uid.
     */
    private fun handleFolderCreated(uid: String) {
        currentNode = null
        currentNodeUid = uid
        viewModel.loadVaultFolderTree()
    }

    private fun showPlgPaymentDialog(
        paymentMode: Int,
        analyticsId: AppInitiatedPurchase.Id,
        dialogType: PlgDialogType
    ) {
        PaymentHelperProvider(requireActivity()).getPaymentHelper().launchPaymentWithPlgDialog(
            requireActivity(),
            paymentMode,
            analyticsId,
            dialogType
        )
    }

    override fun onResume() {
        super.onResume()
        invalidateMenu()
        // Every resume reloads the tree, which re-runs the observer and navigates again.
        viewModel.loadVaultFolderTree()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the uid is saved, because the node objects are rebuilt from a fresh tree after
        // restore.
        outState.putString(SAVED_CURRENT_NODE_UID, currentNode?.uid)
        super.onSaveInstanceState(outState)
    }

    /**
     * Goes up one level and consumes the event when the node has a parent and the back stack is
     * not being cleared. At the root, or while clearing, the base class handles it.
     */
    override fun onBackPressed(clearingBackStack: Boolean): Boolean = currentNode
        ?.parent
        ?.run {
            if (!clearingBackStack) {
                navigateToNode(this)
                true
            } else {
                super.onBackPressed(clearingBackStack)
            }
        } ?: super.onBackPressed(clearingBackStack)

    private fun navigateToNode(node: VaultNode) {
        currentNode = node
        recyclerAdapter.setNode(node)
        updateToolbar()
        // The previous check is cancelled so only the latest node's result reaches the button.
        updatePositiveButtonEnabledJob?.cancel()
        updatePositiveButtonEnabledJob = updatePositiveButtonEnabled(
            node.uid == currentFolderUid,
            node.uid,
            selectedUids
        )
    }

    /**
     * containsRecord runs on Dispatchers.Default, and the result is applied on Main. Example: when
     * uid equals currentFolderUid the button is disabled whatever containsRecord returns;
     * otherwise it is enabled only when containsRecord is false.
     */
    private fun updatePositiveButtonEnabled(
        isCurrentFolder: Boolean,
        uid: String,
        selectedUids: ArrayList<String>
    ): Job {
        // The scope is not tied to the fragment lifecycle, so the returned Job is the only handle
        // for cancelling it.
        return CoroutineScope(Dispatchers.Default).launch {
            val containsRecord = async {
                viewModel.containsRecord(uid, selectedUids)
            }
            launch(Dispatchers.Main) {
                positiveButton.isEnabled =
                    if (isCurrentFolder) {
                        false
                    } else {
                        !containsRecord.await()
                    }
            }
        }
    }

    /**
     * Does nothing while currentNode is null. The root shows the vault title and a close icon; a
     * direct child of the root shows its title and a back arrow; deeper nodes get a title spinner
     * of the branch titles.
     */
    private fun updateToolbar() {
        currentNode
            ?.run {
                when {
                    this is RootNode -> {
                        setTitle(getString(R.string.my_vault))
                        appbar.navigationIcon = ResourceUtils.getTintedDrawable(
                            requireActivity(),
                            R.drawable.ic_close_black_24dp
                        )
                    }
                    this.parent !is RootNode -> {
                        setTitle(this.title)
                        setTitleSpinner(
                            viewModel.getBranchNodeTitleList(this),
                            object : NavigationSpinnerManager.Listener {
                                // Choosing a spinner entry navigates up by levelsUp, counted from
                                // the node the spinner was built for.
                                override fun onNavigateUp(levelsUp: Int) {
                                    navigateToNode(viewModel.getNodeXLevelsUp(this@run, levelsUp))
                                }
                            }
                        )
                    }
                    else -> {
                        setTitle(this.title)
                        appbar.navigationIcon = ResourceUtils.getTintedDrawable(
                            requireActivity(),
                            R.drawable.ic_arrow_back_white_24dp
                        )
                    }
                }
            }
    }

    /**
     * The dialog opens with empty input. A completed input creates the folder inside the node
     * shown when Save is pressed, then reloads the tree; nothing happens if no node is shown.
     */
    fun addFolderClick() {
        InputDialogFragment
            .newInstance(
                "",
                getString(R.string.folder_field),
                getString(R.string.Save),
                getString(R.string.Cancel)
            )
            .apply {
                listener = object : InputDialogFragment.Listener {
                    override fun onInputCompleted(input: String) {
                        currentNode?.let {
                            viewModel.createFolderInNode(
                                input,
                                it
                            )
                            viewModel.loadVaultFolderTree()
                        }
                    }
                }
            }
            .also { fragment ->
                activity?.supportFragmentManager?.apply {
                    // The dialog is shown only when the fragment has an activity, through that
                    // activity's fragment manager.
                    fragment.show(
                        this,
                        InputDialogFragment.TAG
                    )
                }
            }
    }

    @OnClick(R.id.positiveButton)
    fun positiveClick() {
        // Reports a selection only when the view model returns a folder type for the node; a null
        // type leaves the tap without effect.
        currentNode?.let { node ->
            viewModel.getFolderTypeOfNode(node)?.also {
                fragmentInterface?.onFolderSelected(node.uid, it)
            }
        }
    }

    @OnClick(R.id.negativeButton)
    fun negativeClick() = fragmentInterface?.onCanceled() ?: Unit

    private fun filter(filterText: String?) {
        if (filterText == null) {
            return
        }

        // Blank text counts as not searching, so the empty view is cleared while the adapter
        // filter still runs.
        updateEmptyView(!StringUtil.isBlank(filterText))
        recyclerAdapter.getFilter()?.filter(filterText)
    }

    private fun updateEmptyView(isSearching: Boolean) {
        // Outside a search the list gets no empty view; during a search the NO_RECORDS text and
        // tinted image are shown when nothing matches.
        if (!isSearching) {
            recyclerView.setEmptyView(null)
        } else {
            EmptyView.NO_RECORDS.apply {
                emptyListText.setText(getTextResourceId(isSearching))
                emptyListImage.setImageDrawable(getTintedImage(activity, isSearching))
                recyclerView.setEmptyView(emptyListView)
            }
        }
    }

    companion object {
        /**
         * Class simple name, used as the fragment tag.
         */
        val TAG: String = FolderSelectorFragment::class.java.simpleName

        private const val SAVED_CURRENT_NODE_UID = "saved_current_node_uid"
        private const val ARG_POSITIVE_TEXT = "positive_text"
        private const val ARG_CURRENT_FOLDER_UID = "current_folder_uid"
        private const val ARG_SELECTED_UIDS = "selected_uids"

        /**
         * A null currentFolderUid is stored as-is and read back in onCreate as an empty string.
         */
        fun newInstance(
            positiveText: String,
            currentFolderUid: String?,
            selectedUids: ArrayList<String>
        ): FolderSelectorFragment {
            val fragment = FolderSelectorFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_CURRENT_FOLDER_UID, currentFolderUid)
                putString(ARG_POSITIVE_TEXT, positiveText)
                putStringArrayList(ARG_SELECTED_UIDS, selectedUids)
            }
            return fragment
        }
    }
}
