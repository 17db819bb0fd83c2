/*
 * Sends one JSON server command and routes it to the BI or the REST endpoint. It can run as a
 * background task with an optional progress dialog and a callback, or run directly, or run as an
 * Observable. As a task: when a dialog is due, onPreExecute pauses the idle-logout and keep-alive
 * timers and shows it. doInBackground takes the command and an optional listener and fetches the
 * response. Then onPostExecute or onCancelled closes the dialog, restarts both timers and passes
 * the result to the listener. The Context and the listener are held weakly, so each use reads them
 * again and has to cope with null.
 */
package com.peldenia.android_apps.keeper.common.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.session.SessionMonitor;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperApiType;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint;
import com.peldenia.android_apps.keeper.servicecallapi.di.KeeperJsonBiApiProvider;
import com.peldenia.android_apps.keeper.servicecallapi.di.KeeperJsonRestApiProvider;
import com.peldenia.android_apps.keeper.servicecallapi.di.KeeperRestApiProvider;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

public class API extends AsyncTask<Object, String, JSONObject> implements KeeperRestApi, KeeperJsonRestApi {
    public static final String MESSAGE = "message";
    public static final String ERROR = "error";
    /**
     * Sent as the api_version value in every request that APICommand builds through
     * createAuthenticatedRequest or appendAuthentication.
     */
    static final String API_VERSION = "8";
    private static final String SHOW_SUCCESS = "SHOW_SUCCESS";
    private static final String TAG = API.class.getSimpleName();
    /**
     * Held weakly so that a running request does not keep an Activity alive; get() may return null
     * once the Activity has been collected.
     */
    private final WeakReference<Context> mContext;
    /**
     * True only for ProgressType.PROGRESS_BAR; with NONE no dialog is ever shown.
     */
    private final boolean mShowProgress;
    private final ApiResponseMessageProvider apiResponseMessageProvider;
    private ProgressDialog progressDialog;
    /**
     * Set in doInBackground when a listener is passed as the second argument. Otherwise it stays
     * null and no callback is made.
     */
    private WeakReference<ResponseListener> mResponseListener;
    /**
     * False unless the cancelable constructor is given YES.
     */
    private boolean mProgressIsCancelable;
    /**
     * REST unless the apiType constructor replaces it. A null passed there makes getKeeperApiType
     * throw IllegalStateException when a command is run.
     */
    private ApiType apiType = ApiType.REST;
    private String apiPath;

    public API(Context context, final ProgressType progressType) {
        super();

        // A null Context fails here with NullPointerException rather than later on the background
        // thread.
        Objects.requireNonNull(context);

        mContext = new WeakReference<>(context);
        mShowProgress = progressType == ProgressType.PROGRESS_BAR;
        // Built from the application context instead of the caller's possibly short-lived context.
        apiResponseMessageProvider = createApiResponseMessageProvider(context);
    }

    public API(Context context, final ProgressType progressType, final ProgressIsCancelable progressIsCancelable) {
        this(context, progressType);
        mProgressIsCancelable = progressIsCancelable == ProgressIsCancelable.YES;
    }

    public API(Context context, final ProgressType progressType, final ApiType apiType, final String apiPath) {
        this(context, progressType);
        this.apiType = apiType;
        this.apiPath = apiPath;
    }

    private ApiResponseMessageProvider createApiResponseMessageProvider(final Context context) {
        return new ApiResponseMessageProvider(new AndroidResourceProvider(context.getApplicationContext()));
    }

    @Override
    public void onPreExecute() {
        try {
            // A dialog is due only for PROGRESS_BAR with a live Activity that is not finishing.
            // Only then are the timers paused.
            if (shouldShowDialog()) {
                pauseIdleTimer();
                SessionMonitor.getInstance().cancelServerKeepAliveTimer();

                if (mContext.get() instanceof Activity) {
                    ((Activity) mContext.get()).runOnUiThread(() -> {
                        progressDialog = new ProgressDialog(new android.view.ContextThemeWrapper(mContext.get(), R.style.Theme_Keeper_AC_AlertDialog));
                        progressDialog.setMessage(mContext.get().getString(R.string.Please_wait));
                        progressDialog.setCancelable(mProgressIsCancelable);
                        progressDialog.show();
                    });
                }
            }
        } catch (WindowManager.BadTokenException | IllegalArgumentException exception) {
            // The context may already be gone, so no progress indication is shown.
        }
    }

