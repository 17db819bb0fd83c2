/*
 * Shows a bottom sheet of the accounts on the device, where the user can pick one, add one or
 * remove one, and reports each outcome through an EventResultReceiver passed in the arguments.
 * newInstance packs the accounts, the current account and the receiver into a Bundle. onCreate
 * unpacks them, builds the adapter and gives the current account to the view model. Row clicks and
 * the add button send an event and dismiss the sheet. Confirming a removal hands the work to the
 * view model, whose view events toggle a progress dialog or drop a row. Every dismissal finally
 * sends a Dismissed event carrying the view model's removedAccounts.
 */
package com.peldenia.android_apps.keeper.login.accountchooser

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.account.RemoveUserFromDeviceHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.EventResultReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.login.LoginViewModelFactory
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.login.databinding.BottomSheetChooseAccountBinding
import com.peldenia.android_apps.keeper.login.databinding.BottomSheetChooseAccountRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ChooseAccountBottomSheetDialogFragment : BottomSheetDialogFragment() {
    internal val viewModel by viewModels<ChooseAccountBottomSheetViewModel>() { LoginViewModelFactory(requireActivity().application) }

    /**
     * Null events are ignored. RemovedAccount drops the row at the position the event carries, and
     * ShowProgress shows or hides the progress dialog.
     */
    private val viewEventObserver = ViewEventObserver<ChooseAccountViewEvent>{
        when{
            it == null -> return@ViewEventObserver
            it is ChooseAccountViewEvent.RemovedAccount -> removeAccount(it.position)
            it is ChooseAccountViewEvent.ShowProgress -> showProgressBar(it.show)
        }
    }
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate
    private lateinit var eventResultReceiver: EventResultReceiver<ChooseAccountDialogEvent>
    private lateinit var adapter: ChooseAccountBottomSheetAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three arguments are required, and a missing one throws IllegalStateException, so the
        // fragment has to be built through newInstance.
        val args = arguments ?: throw IllegalStateException("Fragment arguments must not be null")
        eventResultReceiver = args.getParcelable(ARG_RESULT_RECEIVER) ?: throw IllegalStateException("'result_receiver' is required")
        val accounts = args.getParcelableArrayList<AccountInfo>(ARG_ACCOUNTS) ?: throw IllegalStateException("'accounts' is required")
        // The value is read as a plain Parcelable and then cast, so a value of another type throws
        // just as a missing one does.
        viewModel.currentAccount = args.getParcelable<Parcelable>(ARG_CURRENT_ACCOUNT) as? LocalAccountInfo ?: throw IllegalStateException("'current_account' is required")
        // The adapter is built once per fragment instance rather than per view, so its mutable
        // list keeps removals when the view is recreated.
        adapter = ChooseAccountBottomSheetAdapter(accounts)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetChooseAccountBinding.inflate(inflater, container, false)

        binding.apply {
            accountList.adapter = adapter
            addAccount.setOnClickListener { addAccountClicked() }
        }

        setupProgressBar()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Events are observed with viewLifecycleOwner, so delivery stops once the view is
        // destroyed.
        setupViewModel()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground always closes the sheet, which also triggers onDismiss and its
        // Dismissed event.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the addObserver call made in setupProgressBar for this view.
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // This runs on every dismissal, including those after AddAccount, AccountSelected or
        // AllAccountsRemoved. For example, picking a row delivers AccountSelected and then
        // Dismissed.
        eventResultReceiver.sendEvent(ChooseAccountDialogEvent.Dismissed(viewModel.removedAccounts))
    }

    private fun setupViewModel(){
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    private fun setupProgressBar() {
        val progressBarDialog = CircularProgressDialog.newInstance()
        progressBarDialog.isCancelable = false
        // The delegate gets the fragment's own lifecycle but is registered as an observer on the
        // view lifecycle, and onDestroyView removes it again.
        progressBarDelegate = ProgressBarLifecycleDelegate(progressBarDialog, lifecycle).also {
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
    }

    private fun showProgressBar(show: Boolean){
        if(show) {
            // The progress dialog is shown in the parent fragment manager, next to this sheet
            // rather than inside it.
            progressBarDelegate.showProgressBar(parentFragmentManager)
        } else {
            progressBarDelegate.hideProgressBar()
        }
    }

    private fun addAccountClicked(){
        eventResultReceiver.sendEvent(ChooseAccountDialogEvent.AddAccount)
        dismiss()
    }

    /**
     * If the list becomes empty, the caller is told and the sheet closes. For example, with one
     * account, removing position 0 leaves an empty list, so AllAccountsRemoved is sent before
     * dismiss.
     */
    private fun removeAccount(position: Int){
        adapter.removeAccount(position)
        if(adapter.accounts.isEmpty()) {
            eventResultReceiver.sendEvent(ChooseAccountDialogEvent.AllAccountsRemoved)
            dismiss()
        }
    }

    companion object {
        val TAG: String = ChooseAccountBottomSheetDialogFragment::class.java.simpleName
        private const val ARG_ACCOUNTS = "accounts"
        private const val ARG_RESULT_RECEIVER = "result_receiver"
        private const val ARG_CURRENT_ACCOUNT = "current_account"

        /**
         * The list is copied into an ArrayList because the Bundle stores only that type. The
         * receiver and the current account go in as Parcelables.
         */
        fun newInstance(accounts: List<AccountInfo>, currentAccount: LocalAccountInfo, resultReceiver: EventResultReceiver<ChooseAccountDialogEvent>): ChooseAccountBottomSheetDialogFragment {
            val fragment = ChooseAccountBottomSheetDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelableArrayList(ARG_ACCOUNTS, ArrayList(accounts))
                putParcelable(ARG_RESULT_RECEIVER, resultReceiver)
                putParcelable(ARG_CURRENT_ACCOUNT, currentAccount)
            }
            return fragment
        }
    }

    /**
     * Adapter responsible for showing the accounts on the device.
     */
    inner class ChooseAccountBottomSheetAdapter(val accounts: MutableList<AccountInfo>) : RecyclerView.Adapter<AccountRowViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountRowViewHolder =
                AccountRowViewHolder(BottomSheetChooseAccountRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * Each bind sets the name and the offline icon's visibility, and attaches click listeners
         * that capture this row's account.
         */
        override fun onBindViewHolder(holder: AccountRowViewHolder, position: Int) {
            val account = accounts[position]
            holder.accountName.text = account.displayName

            if (account.availableOffline) {
                holder.availableOfflineIcon.visibility = View.VISIBLE
            } else{
                holder.availableOfflineIcon.visibility = View.GONE
            }

            holder.itemView.setOnClickListener {
                accountSelected(account.localAccountInfo)
            }
            holder.deleteIcon.setOnClickListener {
                // Rows are not rebound after a removal, so read the current position at click time
                val currentPosition = holder.adapterPosition
                // NO_POSITION means the row no longer maps to an adapter item, so that click is
                // ignored.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    showRemoveAccountDialog(account, currentPosition)
                }
            }
        }

        override fun getItemCount(): Int = accounts.size

        /**
         * Sends the selection first and then closes the sheet, so onDismiss's Dismissed event
         * follows AccountSelected.
         */
        private fun accountSelected(account: LocalAccountInfo) {
            eventResultReceiver.sendEvent(ChooseAccountDialogEvent.AccountSelected(account))
            dismiss()
        }

        private fun showRemoveAccountDialog(account: AccountInfo, position: Int) {
            // The confirmation callback runs on the main looper's handler, and only the positive
            // button starts a removal.
            val dialogEventReceiver = KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object: SimpleDialogEventReceiver(){
                override fun onPositiveButtonClick() {
                    // If no helper can be created, the removal is skipped without any message, and
                    // the row stays.
                    val removeUserHelper = RemoveUserFromDeviceHelper.newInstance(requireActivity()) ?: return
                    // The view model receives the position captured when the delete icon was
                    // clicked, along with the account.
                    viewModel.removeAccount(removeUserHelper, position, account)
                }
            })

            // The confirmation message puts the account's display name after a blank line.
            KeeperDialogFragment.Builder()
                    .title(getString(R.string.remove_user))
                    .message(getString(R.string.would_you_like_to_remove_user) +"\n\n${account.displayName}")
                    .positiveButtonText(getString(R.string.Remove))
                    .negativeButtonText(getString(R.string.Cancel))
                    .setEventReceiver(dialogEventReceiver)
                    .build().show(parentFragmentManager, KeeperDialogFragment.TAG)
        }

        /**
         * removeAt throws for a position outside the list. notifyItemRemoved updates only the
         * removed row, so the other rows keep their old bound positions, which is why the delete
         * handler reads adapterPosition.
         */
        fun removeAccount(position: Int){
            accounts.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Caches the three row views from the binding so that onBindViewHolder can set them directly.
     */
    class AccountRowViewHolder(binding: BottomSheetChooseAccountRowBinding) : RecyclerView.ViewHolder(binding.root) {
        val accountName = binding.accountName
        val deleteIcon = binding.deleteIcon
        val availableOfflineIcon = binding.availableOfflineIcon
    }
}
