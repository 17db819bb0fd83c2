/*
 * Handles the negative button of the cancel-confirmation dialog by only closing the dialog, so no
 * cancellation request is sent.
 */
package io.npay.hub_cancel_subscription;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	private final CancelHttpAsyncTask task;

	CancelClickListener(CancelHttpAsyncTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
    }
	
}