    private void pauseIdleTimer() {
        SessionMonitor sessionMonitor = SessionMonitor.getInstance();
        if (sessionMonitor != null) {
            sessionMonitor.cancelIdleLogoutTimer();
        }
    }

    private void resumeIdleTimer() {
        SessionMonitor sessionMonitor = SessionMonitor.getInstance();
        if (sessionMonitor != null) {
            sessionMonitor.setIdleLogoutTimer();
        }
    }

    private boolean shouldShowDialog() {
        // Returns false for a Context that is null or not an Activity, and for an Activity that is
        // finishing.
        if (mShowProgress && mContext.get() instanceof Activity) {
            return !((Activity) mContext.get()).isFinishing();
        } else {
            return false;
        }
    }

    @Override
    public JSONObject doInBackground(Object... objects) {
        // objects[0] must be the JSONObject command, or the cast throws ClassCastException. A null
        // command is passed on and answered with the local unable-to-process response.
        JSONObject jsonCommand = (JSONObject) objects[0];

        if (objects.length > 1) {
            // A second argument that is not a ResponseListener is ignored.
            if (objects[1] instanceof ResponseListener) {
                mResponseListener = new WeakReference<>((ResponseListener) objects[1]);
            }
        }

        return getResponseFor(jsonCommand);
    }

    @Override
    public void onPostExecute(JSONObject jsonResponse) {
        // Errors from dismissing on a detached window are swallowed, so the timer restarts and the
        // callback below still run.
        if (mShowProgress && progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }

        // Restarts the timers even when no dialog was shown and nothing was paused.
        resumeIdleTimer();
        SessionMonitor.getInstance().setServerKeepAliveTimer();

        // The callback is skipped if no listener was passed or it has been collected. The Context
        // handed to the listener may be null.
        if (mResponseListener != null && mResponseListener.get() != null) {
            try {
                mResponseListener.get().responseIs(jsonResponse, mContext.get());
            } catch (InvalidKeyException ike) {
                // An InvalidKeyException from the listener restarts the app instead of
                // propagating.
                EncryptionExceptionUtils.restartApp(mContext.get());
            }
        }
    }

