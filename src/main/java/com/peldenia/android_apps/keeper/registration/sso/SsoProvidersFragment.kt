/*
 * Shows a screen where the user enters an enterprise domain and picks a region to look up an SSO
 * provider, with SsoProvidersViewModel doing the work. Button clicks, the keyboard Done action and
 * region choices from a bottom sheet go to the view model. Its view state sets the footer text,
 * the region text and a progress dialog. Its view events raise toasts, dialogs and the region
 * selector, and its navigation event hands the provider to the host. The view model is created in
 * onCreate, and observers attach to the view lifecycle in onViewCreated.
 */
package com.peldenia.android_apps.keeper.registration.sso

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationSsoProviderBinding
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorReceiver
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class SsoProvidersFragment : Fragment() {
    companion object {
        const val TAG = "SsoProvidersFragment"

        @JvmStatic
        fun newInstance(): SsoProvidersFragment {
            return SsoProvidersFragment()
        }
    }

    /**
     * Assigned in onCreate, before any view exists, so every listener and observer that uses it
     * runs after it is set.
     */
    private lateinit var viewModel: SsoProvidersViewModel
    /**
     * Cast from the attached context in onAttach, and used to hand off the selected provider or
     * the master-password choice.
     */
    private lateinit var callback: SsoProviderSelectedCallback
    private lateinit var binding: RegistrationSsoProviderBinding
    /**
     * Rebuilt in each onCreateView with a fresh CircularProgressDialog.
     */
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    /**
     * Returning true for Done consumes the action, so the keyboard's default handling does not
     * run; any other action returns false and falls through.
     */
    private val editorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                connectButtonClicked()
                return true
            }
            return false
        }
    }

    /**
     * Each callback forwards one region choice from the bottom sheet to the matching view model
     * method.
     */
    private val regionSelectionListener = object : RegionSelectorReceiver.RegionSelectionListener {
        override fun ausSelected() {
            viewModel.ausRegionSelected()
        }

        override fun euSelected() {
            viewModel.euRegionSelected()
        }

        override fun usSelected() {
            viewModel.usRegionSelected()
        }

        override fun govSelected() {
            viewModel.govRegionSelected()
        }

        override fun canadaSelected() {
            viewModel.caRegionSelected()
        }

        override fun japanSelected() {
            viewModel.jpRegionSelected()
        }
    }

    /**
     * Created once per fragment instance with a main-looper Handler, and passed to every region
     * selector bottom sheet this fragment shows.
     */
    private val regionSelectorReceiver = RegionSelectorReceiver(Handler(Looper.getMainLooper()), regionSelectionListener)

    /**
     * A null state is ignored; otherwise both texts are overwritten, and showProgressBar or
     * hideProgressBar is called on every emission, even if the flag has not changed.
     */
    private val viewStateObserver = Observer<SsoProvidersViewState> { state ->
        state ?: return@Observer
        binding.copyrightText.text = state.keeperFooterText
        binding.regionText.text = state.regionText
        if (state.showProgressBar) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    /**
     * One-off view events; each subclass handled here maps to exactly one display method.
     */
    private val viewEventObserver =
        ViewEventObserver<SsoProvidersViewEvent> { event ->
            event ?: return@ViewEventObserver
            when (event) {
                is SsoProvidersViewEvent.ToastMessage -> displayToast(event.message)
                is SsoProvidersViewEvent.DisplayRegionSelector -> displayRegionSelector(event)
                is SsoProvidersViewEvent.ShowGovCloudNotice -> showGovCloudNotice(event)
                is SsoProvidersViewEvent.ShowDialog -> showDialog(event)
            }
        }

    /**
     * The only navigation event handled passes the provider description straight to the host's
     * callback.
     */
    private val navEventObserver =
        ViewEventObserver<SsoProvidersNavigationEvent> { event ->
            event ?: return@ViewEventObserver
            when (event) {
                is SsoProvidersNavigationEvent.SsoProviderResponseReceived -> {
                    callback.ssoProviderSelected(
                        ssoProvider = event.ssoProviderDescription
                    )
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // requireActivity throws if the fragment is not attached; the activity is used only for
        // its Application, which the factory receives.
        viewModel = getViewModel(activity)
    }

    private fun getViewModel(activity: FragmentActivity): SsoProvidersViewModel {
        val application = activity.application
        val viewModelFactory = SsoProvidersViewModelFactory(application)
        // Scoped to this fragment as the ViewModelStoreOwner, so the same instance is returned
        // when the view is recreated.
        return ViewModelProvider(this, viewModelFactory)[SsoProvidersViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RegistrationSsoProviderBinding.inflate(inflater)

        val progressDialog = CircularProgressDialog.newInstance()
        // Bound to the fragment lifecycle here, and also registered below as an observer of the
        // view lifecycle.
        progressBarDelegate = ProgressBarLifecycleDelegate(progressDialog, lifecycle)

        binding.connectButton.setOnClickListener {
            connectButtonClicked()
        }

        binding.loginWithMasterPassword.setOnClickListener {
            loginWithMasterPasswordClicked()
        }

        binding.enterpriseDomain.setOnEditorActionListener(editorActionListener)
        binding.enterpriseDomain.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Enables Connect only when the text has a non-whitespace character; for example,
                // "  " leaves it disabled.
                val enabled = !s.toString().trim().isBlank()
                binding.connectButton.isEnabled = enabled
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        binding.regionText.setOnClickListener {
            viewModel.regionSelectorClicked()
        }

        // Removed in onDestroyView, so each view instance registers the delegate once.
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying all three observers to viewLifecycleOwner stops delivery once the view is
        // destroyed, and avoids stacking duplicate observers when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A context that does not implement the callback becomes an IllegalStateException
            // naming the context and the required interface.
            callback = context as SsoProviderSelectedCallback
        } catch (e: ClassCastException) {
            val message = "$context must implement ${SsoProviderSelectedCallback::class.java.simpleName}"
            throw IllegalStateException(message)
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, including the first one after the view is created.
        viewModel.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    private fun loginWithMasterPasswordClicked() {
        callback.loginWithMasterPassword()
    }

    private fun connectButtonClicked() {
        // The raw text is sent untrimmed; only the blank check ignores whitespace, so " acme " is
        // passed exactly as typed.
        val enterpriseDomain = binding.enterpriseDomain.text.toString()
        // The Done key reaches this method even while Connect is disabled, so blank input is
        // rejected here with a toast rather than sent to the view model.
        if (enterpriseDomain.isBlank()) {
            val message = getString(R.string.sso_enterprise_domain_not_found)
            displayToast(message)
        } else {
            viewModel.getProviderData(enterpriseDomain)
        }
    }

    private fun displayToast(message: String) {
        // Long-duration toast built through DisplayUtils.makeSecureToast with the current context.
        DisplayUtils.makeSecureToast(context, message, Toast.LENGTH_LONG).show()
    }

    private fun showProgressBar() {
        progressBarDelegate.showProgressBar(parentFragmentManager)
    }

    private fun hideProgressBar() {
        progressBarDelegate.hideProgressBar()
    }

    private fun displayRegionSelector(viewEvent: SsoProvidersViewEvent.DisplayRegionSelector) {
        // Opens with the region the event reports as selected; the user's choice comes back
        // through regionSelectorReceiver to regionSelectionListener.
        val bottomSheet = RegionSelectorBottomSheet.newInstance(viewEvent.selectedRegion, regionSelectorReceiver)
        bottomSheet.show(parentFragmentManager, RegionSelectorBottomSheet.TAG)
    }

    private fun showGovCloudNotice(viewEvent: SsoProvidersViewEvent.ShowGovCloudNotice) {
        val keeperDialogFragment = KeeperDialogFragment.Builder()
            .title(getString(R.string.notice))
            .message(getString(R.string.gov_cloud_notice))
            .positiveButtonText(getString(R.string.Continue))
            .negativeButtonText(getString(R.string.Cancel))
            .noIcon()
            .setEventReceiver(KeeperDialogEventReceiver(
                Handler(Looper.getMainLooper()),
                object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        // Only Continue is handled; it passes the provider name captured from the
                        // event on to the view model.
                        viewModel.govCloudNoticeAcknowledged(viewEvent.providerName)
                    }
                }
            ))
            .setThemeId(R.style.Registration_M2_DialogTheme)
            .build()
        keeperDialogFragment.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun showDialog(viewEvent: SsoProvidersViewEvent.ShowDialog) {
        // Builds an Error-type dialog with the event's message and no icon.
        val keeperDialogFragment = KeeperDialogFragment.Builder(DialogTypes.Error, requireContext()).run {
            message(viewEvent.message)
            noIcon()
            build()
        }

        keeperDialogFragment.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * The hosting context must implement this; onAttach enforces it.
     */
    interface SsoProviderSelectedCallback {
        fun ssoProviderSelected(ssoProvider: SsoProviderDescription)
        fun loginWithMasterPassword()
    }
}
