/*
 * Shows the settings screen as a Compose UI inside a fragment and reacts to one-off events sent by
 * its view model. The host activity must implement SettingsUIInterface; it is captured in onAttach
 * and handed to the Compose handlers together with the view model and the theme version passed
 * through newInstance. Each onResume pushes the current autofill support and enabled state into
 * the view model. Events from the view model become a toast, a message dialog, a biometrics
 * confirmation dialog or the FastFill setup flow, and the confirmation dialog's answer goes back
 * to the view model.
 */
package com.peldenia.android_apps.keeper.options

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

class SettingsFragment : BaseFragment() {

    private lateinit var callback: SettingsUIInterface
    /**
     * Created lazily on first access with a factory built from the host activity, so it needs the
     * fragment to be attached at that point.
     */
    private val viewModel: SettingsViewModel by viewModels {
        SettingsViewModelFactory(requireActivity())
    }
    private lateinit var themeVersion: ThemeVersion

    companion object {
        const val TAG = "SettingsFragment"

        private const val THEME_VERSION = "theme_version"

        @JvmStatic
        fun newInstance(themeVersion: ThemeVersion): SettingsFragment {
            return SettingsFragment().apply {
                arguments = Bundle().apply {
                    // ThemeVersion is stored as a Serializable under THEME_VERSION; onCreate reads
                    // it back with a cast.
                    putSerializable(THEME_VERSION, themeVersion)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without newInstance, so that factory
        // is the only supported way to build it.
        themeVersion = requireArguments().getSerializable(THEME_VERSION) as ThemeVersion
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTitle(getString(R.string.fastfill_action_settings))

        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even if the fragment itself is kept.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // callback is already set here because onAttach runs before onCreateView; the
                // handler object is rebuilt on each recomposition, while the theme is kept with
                // remember.
                val settingHandlers = SettingHandler(viewModel, callback, themeVersion)
                val theme = remember { ThemeUtil.getCurrentUserTheme(requireContext()) }

                KeeperTheme(baseFragmentActivity.isTablet()) {
                    SettingsBuilder(
                        { requireContext() },
                        theme,
                        viewModel,
                        viewModel.uiState,
                        settingHandlers
                    ) {
                        baseFragmentActivity
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, so no
        // toast or dialog is shown against a dead view.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement the interface fails immediately at attach time
            // instead of later, when the handlers use it.
            callback = context as SettingsUIInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SettingsInterface")
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a change made in system autofill settings while away from the
        // screen appears on return.
        viewModel.resume(autofillServiceStatus())
    }

    private fun autofillServiceStatus(): SettingsViewModel.AutofillServiceStatus {
        val enabled = AutofillUtils.isAutofillEnabled(requireActivity())
        val supported = AutofillUtils.isAutofillSupported(requireActivity())

        return SettingsViewModel.AutofillServiceStatus(supported, enabled)
    }

    private fun displayToast(viewEffect: SettingsViewEvent.ToastMessage) {
        DisplayUtils.makeSecureToast(activity, viewEffect.message, Toast.LENGTH_LONG).show()
    }

    private fun displayDialog(viewEffect: SettingsViewEvent.DialogMessage) {
        KeeperDialogFragment.Builder()
            .title(viewEffect.title)
            .message(viewEffect.message)
            .positiveButtonText(viewEffect.positiveButton)
            .show(parentFragmentManager)
    }

    private fun launchKeeperFillSetup() {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.let {
            InstallationHelper.activateFastFill(it, false)
        }
    }

    private fun displayConfirmEnableBiometricAuthentication() {
        // cancelable(false) is set so the choice comes from the positive or negative button, each
        // of which reports back through biometricsConfirmationClickReceiver.
        KeeperDialogFragment.Builder(DialogTypes.Confirm, requireContext()).title(getString(R.string.biometrics))
            .message(getString(R.string.android_biometrics_warning)).positiveButtonText(getString(R.string.OK))
            .negativeButtonText(getString(R.string.Cancel)).cancelable(false)
            .setEventReceiver(biometricsConfirmationClickReceiver).show(parentFragmentManager)
    }

    /**
     * Each SettingsViewEvent case maps to one UI action.
     */
    private val viewEventObserver = ViewEventObserver<SettingsViewEvent> { viewEvent ->
        when (viewEvent) {
            is SettingsViewEvent.ToastMessage -> {
                displayToast(viewEvent)
            }

            is SettingsViewEvent.DialogMessage -> {
                displayDialog(viewEvent)
            }

            SettingsViewEvent.DisplayBiometricsConfirmation -> {
                displayConfirmEnableBiometricAuthentication()
            }

            SettingsViewEvent.LaunchKeeperFillSetup -> {
                launchKeeperFillSetup()
            }
        }
    }

    private val biometricsConfirmationClickReceiver =
        KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
            override fun onPositiveButtonClick() {
                viewModel.biometricsConfirmed()
            }

            override fun onNegativeButtonClick() {
                viewModel.biometricsUnchecked()
            }
        })
}
