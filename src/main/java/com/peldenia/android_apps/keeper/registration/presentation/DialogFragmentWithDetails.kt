package com.peldenia.android_apps.keeper.registration.presentation

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.peldenia.android_apps.keeper.registration.R

/**
 * Message and details arrive through the constructor, which keeps them in the arguments so that a
 * dialog the system recreates shows them again. The positive button only dismisses, so the dialog
 * reports no result.
 */
class DialogFragmentWithDetails() : DialogFragment() {

    constructor(message: String, details: String) : this() {
        arguments = Bundle().apply { putString(MESSAGE, message); putString(DETAILS, details) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = requireArguments().getString(MESSAGE)
        val details = requireArguments().getString(DETAILS)
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        // The parent is null because setView on the builder supplies the container.
        val dialogView = inflater.inflate(R.layout.dialog_with_details, null)

        // set values of view
        dialogView.findViewById<TextView>(R.id.message)!!.text = message
        val detailsView = dialogView.findViewById<TextView>(R.id.details)!!
        val viewDetails = dialogView.findViewById<TextView>(R.id.viewDetails)!!
        detailsView.text = details
        viewDetails.setOnClickListener {
            // The toggle reads the current visibility, so the first tap depends on the layout's
            // initial state. Each tap swaps both the details visibility and the link label.
            if(detailsView.visibility == View.GONE){ // open details
                detailsView.visibility = View.VISIBLE
                viewDetails.text = getString(R.string.hide_details)
            } else { // close details
                detailsView.visibility = View.GONE
                viewDetails.text = getString(R.string.Action_view)
            }
        }

        // display dialog
        builder.setView(dialogView)
            .setPositiveButton(R.string.OK){ _, _->
                dismiss()
            }
        return builder.create()
    }

    companion object{
        const val TAG = "DialogFragmentWithDetails"
        private const val MESSAGE = "message"
        private const val DETAILS = "details"
    }
}
