/*
 * Bottom sheet dialog that inflates the attribution layout with no title. Dismissing it finishes
 * the host activity, so closing the sheet also closes AutofillAttributionActivity.
 */
package com.peldenia.android_apps.keeper.autofill_impl.attribution

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.databinding.AutofillAttributionDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AutofillAttributionFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if it runs before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Autofill_AttributionDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AutofillAttributionDialogBinding.inflate(inflater).root

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // activity is null once the fragment is detached, and then nothing is finished.
        activity?.finish()
    }

    companion object {
        val TAG: String = AutofillAttributionFragment::class.java.simpleName

        fun newInstance() = AutofillAttributionFragment()
    }
}
