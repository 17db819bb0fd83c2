/*
 * Callback that receives an int message id when a dialog is cancelled.
 */
package io.npay.dialog_manager;

public interface OnCancelDialogListener {
	public void OnCancelDialog(int idMessage);
}