    @Override
    protected void onCancelled(JSONObject jsonResponse) {
        // Mirrors onPostExecute, so a cancelled task still closes the dialog, restarts the timers
        // and notifies the listener. The result passed on is whatever the background step
        // produced, possibly null.
        if (mShowProgress && progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }

        resumeIdleTimer();
        SessionMonitor.getInstance().setServerKeepAliveTimer();

        if (mResponseListener != null && mResponseListener.get() != null) {
            try {
                mResponseListener.get().responseIs(jsonResponse, mContext.get());
            } catch (InvalidKeyException ike) {
                EncryptionExceptionUtils.restartApp(mContext.get());
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);

        // Only the SHOW_SUCCESS value triggers a long success toast; any other value is ignored.
        if (SHOW_SUCCESS.equals(progress[0])) {
            DisplayUtils.makeSecureToast(mContext.get(), R.string.Success, Toast.LENGTH_LONG).show();
        }
    }

    public Observable<JSONObject> getObservableResponse(final JSONObject jsonCommand) {
        // The request does not run until subscription, on the subscribing thread unless
        // subscribeOn moves it. RxJava emits a null result as an error.
        return Observable.fromCallable(() -> getResponseFor(jsonCommand));
    }

    public JSONObject getResponseFor(final JSONObject jsonCommand) {
        final ApiResponse apiResponse = getApiResponseFor(jsonCommand);
        return apiResponse.getResponse();
    }

    public ApiResponse getApiResponseFor(final JSONObject jsonCommand) {
        ApiResponse apiResponse;
        // The checks run in order. A null command is answered locally before the API type is read;
        // BI then requires apiPath; everything else goes to the REST JSON endpoint.
        if (jsonCommand == null) {
            apiResponse = apiResponseMessageProvider.unableToProcessCommand();
        } else if (getKeeperApiType() == KeeperApiType.BI) {
            if (apiPath == null) {
                throw new IllegalArgumentException("apiPath may not be null when calling BI");
            }
            apiResponse = new KeeperJsonBiApiProvider(mContext.get())
                    .getKeeperJsonBiApi()
                    .getApiResponseFor(jsonCommand, apiPath);
        } else {
            apiResponse = getRestApiResponseFor(jsonCommand);
        }
        return apiResponse;
    }

    /**
     * Maps this class's ApiType onto the service layer's KeeperApiType. The only value that
     * reaches the throw is null, since the enum has just BI and REST.
     */
    private KeeperApiType getKeeperApiType() {
        KeeperApiType keeperApiType;
        if (apiType == ApiType.BI) {
            keeperApiType = KeeperApiType.BI;
        } else if (apiType == ApiType.REST) {
            keeperApiType = KeeperApiType.REST;
        } else {
            throw new IllegalStateException("invalid apiType " + apiType);
        }
        return keeperApiType;
    }

    @Override
    public RestResponse getRestApiResponseFor(final byte[] protobufPayload, final RestEndpoint restEndpoint) {
        // Read once, so the null check and the provider use the same Context.
        final Context context = mContext.get();
        RestResponse response;
        if (context != null) {
            final KeeperRestApiProvider apiProvider = new KeeperRestApiProvider(context);
            response = apiProvider
                    .getKeeperRestApi()
                    .getRestApiResponseFor(protobufPayload, restEndpoint);
        } else {
            // Without a Context nothing is sent. The local unable-to-process response becomes a
            // RestResponse.Failure carrying its body and HTTP code.
            response = toRestResponseFailure(apiResponseMessageProvider.unableToProcessCommand());
        }
        return response;
    }

    /**
     * @see KeeperJsonRestApi
     */
    @Override
    public ApiResponse getRestApiResponseFor(final JSONObject jsonCommand) {
        ApiResponse response;
        final Context context = mContext.get();
        // A collected Context and a null command both get the same local unable-to-process
        // response, and neither reaches the network.
        if (context == null) {
            response = apiResponseMessageProvider.unableToProcessCommand();
        } else if (jsonCommand == null) {
            response = apiResponseMessageProvider.unableToProcessCommand();
        } else {
            response = new KeeperJsonRestApiProvider(context)
                    .getKeeperRestApi()
                    .getRestApiResponseFor(jsonCommand);
        }
        return response;
    }

    private RestResponse toRestResponseFailure(final ApiResponse apiResponse) {
        return new RestResponse.Failure(apiResponse.getResponse(), apiResponse.getHttpResponseCode());
    }

    /**
     * Dismisses the dialog that onPreExecute created; does nothing if none was made.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public interface ResponseListener {
        /**
         * Called with the result, which may be null, and with the current Context, which may also
         * be null. Throwing InvalidKeyException makes the task restart the app.
         */
        void responseIs(JSONObject jsonResponse, Context context) throws InvalidKeyException;
    }

    /**
     * Enum used in this class' public api.
     */
    public enum ApiType {
        REST,
        BI
    }

    /**
     * Enum used in this class' public api.
     */
    public enum ProgressIsCancelable {
        YES,
        NO
    }

    /**
     * Enum used in this class' public api.
     */
    public enum ProgressType {
        /**
         * Only PROGRESS_BAR makes the task show a dialog and pause the timers.
         */
        @Deprecated PROGRESS_BAR,
        NONE
    }
}
