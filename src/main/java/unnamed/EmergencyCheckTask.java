/*
 * Runs AppState.emergencyCheck.checkForNotification on an AsyncTask worker thread, optionally
 * behind a progress dialog that cannot be cancelled. It then reports completion or cancellation.
 * Each AsyncTask callback hands off to a protected hook (checkInBackground, onProgress,
 * finishCheck) that a subclass can override. Callbacks go to the explicit listener when one was
 * given, otherwise to the context if it implements EmergencyCheckListener.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.EmergencyCheck;

public class EmergencyCheckTask extends AsyncTask<Void, Void, Void>
{
    private static final String TAG = "cdn";
	private Context context;
	private ProgressDialog progressDialog = null;
    private boolean showProgress;
	private EmergencyCheckListener listener;

	/**
	 * Leaves showProgress false and listener null, so no dialog appears and only a context that is
	 * itself a listener is told the result.
	 */
	public EmergencyCheckTask(Context context)
	{
		this.context = context;
	}

	public EmergencyCheckTask(Context context, boolean showProgress, EmergencyCheckListener listener)
	{
		this.context = context;
		this.showProgress = showProgress;
		this.listener = listener;
	}

	/**
	 * Same as the three-argument form without the dialog.
	 */
	public EmergencyCheckTask(Context context, EmergencyCheckListener listener)
	{
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute()
	{
		// The dialog is created here, on the main thread, before the background work starts.
		// Without showProgress the field stays null and the dismiss steps are skipped.
		if (showProgress)
		{
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(R.string.progressLoading));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}	
	}

    @Override
    protected void onCancelled() {
        if (progressDialog != null && progressDialog.isShowing()) {
		    // An IllegalArgumentException from dismiss is ignored, so the listener is still
		    // notified afterwards.
		    try {
			    progressDialog.dismiss();
		    } catch (IllegalArgumentException ignore) {
            }
        }

	    // The explicit listener takes precedence; a context that also implements the interface is
	    // then not called.
	    if (listener != null)
	    {
		    listener.onEmergencyCheckCancelled();
	    }
	    else if (context instanceof EmergencyCheckListener)
	    {
		    ((EmergencyCheckListener)context).onEmergencyCheckCancelled();
	    }
    }

    @Override
    protected Void doInBackground(Void... args)
    {
        return checkInBackground(args);
    }

    /**
     * Runs on the worker thread with the task's context; the result is always null.
     */
    protected Void checkInBackground(Void... args) {
        AppState.emergencyCheck.checkForNotification(context);
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... args)
    {
        onProgress(args);
    }

    protected void onProgress(Void... args)
    {
    }

	@Override
    protected void onPostExecute(Void result)
	{
        finishCheck(result);
	}

    /**
     * Same order as onCancelled: dismiss the dialog, then notify the listener or the listening
     * context. Only after that, for a BaseFragmentActivity context that has a drawer manager, j()
     * is called on it.
     */
    protected void finishCheck(Void result) {
        if (progressDialog != null && progressDialog.isShowing()) {
		    try {
			    progressDialog.dismiss();
		    } 
            catch (IllegalArgumentException ignore) {
            }
        }

        EmergencyCheck emergencyCheck = AppState.emergencyCheck;

        if (listener != null) {
		    listener.onEmergencyCheckComplete();
        } else if (context instanceof EmergencyCheckListener) {
		    ((EmergencyCheckListener)context).onEmergencyCheckComplete();
        }

        if (context instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) context;
            if (activity.getDrawerManager() != null) {
                activity.getDrawerManager().j();
            }
        }
    }

    /**
     * For each run AsyncTask calls either onPostExecute or onCancelled, so a listener receives
     * exactly one of these two methods.
     */
    public interface EmergencyCheckListener
    {
        void onEmergencyCheckCancelled();
        void onEmergencyCheckComplete();
    }
}
