/*
 * Uploads a profile picture in three stages run as reactive chains: it asks the API for upload
 * details (target URL, form parameters, file field name, expected HTTP status, upload id), posts
 * the file to that URL with HttpClientUtil, then polls the API for the upload's status. When the
 * status is active it downloads the stored image, builds an updated FullProfile and hands it to
 * the Callback. One progress dialog spans all stages, and retryCount, retryDelay and uploadId
 * carry state between them. Errors appear in KeeperDialogFragment dialogs.
 */
package com.peldenia.android_apps.keeper.common.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.httpapi.HttpClientResponse;
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil;
import com.peldenia.android_apps.keeper.httpapi.HttpException;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture;
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ProfilePicUploader {
    public static final String TAG = ProfilePicUploader.class.getSimpleName();

    public Context context;
    public final API api;
    /**
     * Set by upload; handleStatus casts its e() result to FullProfile as the profile to update.
     */
    public Observable profileObservable;
    public File file;
    public final Callback callback;
    /**
     * Null until onUploadStart runs; dismissProgressDialog checks for that.
     */
    public ProgressDialog progressDialog;

    /**
     * Status polls made for the current upload; scheduleRetry stops at 5.
     */
    public int retryCount;
    /**
     * Backoff base in milliseconds; resetUploadState puts it back to 1000.
     */
    public int retryDelay = 1000;
    /**
     * Stays -12 until startUpload stores the server's id; scheduleRetry refuses to poll while it
     * is -12.
     */
    public int uploadId = -12;

    public ProfilePicUploader(Context context, API api, Callback callback) {
        this.context = context;
        this.api = api;
        this.callback = callback;
    }

    /**
     * Must be the entry point: file and profileObservable are read from fields by the later
     * stages.
     */
    public void upload(File file, Observable profileObservable) {
        this.file = file;
        this.profileObservable = profileObservable;

        // onUploadStart creates and shows the dialog; each handler given to d0 dismisses it when
        // the flow stops there.
        fetchUploadInfo()
                .g0(Schedulers.b())
                .T(AndroidSchedulers.a())
                .B(this::onUploadStart)
                .d0(this::onUploadInfoResponse, this::onUploadInfoFailure);
    }

    public final void onUploadStart(Disposable disposable) {
        createProgressDialog();
        progressDialog.show();
    }

    /**
     * A reply the API marks as unsuccessful shows the server's own message rather than the generic
     * error.
     */
    public final void onUploadInfoResponse(JSONObject response) {
        if (ApiResponseMessageUtils.isSuccess(response)) {
            startUpload(response);
        } else {
            dismissProgressDialog();
            showErrorDialog(ApiResponseMessageUtils.getMessage(response));
        }
    }

    public final void onUploadInfoFailure(Throwable e) {
        dismissProgressDialog();
        showGenericError();
    }

    /**
     * Building the command and calling api.execute happen inside lambdas, so nothing is sent when
     * this method returns, only when the chain runs.
     */
    public final Observable<JSONObject> fetchUploadInfo() {
        return Observable.M(() -> new APICommand().createProfilePicUploadRequest())
                .G(postDataResponse -> Observable.R(api.execute(postDataResponse)));
    }

    public final void startUpload(JSONObject jsonObject) {
        String url = jsonObject.optString("url");
        uploadId = jsonObject.optInt("upload_id");
        JSONObject parametersJson = jsonObject.optJSONObject("parameters");
        // Captured as final so the lambda below can compare the upload's status code against it.
        final int successStatusCode = jsonObject.optInt("success_status_code");
        String fileParameter = jsonObject.optString("file_parameter");
        Map<String, String> paramsMap = new HashMap<>();

        // Copies each form parameter as a string; parameters must be a non-empty object, as a
        // missing one is null and names() of an empty one is null.
        for (int i = 0; i < parametersJson.names().length(); i++) {
            String parameterKey = parametersJson.names().optString(i);
            String parameterValue = parametersJson.optString(parameterKey);
            paramsMap.put(parameterKey, parameterValue);
        }

        postFileAsync(url, paramsMap, fileParameter, file)
                .g0(Schedulers.b())
                .T(AndroidSchedulers.a())
                .d0(statusCode -> onFileUploaded(successStatusCode, statusCode), this::onFileUploadError);
    }

    public final void onFileUploadError(Throwable e) {
        dismissProgressDialog();

        showGenericError();
    }

    /**
     * Failure of a status poll; resetting lets a later upload start from 0 polls and 1000 ms.
     */
    public final void onStatusError(Throwable e) {
        showGenericError();

        dismissProgressDialog();
        resetUploadState();
    }

    public final void onFileUploaded(int successStatusCode, Integer statusCode) {
        // Success starts polling at once: scheduleRetry(false) takes retryCount from 0 to 1 with
        // no delay. Any other code shows the generic error and leaves the retry state as it is.
        if (statusCode == successStatusCode) {
            scheduleRetry(false);
        } else {
            showGenericError();

            dismissProgressDialog();
        }
    }

    /**
     * Blocking call; it passes the application context, so the client gets no activity reference.
     */
    public final HttpClientResponse postFile(String url, Map paramsMap, String fileParameter, File file) throws HttpException {
        HttpClientUtil httpClient = new HttpClientUtil(context.getApplicationContext());
        return httpClient.uploadFile(url, paramsMap, fileParameter, file, HttpClientUtil.Type.ProfilePic);
    }

    public final void resetUploadState() {
        retryCount = 0;
        retryDelay = 1000;
    }

    public final void showGenericError() {
        showErrorDialog(context.getString(R.string.Error));
    }

    /**
     * The context must be a BaseFragmentActivity; any other Context makes the cast throw
     * ClassCastException.
     */
    public final void showErrorDialog(String message) {
        new KeeperDialogFragment.Builder()
                .setTitle(context.getString(R.string.Error))
                .setMessage(message)
                .setPositiveButtonText(context.getString(R.string.OK))
                .show(((BaseFragmentActivity) context).getSupportFragmentManager(), TAG);
    }

    /**
     * postFile runs inside the lambda, so the upload happens as the chain runs, not when this
     * method is called.
     */
    public final Observable<Integer> postFileAsync(final String url, final Map<String, String> paramsMap, final String fileParameter, final File file) {
        return Observable.M(() ->
                postFile(url, paramsMap, fileParameter, file))
                .F(obj -> obj != null)
                .G(postDataResponse -> Observable.R(postDataResponse.getStatusCode()))
                .h0(Observable.R(421));
    }

    /**
     * requestStatus runs each time the chain runs, so it reads uploadId as it is at that moment.
     */
    public final Observable<JSONObject> pollStatusObservable() {
        return Observable.M(this::requestStatus)
                .G(postDataResponse -> Observable.R(api.execute(postDataResponse)));
    }

    public final JSONObject requestStatus() {
        APICommand apiCommand = new APICommand();
        return apiCommand.createProfilePicStatusRequest(uploadId);
    }

    public final void onStatusResponse(JSONObject response) {
        if (ApiResponseMessageUtils.isSuccess(response)) {
            handleStatus(response);
        } else {
            dismissProgressDialog();
            showErrorDialog(ApiResponseMessageUtils.getMessage(response));
            resetUploadState();
        }
    }

    public final void handleStatus(JSONObject jsonResponse) {
        String status = jsonResponse.optString("status");

        switch (status) {
            // Returns early: loadBitmap's handlers dismiss the dialog and reset state themselves,
            // so the code after the switch must not run here.
            case "active":
                String url = jsonResponse.optString("url");
                long timestamp = jsonResponse.optLong("revision");
                FullProfile currentProfile = (FullProfile)profileObservable.e();

                loadBitmap(url)
                        .g0(Schedulers.b())
                        .d0(bitmap -> finishUpload(timestamp, currentProfile, bitmap), e -> {
                            dismissProgressDialog();
                            showGenericError();
                            resetUploadState();
                        });
                return;
            // Still processing: poll again with backoff while the dialog stays shown.
            case "pending":
                scheduleRetry(true);
                return;
            // Each of these statuses shows the server's message, then falls through to dismiss and
            // reset; an unknown status only dismisses and resets.
            case "expired":
            case "doesnt_exist":
            case "invalid_dimensions":
            case "invalid_file_size":
            case "invalid_file_format":
                showErrorDialog(ApiResponseMessageUtils.getMessage(jsonResponse));
                break;
            default:
                break;
        }

        dismissProgressDialog();
        resetUploadState();
    }

    public final void scheduleRetry(boolean useExponentialBackoff) {
        // Stops with a failure dialog when no upload id was received or after 5 polls.
        if (uploadId == -12 || retryCount == 5) {
            showErrorDialog(context.getString(R.string.file_upload_failure_msg));
            resetUploadState();
            dismissProgressDialog();
            return;
        }

        retryCount++;
        if (useExponentialBackoff) {
            // Worked numbers: the first poll leaves retryDelay at 1000; pending replies then give
            // counts 2, 3, 4, 5 and delays 2000, 6000, 24000, 120000 ms, and the next pending
            // reply fails.
            retryDelay = retryCount * retryDelay;
        }

        long delay = 0L;
        if (useExponentialBackoff) {
            delay = retryDelay;
        }

        pollStatusObservable()
                .p(delay, TimeUnit.MILLISECONDS)
                .g0(Schedulers.b())
                .T(AndroidSchedulers.a())
                .d0(this::onStatusResponse, this::onStatusError);
    }

    public final Observable<Bitmap> loadBitmap(String urlPath) {
        // The status url is appended to HostProvider's base URL, so it must be a path on that
        // host.
        return Observable.M(() -> BitmapUtils.loadBitmap(HostProvider.getInstance().getBaseUrl() + urlPath))
                .g0(Schedulers.b())
                .T(AndroidSchedulers.a());
    }

    public final void finishUpload(long timestamp, FullProfile currentProfile, Bitmap bitmap) {
        // The status reply's revision becomes the picture's timestamp; profile and identity are
        // kept from the current profile.
        ProfilePicture newProfilePicture = new ProfilePicture(bitmap, timestamp);
        FullProfile updatedProfile = new FullProfile(currentProfile.getProfile(), currentProfile.getIdentity(), newProfilePicture);

        dismissProgressDialog();
        callback.onProfilePicUploadSuccess(updatedProfile);

        resetUploadState();
    }

    public final void createProgressDialog() {
        // Wrapped in the Keeper alert-dialog theme; indeterminate, as no step here reports
        // progress.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.Theme_Keeper_AC_AlertDialog));
        progressDialog.setMessage(context.getString(R.string.upload_progress_caps));
        progressDialog.setIndeterminate(true);
    }

    public final void dismissProgressDialog() {
        // The null check covers a failure before onUploadStart; IllegalArgumentException is
        // ignored, as dismiss can throw it once the dialog's window is detached.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {/** ignored */}
        }
    }

    /**
     * Called only from finishUpload, on success; failures are reported through error dialogs
     * instead.
     */
    public interface Callback {
        void onProfilePicUploadSuccess(FullProfile updatedProfile);
    }
}
