/*
 * Runs the shared emergency check on a background thread, optionally behind a progress dialog the
 * user cannot cancel, and then reports completion or cancellation. Android's AsyncTask calls
 * onPreExecute, then doInBackground on a worker thread, then onPostExecute or onCancelled on the
 * main thread. An explicit listener takes priority. Without one, the context is told only if it
 * implements EmergencyCheckListener; otherwise nobody is notified.
 */
package com.peldenia.android_apps.keeper.common.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck;

public class EmergencyCheckTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "EmergencyCheckTask";

    private Context mContext;
    private EmergencyCheckListener mListener;
    private boolean mShowDialog;
    private ProgressDialog progressDialog;

    /**
     * This constructor sets no listener and no dialog, so the result reaches only a context that
     * implements the listener interface.
     */
    public EmergencyCheckTask(Context context) {
        mContext = context;
    }

    public EmergencyCheckTask(Context context, boolean showDialog, EmergencyCheckListener emergencyCheckListener) {
        mContext = context;
        mShowDialog = showDialog;
        mListener = emergencyCheckListener;
    }

    public EmergencyCheckTask(Context context, EmergencyCheckListener emergencyCheckListener) {
        mContext = context;
        mListener = emergencyCheckListener;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created only when showDialog was true. Because it can't be cancelled, it
        // stays on screen until onPostExecute or onCancelled dismisses it.
        if (mShowDialog) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(mContext.getString(R.string.Loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected void onCancelled() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached; ignoring it here lets the listener still be notified.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {}
        }

        if (mListener != null) {
            mListener.onEmergencyCheckCancelled();
        } else if (mContext instanceof EmergencyCheckListener) {
            ((EmergencyCheckListener) mContext).onEmergencyCheckCancelled();
        }
    }

    @Override
    protected Void doInBackground(Void... nada) {
        // Works on the process-wide Global.emergencyCheck object; the outcome is left there
        // instead of being returned, so the result is always null.
        Global.emergencyCheck.checkForNotification(mContext);
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        //not implemented
    }

    @Override
    protected void onPostExecute(Void result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {}
        }

        EmergencyCheck notification = Global.emergencyCheck;
        if (mListener != null) {
            mListener.onEmergencyCheckComplete();
        } else if (mContext instanceof EmergencyCheckListener) {
            ((EmergencyCheckListener) mContext).onEmergencyCheckComplete();
        }
    }
}
