/*
 * Drives the TOTP part of a typed record screen: a nested TotpFieldAdapter list plus an
 * add-two-factor control. Emissions from the view-or-edit LiveData set editMode and switch the
 * inner adapter between edit and read-only modes. The add control is visible only while editing
 * with no TOTP items. Clicks on the control and its more-info view reach AddTotpClickListener only
 * in edit mode, and displayTotp and clear adjust the control's visibility again.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordOtpBinding
import com.peldenia.android_apps.keeper.record.TotpFieldAdapter
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddTwoFactorCodesControl

class RecordTypeTotpFieldAdapter(
        viewLifecycleOwner: LifecycleOwner,
        binding: FragmentTypedRecordOtpBinding,
        viewOrEditViewState: LiveData<out Boolean?>,
        totpClickListener: TotpFieldAdapter.TotpClickListener?,
        private val addTotpClickListener: AddTotpClickListener?
) {
    /**
     * Holds the last non-null emission and starts false, so clicks are ignored until edit mode is
     * reported.
     */
    private var editMode = false

    private val addTwoFactorControl: AddTwoFactorCodesControl = binding.addTwoFactorControl
    private val totpRecyclerView: RecyclerView = binding.totpRecyclerView

    /**
     * Created on first access, by setupTotpAdapter in init or by the observer, whichever comes
     * first.
     */
    private val totpFieldAdapter by lazy {
        TotpFieldAdapter(
                totpClickListener,
                TotpFieldAdapter.UseCase.Detail
        )
    }

    private val viewOrEditViewStateObserver = Observer<Boolean?> { editMode ->
        if (editMode != null) {
            this.editMode = editMode

            // For example, editing with 0 items shows the control, while editing with 1 item, or
            // read-only mode, hides it.
            if (this.editMode && totpFieldAdapter.itemCount == 0) {
                showAddTwoFactorControl()
            } else {
                hideAddTwoFactorControl()
            }

            if (this.editMode)
                totpFieldAdapter.enteredEditMode()
            else
                totpFieldAdapter.enteredReadOnlyMode()
        }
    }

    interface AddTotpClickListener {
        fun addTotpClicked()
        fun totpMoreInfoClicked()
    }

    init {
        viewOrEditViewState.observe(viewLifecycleOwner, viewOrEditViewStateObserver)

        addTwoFactorControl.setOnClickListener {
            if (editMode) {
                addTotpClickListener?.addTotpClicked()
            }
        }
        addTwoFactorControl.addTwoFactorMoreInfo.setOnClickListener {
            if (editMode) {
                addTotpClickListener?.totpMoreInfoClicked()
            }
        }

        setupTotpAdapter()
    }

    private fun showAddTwoFactorControl() {
        addTwoFactorControl.visibility = View.VISIBLE
    }

    private fun hideAddTwoFactorControl() {
        addTwoFactorControl.visibility = View.GONE
    }

    private fun setupTotpAdapter() {
        totpRecyclerView.adapter = totpFieldAdapter
        // With the animator removed, item updates redraw without RecyclerView's default change
        // animation.
        totpRecyclerView.itemAnimator = null
    }

    fun displayTotp(observedTotp: ObservedTotp) {
        totpFieldAdapter.displayTotp(observedTotp)

        // Once a code is displayed, the control is hidden whatever the mode.
        hideAddTwoFactorControl()
    }

    fun stopAnimation() {
        totpFieldAdapter.stopAnimation(totpRecyclerView)
    }

    fun clear() {
        totpFieldAdapter.clear()
        // Unlike the observer, this does not check itemCount, so visibility follows editMode
        // alone.
        if (editMode) {
            showAddTwoFactorControl()
        } else {
            hideAddTwoFactorControl()
        }
    }

}
