/*
 * Runs one account sync on a background thread and reports the outcome to a listener, to the
 * context and through an "internet_sync_complete" Intent. The constructor cancels at once if the
 * user is logged out. onPreExecute cancels on failed preconditions or a pending base-plan payment
 * prompt. doInBackground watches for logout, rechecks preconditions, loads the account, sends the
 * request and runs the sync through SyncSession. Afterwards onPostExecute or onCancelled drops the
 * logout subscription, closes the dialog and notifies. The static SyncSession fields fullSync,
 * initialSyncPending and syncMessage are shared with other tasks and decide which dialogs and
 * alerts appear.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class SyncTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private SyncSession session;

	private ProgressDialog progressDialog;
	SyncListener listener = null;
	/**
	 * Passed to SyncSession and set on logout, so the running session and the check after the
	 * request both see the cancellation.
	 */
	private AtomicBoolean cancelled = new AtomicBoolean(false);
	/**
	 * Set by onPreExecute when a payment prompt is due; doInBackground then skips sending the sync
	 * request.
	 */
	private boolean basePlanPending;
	private boolean fastFill;
	private boolean fastFillDone;
	/**
	 * Logout subscription made in doInBackground; cancelSubscription releases it on either
	 * completion path.
	 */
	private cup syncSubscription;

	public SyncTask(Context context) {
		this(context, (SyncListener) null);
	}

	public SyncTask(Context context, SyncListener listener) {
		// Returns before session, context, listener and dialog are assigned, so a logged-out task
		// keeps them all null.
		if (!AccountState.instance.isLoggedIn()) {
			cancel(true);
			return;
		}

		if (context instanceof Activity) {
			((Activity) context).getLocalClassName();
		}
		session = new SyncSession(context, cancelled);
		this.context = context;
		this.listener = listener;
		this.basePlanPending = false;
		initProgressDialog();
	}

	/**
	 * Delegates to the listener-less constructor, so results reach only the context and the
	 * Intent.
	 */
	public SyncTask(Context context, boolean fastFill, boolean fastFillDone) {
		this(context);

		this.fastFill = fastFill;
		this.fastFillDone = fastFillDone;
	}

	public interface SyncListener {
		void onInternetSyncComplete(boolean success);

		void onInternetSyncCancelled();

	}

	public interface SyncDataListener extends SyncListener {
		void onInternetSyncDataComplete(boolean success, JSONArray recordIds);
	}

	/**
	 * A failure here leaves progressDialog null, and every later use checks for null first.
	 */
	private void initProgressDialog() {
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(R.string.sync_message));
		} catch (RuntimeException e) {
		}
	}

	@Override
	protected void onPreExecute() {
		if (!checkPreconditions()) {
			cancel(true);
		}

		// Evaluated even after a failed precondition, so basePlanPending still records the payment
		// prompt.
		if (EmergencyCheckHolder.emergencyCheck.shouldPromptForBasePlanPayment()) {
			basePlanPending = true;
			cancel(true);
		}

		if (SyncSession.fullSync && progressDialog != null) {
			try {
				progressDialog.show();
			} catch (WindowManager.BadTokenException e) {
			}
		}
	}

	private boolean checkPreconditions() {
		// Re-reads "auto_sync" into the shared static on every call. Because && binds tighter than
		// ||, the login test fails only when the user is logged out and the password is blank.
		// Example: logged out with a stored password, network up and fullSync true passes.
		SyncSession.initialSyncPending = DatabaseManager.getInt("auto_sync") == 1;
		if (!AccountState.instance.isLoggedIn() && StringUtils.isBlank(EncryptionManager.instance.getPasswordString())
				|| context == null
				|| !new NetworkChecker(context).isNetworkAvailable()
				|| (!SyncSession.fullSync && !SyncSession.initialSyncPending)) {
			cancel(true);
			return false;
		}
		return true;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		// Cleared first, even if the task then returns false.
		DatabaseManager.putBoolean("sync_down_on_resume", false);

		syncSubscription = SessionEventBus.getInstance()
				.observeType(SessionEventBus.EventType.LOGOUT)
				.b(1L)
				.a(sessionEvent -> {
					cancel(true);
					cancelled.set(true);
				}, throwable -> {
					//no need for any action
				});

		// Rechecked on the worker thread because login, network or auto_sync may have changed
		// since onPreExecute.
		if (!checkPreconditions()) {
			return false;
		}
		SyncRequests request = new SyncRequests(context, BaseRequest.DialogStyle.NONE);
		if (!session.loadAccount()) {
			return false;
		}
		// A pending base plan skips only sending the request; runSync still runs.
		if (!basePlanPending && !session.sendSyncRequest(request)) {
			return false;
		}

		// A logout during the request stops the task here, before runSync.
		if (!AccountState.instance.isLoggedIn() || cancelled.get()) {
			return false;
		}

		boolean success = session.runSync(request);

		// Runs after every runSync, successful or not, on the worker thread.
		scheduleSync();

		return success;
	}

	@Override
	protected void onProgressUpdate(Void... progress) {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (WindowManager.BadTokenException e) {
			}
		}

		// A non-full sync with no stored records shows the dialog again, but only while the
		// Activity has window focus.
		if (!SyncSession.fullSync && RecordRepository2.countRecords() == 0 && context instanceof Activity) {
			boolean firstSync = ((Activity) context).hasWindowFocus();
			if (firstSync && progressDialog != null && !progressDialog.isShowing()) {
				try {
					progressDialog.show();
				} catch (WindowManager.BadTokenException e) {
				}
			}
		}
	}

	@Override
	protected void onCancelled(){
		cancelSubscription();
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
			}
		}
		if (listener != null) {
			listener.onInternetSyncCancelled();
		} else if (context instanceof SyncListener) {
			((SyncListener) context).onInternetSyncCancelled();
		}
	}

	private void cancelSubscription() {
		if (syncSubscription != null) {
			syncSubscription.a();
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		cancelSubscription();

		KeeperApp app = (KeeperApp) context.getApplicationContext();
		// Set from the session's cached array on every completion, before any UI work.
		app.setPendingSharesFrom(session.getCachedArray());

		if (fastFill && !fastFillDone) {
			FastFillInputMethodService.refreshView();
		}

		broadcastResult(success);

		// A full sync ends here: it closes the dialog and reports success to the context or errors
		// in an alert. It then clears fullSync so later tasks take the non-full path, and returns
		// before that path runs.
		if (SyncSession.fullSync) {
			if (progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
				}
			}
			if (success) {
				if (context instanceof SyncListener) {
					((SyncListener) context).onInternetSyncComplete(true);
					if (!(context instanceof ResultsActivity)) {
						Toast.makeText(context, context.getString(R.string.sync_completed), Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				String syncMessage = SyncSession.getLastSyncError();
				// With this fallback the alert below shows for every failure unless the fallback
				// string itself is empty.
				if (TextUtils.isEmpty(syncMessage)) {
					syncMessage = context.getString(R.string.error_restoring);
				}
				// A bad_password result resets the last sync and opens the change-password dialog;
				// the cast needs the context to be a FragmentActivity.
				if (!session.hasNoSyncError() && SyncSession.getResultCode().equals("bad_password")) {
					SyncSession.resetLastSync();
					Toast.makeText(context, context.getString(R.string.master_password_was_changed),
							Toast.LENGTH_LONG).show();
					AccountDialogs.showChangeMasterPassword((FragmentActivity) context);
				}
				if (!TextUtils.isEmpty(syncMessage)) {
					DialogHelper.showAlertDialog(context, null, syncMessage);
				}
			}
			SyncSession.fullSync = false;
			notifyListener();
			return;
		}

		// Clearing the static message stops the alert below from repeating an earlier error.
		if (success) {
			SyncSession.syncMessage = "";
		}

		// If preconditions fail now, for example auto_sync was turned off, nothing below runs and
		// no listener is told.
		if (!checkPreconditions()) {
			return;
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
			}
		}

		if (!TextUtils.isEmpty(SyncSession.syncMessage)) {
			DialogHelper.showAlertDialog(context, context.getString(R.string.ok_btn), SyncSession.syncMessage);
		}
		if (AccountState.instance.isLoggedIn()) {
			// the result goes to the calling activity only while it has window focus
			boolean isResponseHandled = context != null && context instanceof Activity
					&& ((Activity) context).hasWindowFocus();

			// The listener is notified whether or not the Activity has focus; a SyncDataListener
			// context also receives the cached record ids.
			notifyListener();

			if (isResponseHandled) {
				if (context instanceof SyncDataListener) {
					((SyncDataListener) context).onInternetSyncDataComplete(success, session.getCachedArray());
				} else if (context instanceof SyncListener) {
					((SyncListener) context).onInternetSyncComplete(success);
				}
			}
		}

	}

	private void broadcastResult(Boolean success) {
		// Sent for both full and non-full completions, but not from onCancelled.
		Intent resultIntent = new Intent("internet_sync_complete");
		resultIntent.putExtra("success", success);
		ez.a(context).a(resultIntent);
	}

	/**
	 * Success is reported as session.hasNoSyncError(), not as the task result.
	 */
	void notifyListener() {
		// Nothing is reported once the user is logged out; a SyncDataListener also receives the
		// cached array.
		if (AccountState.instance.isLoggedIn()) {
			if (listener != null) {
				if (listener instanceof SyncDataListener) {
					((SyncDataListener) listener).onInternetSyncDataComplete(session.hasNoSyncError(), session.getCachedArray());
				} else {
					listener.onInternetSyncComplete(session.hasNoSyncError());
				}
			}
		}
	}

	private void scheduleSync() {
		WearableSync.INSTANCE.sync(context);
	}
}
