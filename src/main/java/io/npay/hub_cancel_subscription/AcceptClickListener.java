/*
 * Handles the positive button of the cancel-confirmation dialog. It starts the real cancellation
 * request with the values saved in the task's Cancel, then closes the dialog.
 */
package io.npay.hub_cancel_subscription;

import android.content.DialogInterface;

class AcceptClickListener implements DialogInterface.OnClickListener {
	private final CancelHttpAsyncTask task;

	AcceptClickListener(CancelHttpAsyncTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int id) {
		new HubCancelSubscription(task.cancel.context, task.cancel.listener).CancelSub(task.cancel.context, task.cancel.client_secret, task.cancel.id_subscription, task.cancel.keyword, task.cancel.listener);
		dialog.cancel();
    }
	
}
