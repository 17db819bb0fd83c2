/*
 * Shows the autofill select-option choice as a Compose screen inside a dialog and sends its taps
 * to a view model shared with the hosting activity. The screen's two callbacks call launchSearch
 * or launchCreateRecord on that model. onResume sizes the window and calls start. Any dismissal,
 * including a cancel, reaches dismiss. The fragment keeps no state of its own, so every outcome
 * goes through the view model.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.utils.UserLocale

class SelectOptionDialogFragment: DialogFragment() {

    /**
     * Scoped to the activity, so the activity and this dialog share one instance, which the
     * factory builds on first access.
     */
    private val viewModel: SelectOptionViewModel by activityViewModels { SelectOptionViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Autofill_SelectOptionDialog)
        // A back press or an outside touch dismisses the dialog, which reaches onDismiss and so
        // viewModel.dismiss().
        isCancelable = true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        setTransparentBackground()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not merely
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SelectOptionScreen(
                        createNewRecordClicked = this@SelectOptionDialogFragment::createRecordClicked,
                        searchClicked = this@SelectOptionDialogFragment::searchClicked,
                        locale = UserLocale.locale
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resizeDialog()
        // Runs on every resume, so start() can be called more than once during the dialog's life.
        viewModel.start()
    }

    private fun setTransparentBackground() {
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.dismiss()
    }

    internal fun searchClicked() {
        viewModel.launchSearch()
    }

    internal fun createRecordClicked() {
        viewModel.launchCreateRecord()
    }

    private fun resizeDialog() {
        dialog?.window?.let { window ->
            val width = resources.getDimension(R.dimen.autofillCreateRecordDialogWidth)
            // The width is a dimension in pixels, truncated to int. The height keeps the decor
            // view's current layout height, or wraps content when there are no layout params yet.
            window.setLayout(width.toInt(), dialog?.window?.decorView?.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        val TAG: String = SelectOptionDialogFragment::class.java.simpleName
        fun newInstance() = SelectOptionDialogFragment()
    }
}
