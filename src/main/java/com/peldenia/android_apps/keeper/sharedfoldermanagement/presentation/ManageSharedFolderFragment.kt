/*
 * Hosts a two-tab screen for editing one shared folder's users and records, driven by one-off
 * events from ManageSharedFolderViewModel. On first view creation it asks the view model to load
 * the folder named by the uid argument. The SharedFolderLoaded event then stores the folder in
 * ManageSharedFolderSharedViewModel, sets the title and builds the tabs. User and record lists
 * published on the shared view model are forwarded to the main view model. Saving can start from
 * the menu or the discard dialog and finishes, on SharedFolderSaved, with a toast, a sync and a
 * back-stack pop, while back presses are held by busy children or unsaved changes.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation

import com.peldenia.android_apps.keeper.common.popBackStack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.layout.databinding.FragmentTabsBinding
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharedfoldermanagement.manageSFViewModels
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.google.android.material.tabs.TabLayoutMediator

import kotlin.jvm.JvmStatic

class ManageSharedFolderFragment : BaseFragment() {

    companion object {
        const val TAG = "ManageSharedFolderFragment"
        private const val EXTRA_SHARED_FOLDER_UID = "shared_folder_uid"

        @JvmStatic
        fun newInstance(sharedFolderUid: String): ManageSharedFolderFragment {
            return ManageSharedFolderFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SHARED_FOLDER_UID, sharedFolderUid)
                }
            }
        }
    }

    private var _binding: FragmentTabsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: ManageSharedFolderViewModel by manageSFViewModels()
    private val sharedViewModel: ManageSharedFolderSharedViewModel by manageSFViewModels()

    /**
     * Recreated in every onViewCreated through setupProgressBar, so showProgressBar must not run
     * before the view exists.
     */
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    private val viewPagerPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Every page selection is reported to the shared view model as a TabChanged event,
        // including the first page set when the adapter attaches.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            sharedViewModel.tabChanged()
        }
    }

    /**
     * Forwards each list published through ManageSharedFolderSharedViewModel.updateUserList to the
     * main view model.
     */
    private val userListObserver = Observer<List<Manageable>> { userList ->
        viewModel.setUpdatedUsers(userList)
    }

    private val recordListObserver = Observer<List<SharedFolderRecordVo>> { recordList ->
        viewModel.setUpdatedRecords(recordList)
    }

    private val viewEventObserver = ViewEventObserver<ManageSharedFolderViewEvent> { event ->
        event ?: return@ViewEventObserver
        // Null events are dropped before this when, which handles each ManageSharedFolderViewEvent
        // subtype listed here.
        when (event) {
            is ManageSharedFolderViewEvent.SharedFolderNotFound -> {
                // A uid that matches no folder leaves nothing to edit, so the screen closes
                // itself.
                requireActivity().popBackStack()
            }

            is ManageSharedFolderViewEvent.SharedFolderLoaded -> {
                handleSharedFolderLoaded(event.sharedFolder)
            }

            is ManageSharedFolderViewEvent.SharedFolderSaved -> {
                exit(true)
            }

            is ManageSharedFolderViewEvent.ShowProgressBar -> {
                showProgressBar(event.showProgress)
            }

            is ManageSharedFolderViewEvent.ShowMessageDialog -> {
                DialogUtils.displayMessageDialog(
                    baseFragmentActivity,
                    event.messageProperties
                )
            }

            is ManageSharedFolderViewEvent.ShowPlgPaymentDialog -> {
                showPlgPaymentDialog(event.paymentMode, event.analyticsId, event.dialogType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the menu whose save item is handled in onOptionsItemSelected.
        setupOptionsMenu(R.menu.fragment_manage_shared_folder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTabsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObservers()
        // When the view model already holds a folder, the tabs are rebuilt from it instead of
        // loading again, and setTitle is not called on this path.
        if (viewModel.isSharedFolderInitialized()) {
            setupTabs()
        } else {
            loadSharedFolder()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The page callback and the progress delegate are detached from this view so that the next
        // onViewCreated can attach them again. Clearing _binding releases the view hierarchy.
        binding.viewPager.unregisterOnPageChangeCallback(viewPagerPageChangeCallback)
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> {
                // Save is ignored while a resumed child consumes a back press, and this check
                // itself calls that child's onBackPressed. The item counts as handled either way.
                if (!isChildFragmentBusy()) {
                    viewModel.saveSharedFolder()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadSharedFolder() {
        // If the fragment was created without newInstance's argument, checkNotNull throws
        // IllegalStateException with this message.
        val sharedFolderUid = checkNotNull(arguments?.getString(EXTRA_SHARED_FOLDER_UID)) {
            "shared_folder_uid argument required"
        }
        viewModel.loadSharedFolder(sharedFolderUid)
    }

    private fun setupTabs() {
        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout
        viewPager.adapter = ManageSharedFolderPagerAdapter(this@ManageSharedFolderFragment)
        viewPager.registerOnPageChangeCallback(viewPagerPageChangeCallback)

        // Positions 0 and 1 must match the page order in ManageSharedFolderPagerAdapter. Any other
        // position throws, and the adapter reports exactly two items.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.sf_users_tab)
                }

                1 -> {
                    tab.text = getString(R.string.sf_records)
                }

                else -> throw IllegalStateException("Invalid position: $position")
            }
        }.attach()
    }

    private fun setupViewModelObservers() {
        // The observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // and are added again on each onViewCreated.
        sharedViewModel.recordList.observe(viewLifecycleOwner, recordListObserver)
        sharedViewModel.userList.observe(viewLifecycleOwner, userListObserver)
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
        setupProgressBar()
    }

    private fun setupProgressBar() {
        progressBarDelegate = ProgressBarLifecycleDelegate(
            CircularProgressDialog.newInstance(),
            lifecycle
        )
        // The delegate observes the view lifecycle, and onDestroyView removes it again.
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
    }

    private fun showProgressBar(show: Boolean) {
        if (show) {
            // The dialog is shown through parentFragmentManager, the same manager the discard
            // dialog uses.
            progressBarDelegate.showProgressBar(parentFragmentManager)
        } else {
            progressBarDelegate.hideProgressBar()
        }
    }

    private fun handleSharedFolderLoaded(sharedFolder: SharedFolderVo) {
        // This assignment comes before setupTabs because sharedFolder is lateinit, and reading it
        // while unset throws UninitializedPropertyAccessException.
        sharedViewModel.sharedFolder = sharedFolder
        setTitle(sharedFolder.name)
        setupTabs()
    }

    private fun exit(saved: Boolean) {
        // Only a real save shows the toast and starts a sync; a discard just pops the back stack.
        if (saved) {
            DisplayUtils.makeSecureToast(
                activity,
                getString(R.string.sf_saved),
                Toast.LENGTH_SHORT
            ).show()
            baseFragmentActivity.startInternetSyncTask()
        }
        baseFragmentActivity.popBackStack()
    }

    override fun onBackPressed(clearingBackStack: Boolean): Boolean {
        // Returning true consumes the back press. Example: with unsaved edits and no busy child,
        // the discard dialog appears and true is returned. Once Discard sets exiting, any later
        // call skips allowedToGoBack and goes through.
        return if (viewModel.exiting || allowedToGoBack(clearingBackStack)) {
            super.onBackPressed(clearingBackStack)
        } else {
            true
        }
    }

    private fun allowedToGoBack(clearingBackStack: Boolean): Boolean {
        // A busy child takes priority over unsaved changes: the discard dialog is offered only
        // when no resumed child consumes the press.
        if (isChildFragmentBusy(clearingBackStack)) {
            return false
        } else if (viewModel.hasChanges()) {
            showDiscardChangesDialog()
            return false
        }
        return true
    }

    // The first resumed child counts as busy when it consumes the back press itself.
    private fun isChildFragmentBusy(clearingBackStack: Boolean = false): Boolean {
        val fragment = childFragmentManager.fragments.firstOrNull {
            it.isResumed
        } as? BaseFragment
        return fragment?.onBackPressed(clearingBackStack) ?: false
    }

    private fun showDiscardChangesDialog() {
        val listener = object : SimpleDialogEventReceiver() {
            override fun onPositiveButtonClick() {
                // Leaving after Save waits for the SharedFolderSaved event, which calls
                // exit(true).
                viewModel.saveSharedFolder()
            }

            override fun onNegativeButtonClick() {
                // exiting is set before the pop so that onBackPressed lets it through without
                // checking hasChanges again.
                viewModel.exiting = true
                exit(false)
            }
        }

        val keeperDialogReceiver =
            KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), listener)

        val keeperDialogFragment = KeeperDialogFragment.Builder()
            .title(getString(R.string.Confirm))
            .message(getString(R.string.Save_question))
            .positiveButtonText(getString(R.string.Save))
            .negativeButtonText(getString(R.string.discard))
            .setEventReceiver(keeperDialogReceiver)
            .build()

        keeperDialogFragment.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun showPlgPaymentDialog(
        paymentMode: Int,
        analyticsId: AppInitiatedPurchase.Id,
        dialogType: PlgDialogType
    ) {
        // The payment helper is looked up on every call with the current activity; requireActivity
        // throws if the fragment is detached.
        PaymentHelperProvider(requireActivity()).getPaymentHelper()
            .launchPaymentWithPlgDialog(
                requireActivity(),
                paymentMode,
                analyticsId,
                dialogType
            )
    }
}
