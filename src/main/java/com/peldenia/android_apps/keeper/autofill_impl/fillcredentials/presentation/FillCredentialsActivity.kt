/*
 * Runs an otherwise empty screen that fills credentials for one autofill request. onCreate
 * rebuilds the dataset request and assist structure from the intent extras and passes them to a
 * navigator. It then subscribes to the view model's navigation and disclaimer events. The view
 * model gets its own parsed copies of both extras through the factory. Every onResume asks the
 * view model to fill credentials, and its replies come back either as navigator actions or as a
 * disclaimer dialog whose buttons report the user's choice.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation

import android.app.assist.AssistStructure
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.autofill.AutofillManager.EXTRA_ASSIST_STRUCTURE
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.navigation.FillCredentialsNavigationEvent
import com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.navigation.FillCredentialsNavigator
import com.peldenia.android_apps.keeper.common.session.UserInteractionFacade
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.utils.UserLocale

class FillCredentialsActivity : AppCompatActivity() {

    /**
     * Created lazily on first access, which is the observe call in onCreate. The factory parses
     * the extras again, so a missing extra throws IllegalArgumentException there too.
     */
    private val viewModel by viewModels<FillCredentialsViewModel> { getFillCredentialsViewModelFactory(this) }
    private lateinit var navigator: FillCredentialsNavigator
    /**
     * Null until the first disclaimer. After that the same instance is kept and reused.
     */
    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.autofill_empty_layout)
        val extras = intent.extras ?: throw IllegalArgumentException("intent.extras may not be null")
        val userInteractionFacade = UserInteractionFacade.newInstance(applicationContext, this as LifecycleOwner)
        navigator = FillCredentialsNavigator(this, getDatasetRequest(extras), getAssistStructure(extras), userInteractionFacade)
        // Both observers are property initializers, so they already exist by the time onCreate
        // registers them here.
        viewModel.fillCredentialsNavigationEvent().observe(this as LifecycleOwner, navigationEventObserver)
        viewModel.displayDisclaimer().observe(this as LifecycleOwner, disclaimerObserver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the fill attempt repeats each time the activity returns to the
        // foreground, including after the disclaimer dialog.
        viewModel.fillCredentials()
    }

    override fun onPause() {
        super.onPause()
        // The dialog is only dismissed, not cleared, so the next disclaimer event shows this same
        // instance again.
        alertDialog?.dismiss()
        // No transition animation when the activity leaves the foreground
        overridePendingTransition(0, 0)
    }

    private val navigationEventObserver = ViewEventObserver<FillCredentialsNavigationEvent> { event ->
        event?.let { navigator.handleNavigationEvent(it) }
    }

    private val disclaimerObserver = ViewEventObserver<String> { message ->
        message?.let { displayDisclaimer(it) }
    }

    /**
     * Only the first prompt becomes the dialog text. A later prompt re-shows the existing dialog
     * unchanged.
     */
    private fun displayDisclaimer(prompt: String) {
        if (alertDialog == null) {
            alertDialog = createAlertDialog(prompt)
        }
        alertDialog?.show()
    }

    private fun createAlertDialog(prompt: String): AlertDialog {
        val builder = AlertDialog.Builder(this, R.style.AutoFill_DisclaimerDialog)
        // The prompt is parsed as HTML, so tags in it render as formatting instead of showing as
        // text.
        builder.setMessage(Html.fromHtml(prompt, Html.FROM_HTML_MODE_LEGACY))
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setTitle(R.string.keeper)
        // Back presses do not close the dialog, so the user has to pick a button, and each button
        // reports back to the view model.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.link_record) { _, _ -> viewModel.disclaimerAccepted() }
        builder.setNegativeButton(R.string.Cancel) { _, _ -> viewModel.disclaimerRejected() }
        return builder.create()
    }

    companion object {

        private const val TAG = "FillCredentialsActivity"
        private const val DATASET_REQUEST = "dataset_request"

        /**
         * This stores only the serialized dataset request. onCreate and the factory also require
         * EXTRA_ASSIST_STRUCTURE, so whoever launches this intent must supply that extra as well.
         */
        fun createIntent(context: Context, datasetRequest: DatasetRequest): Intent {
            return Intent(context, FillCredentialsActivity::class.java).apply {
                putExtra(DATASET_REQUEST, AutofillUtils.toByteArray(datasetRequest))
            }
        }

        fun createIntentForAfterLogin(context: Context, datasetRequest: DatasetRequest, assistStructure: AssistStructure): Intent {
            val intent = Intent(context, FillCredentialsActivity::class.java).apply {
                putExtra(DATASET_REQUEST, AutofillUtils.toByteArray(datasetRequest))
                putExtra(EXTRA_ASSIST_STRUCTURE, assistStructure)
            }
            return intent
        }

        private fun getDatasetRequest(extras: Bundle): DatasetRequest {
            // This reverses createIntent: the bytes written by AutofillUtils.toByteArray are read
            // back into a DatasetRequest through its CREATOR.
            val byteArray = requireNotNull(extras.getByteArray(DATASET_REQUEST)) { "missing extra '$DATASET_REQUEST'" }
            return AutofillUtils.toParcelable(byteArray, DatasetRequest.CREATOR)
        }

        private fun getAssistStructure(extras: Bundle): AssistStructure {
            return requireNotNull(extras.getParcelable<AssistStructure>(EXTRA_ASSIST_STRUCTURE)) { "missing extra '$EXTRA_ASSIST_STRUCTURE'" }
        }

        private fun getFillCredentialsViewModelFactory(activity: FragmentActivity): FillCredentialsViewModelFactory {
            val application = activity.application
            val extras = activity.intent.extras ?: throw IllegalArgumentException("intent.extras may not be null")
            // These key checks run before any parsing. A key that is present but holds null still
            // fails later, in the getters' requireNotNull.
            require(extras.containsKey(EXTRA_ASSIST_STRUCTURE)) { "extra $EXTRA_ASSIST_STRUCTURE is required" }
            require(extras.containsKey(DATASET_REQUEST)) { "extra $DATASET_REQUEST is required" }
            return FillCredentialsViewModelFactory(application, getAssistStructure(extras), getDatasetRequest(extras), UserLocale.locale)
        }
    }

}
