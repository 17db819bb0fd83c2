/*
 * Shows a form for a new email address, its confirmation and the master password, and hands all
 * three to ChangeEmailViewModel when the save button is pressed. The view model answers through
 * three live streams observed for the view's lifetime. View events become toasts or dialogs,
 * navigation events log out and restart the app, and view state turns a circular progress dialog
 * on or off. The binding and progress delegate are built in onCreateView, so the click handler and
 * every observer rely on that having run first.
 */
package com.peldenia.android_apps.keeper.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.network.ConnectivityState
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.databinding.FragmentChangeEmailBinding
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class ChangeEmailFragment : BaseFragment() {

    companion object {
        val TAG = "ChangeEmailFragment"

        fun newInstance(): ChangeEmailFragment {
            return ChangeEmailFragment()
        }
    }

    private lateinit var binding: FragmentChangeEmailBinding
    /**
     * Shows and hides the progress dialog, and follows the view lifecycle from onCreateView until
     * onDestroyView removes it.
     */
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    private lateinit var viewModel: ChangeEmailViewModel

    /**
     * Null events are ignored, and RelaunchApp is the one navigation event the when handles.
     */
    private val navEventObserver = ViewEventObserver<ChangeEmailNavigationEvent> { navEvent ->
        if (navEvent == null) return@ViewEventObserver

        when (navEvent) {
            ChangeEmailNavigationEvent.RelaunchApp -> relaunchApp()
        }
    }

    /**
     * Routes each one-off message from the view model to a toast or a dialog, and skips null.
     */
    private val viewEventObserver = ViewEventObserver<ChangeEmailViewEvent> { viewEvent ->
        if (viewEvent == null) return@ViewEventObserver

        when (viewEvent) {
            is ChangeEmailViewEvent.ToastMessage -> displayToast(viewEvent)
            is ChangeEmailViewEvent.DialogMessage -> displayDialog(viewEvent)
        }
    }

    /**
     * Only showProgressBar drives the UI here, and a null state leaves the progress dialog as it
     * was.
     */
    private val viewStateObserver = Observer<ChangeEmailViewState> {
        it ?: return@Observer

        if (it.showProgressBar) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.email_change_title))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChangeEmailBinding.inflate(inflater, container, false)
        // Save reads the three fields at click time, so the view model receives whatever is typed
        // at that moment.
        binding.buttonLogin.setOnClickListener { onSaveClick() }
        progressBarDelegate =
            ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)

        // It is registered on the view's lifecycle, not the fragment's, so the delegate tracks
        // view creation and destruction.
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val factory = ChangeEmailViewModelFactory(requireActivity())
        // Scoped to the activity, so the same ChangeEmailViewModel instance is returned while the
        // activity lives, even across recreation of this fragment.
        viewModel = ViewModelProvider(requireActivity(), factory).get(ChangeEmailViewModel::class.java)

        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, and they
        // re-attach with the next view.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)

        viewModel.connectivity().observe(viewLifecycleOwner, { connectivityState: ConnectivityState ->
            val hasConnection = connectivityState == ConnectivityState.Connected
        })
    }

    private fun relaunchApp() {
        // Logs out first, then finishes the open activities through Utils.
        LoginStatus.INSTANCE.logout(requireContext())
        Utils.finishAllWithoutExiting(requireContext())
    }

    private fun hideProgressBar() {
        progressBarDelegate.hideProgressBar()
    }

    private fun showProgressBar() {
        // This needs parentFragmentManager, so it only works while the fragment is attached.
        progressBarDelegate.showProgressBar(parentFragmentManager)
    }

    private fun onSaveClick() {
        val masterPassword = getEnteredPassword()
        val email = getEnteredEmailAddress()
        val confirmEmail = getEnteredConfirmationEmailAddress()

        // The fragment does no checking itself, so both addresses are passed on even if they
        // differ or are empty.
        viewModel.changeEmail(email, confirmEmail, masterPassword)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the delegate so the destroyed view's lifecycle no longer drives the progress
        // dialog.
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    private fun getEnteredEmailAddress(): String {
        return binding.editNewEmail.text.toString().trim { it <= ' ' }
    }

    private fun getEnteredConfirmationEmailAddress(): String {
        return binding.editConfirmNewEmail.text.toString().trim { it <= ' ' }
    }

    private fun getEnteredPassword(): String {
        // This field is not trimmed, so spaces at either end stay part of the password.
        return binding.confirmMasterPassword.text.toString()
    }

    private fun displayToast(viewEffect: ChangeEmailViewEvent.ToastMessage) {
        // Shown for Toast.LENGTH_LONG, with its text taken straight from the event.
        val toast = DisplayUtils.makeSecureToast(requireContext(), viewEffect.message, Toast.LENGTH_LONG)
        toast.show()
    }

    private fun displayDialog(viewEffect: ChangeEmailViewEvent.DialogMessage) {
        val dialog = KeeperDialogFragment.Builder()
            .title(viewEffect.title)
            .message(viewEffect.message)
            .positiveButtonText(viewEffect.positiveButton)
            .build()

        // Shown in the parent fragment manager under KeeperDialogFragment's fixed tag.
        dialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }
}
