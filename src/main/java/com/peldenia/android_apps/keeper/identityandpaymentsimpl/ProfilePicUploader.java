/*
 * Uploads a profile picture in three stages, each run on an io thread with results handled on the
 * main thread. It asks the API for an upload slot, posts the file as a multipart request to the
 * returned URL with the returned form parameters, then polls the API with the upload id until the
 * status settles. On an active status it fetches the stored image and hands the caller a new
 * FullProfile through Callback. A progress dialog shown on subscribe spans all stages, and the
 * attempts and defaultDelay fields carry polling state between calls until reset restores them.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.httpapi.HttpClientResponse;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture;
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@SuppressWarnings("CheckReturnValue")
public class ProfilePicUploader {
    private static final String TAG = ProfilePicUploader.class.getSimpleName();
    /**
     * Cap on status checks; counting the first undelayed check, at most five status requests are
     * made before the failure message is shown.
     */
    private static final int MAX_ATTEMPTS = 5;
    private final API api;
    private final Callback callback;
    private ProgressDialog progressDialog;
    private Context context;
    private int attempts;
    /**
     * Delay in ms for pending polls; each delayed check overwrites it with a larger value, so
     * waits compound until reset.
     */
    private int defaultDelay = 1000;
    /**
     * -12 means no upload id has been received; checkUploadStatus fails at once while it holds
     * this value.
     */
    private int uploadId = -12;
    private File fileToUpload;
    /**
     * Source of the current profile; only its single emitted item is read, and only once the
     * upload is active.
     */
    private Observable<FullProfile> fullProfile;

    /**
     * The context must be a BaseFragmentActivity, because error dialogs are shown through its
     * fragment manager.
     */
    ProfilePicUploader(Context context, API api, Callback callback) {
        this.context = context;
        this.api = api;
        this.callback = callback;
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.Theme_Keeper_AC_AlertDialog));
        progressDialog.setMessage(context.getString(R.string.upload_progress_caps));
        progressDialog.setIndeterminate(true);
    }

    /**
     * Entry point: stores the file and profile for the later stages, then requests an upload slot.
     * The dialog is created inside doOnSubscribe, so it is showing before the request runs. A
     * failed API result shows the server's message, and a thrown error shows a generic one.
     */
    public void upload(File fileToUpload, Observable<FullProfile> fullProfile) {
        this.fileToUpload = fileToUpload;
        this.fullProfile = fullProfile;
        requestProfilePicUpload()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    initProgressDialog();
                    progressDialog.show();
                })
                .subscribe(response -> {
                    if (ApiResponseMessageUtils.isSuccess(response)) {
                        requestProfilePicUpload(response);
                    } else {
                        hideProgressBar();
                        showErrorDialog(ApiResponseMessageUtils.resultMessage(response));
                    }
                }, throwable -> {
                    hideProgressBar();
                    showErrorDialog();
                });
    }

    /**
     * Reads the upload slot from the API response and copies every entry of its parameters object
     * into a string map for the multipart form. The upload counts as accepted only when the HTTP
     * status equals the server-given success_status_code; polling then starts with no delay.
     */
    private void requestProfilePicUpload(JSONObject response) {
        String uploadUrl = response.optString(Keys.URL);
        // optInt returns 0, not -12, when upload_id is absent.
        uploadId = response.optInt(Keys.UPLOAD_UD);
        JSONObject parameters = response.optJSONObject(Keys.PARAMETERS);
        int successStatusCode = response.optInt(Keys.SUCCESS_STATUS_CODE);
        String fileParameter = response.optString(Keys.FILE_PARAMETER);
        Map<String, String> keyValuePairs = new HashMap<>();
        for (int i = 0; i < parameters.names().length(); i++) {
            String key = parameters.names().optString(i);
            keyValuePairs.put(key, parameters.optString(key));
        }
        uploadPicture(uploadUrl, keyValuePairs, fileParameter, fileToUpload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response1 -> {
                    if (response1 == successStatusCode)
                        checkUploadStatus(false);
                    else {
                        showErrorDialog();
                        hideProgressBar();
                    }
                }, throwable -> {
                    hideProgressBar();
                    showErrorDialog();
                });
    }

    /**
     * Polls the upload status once. The first call, without delay, sets attempts to 1 and waits 0
     * ms. Each pending result calls again with delay: attempt 2 waits 2000 ms, 3 waits 6000, 4
     * waits 24000 and 5 waits 120000. A sixth call finds MAX_ATTEMPTS reached and shows the
     * failure message.
     */
    private void checkUploadStatus(boolean delay) {
        if (uploadId == -12 || attempts == MAX_ATTEMPTS) {
            showErrorDialog(context.getString(R.string.file_upload_failure_msg));
            reset();
            hideProgressBar();
        } else {
            attempts += 1;
            // Multiplies the previous delay, not the 1000 ms base, by the attempt count, which is
            // why the waits compound.
            defaultDelay = delay ? attempts * defaultDelay : defaultDelay;
            int millis = delay ? defaultDelay : 0;
            checkIfUploadSuccessful()
                    .delay(delay ? millis : 0, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (ApiResponseMessageUtils.isSuccess(response))
                            handleResponseStatus(response);
                        else {
                            showErrorDialog(ApiResponseMessageUtils.resultMessage(response));
                            hideProgressBar();
                            reset();
                        }
                    }, throwable -> {
                        showErrorDialog();
                        hideProgressBar();
                        reset();
                    });
        }
    }

    /**
     * Restores the polling state so a later upload starts from attempt zero with a 1000 ms base
     * delay.
     */
    private void reset() {
        attempts = 0;
        defaultDelay = 1000;
    }

    /**
     * Acts on the upload status: active finishes the upload, pending polls again, the five listed
     * rejection statuses show the server's message, and any other status just closes the dialog.
     */
    private void handleResponseStatus(JSONObject response) {
        String status = response.optString(Keys.STATUS);
        switch (status) {
            case Status.ACTIVE:
                String url = response.optString(Keys.URL);
                long revision = response.optLong(Keys.REVISION);
                // Blocks until the profile observable emits its single item. The new FullProfile
                // keeps that profile and full name and swaps in the new picture.
                FullProfile profile = fullProfile.blockingSingle();
                // No observeOn is needed here because getImageBitmap already delivers on the main
                // thread, where the callback runs.
                getImageBitmap(url).subscribeOn(Schedulers.io())
                        .subscribe(bitmap -> {
                            ProfilePicture picture = new ProfilePicture(bitmap, revision);
                            FullProfile newFullProfile = new FullProfile(profile.profile(), profile.fullName(), picture);
                            hideProgressBar();
                            callback.onProfilePicUploadSuccess(newFullProfile);
                            reset();
                        }, throwable -> {
                            showErrorDialog();
                            hideProgressBar();
                            reset();
                        });
                break;
            case Status.PENDING:
                checkUploadStatus(true);
                break;
            case Status.EXPIRED:
            case Status.INVALID_DIMENSIONS:
            case Status.DOES_NOT_EXIST:
            case Status.INVALID_FILE_SIZE:
            case Status.INVALID_FILE_FORMAT:
                showErrorDialog(ApiResponseMessageUtils.resultMessage(response));
                hideProgressBar();
                reset();
                break;
            default:
                hideProgressBar();
                reset();
                break;
        }
    }

    private Observable<Bitmap> getImageBitmap(String imageUrl) {
        // The image URL from the status response is appended to the veltaLix host.
        return Observable.fromCallable(() -> BitmapUtils.getBitmapFromURL(HostProvider.get().veltaLix() + imageUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<JSONObject> checkIfUploadSuccessful() {
        // Builds the status command for the stored uploadId, sends it through the API and emits
        // the JSON response.
        return Observable.fromCallable(() -> new APICommand().checkProfilePicUpload(uploadId)).flatMap(new Function<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> apply(JSONObject jsonObject) {
                return Observable.just(api.getResponseFor(jsonObject));
            }
        });
    }

    /**
     * Emits the HTTP status code of the multipart upload. A null response is filtered out, and
     * switchIfEmpty then emits ERROR_STATUS_CODE instead, so the caller always receives exactly
     * one code.
     */
    private Observable<Integer> uploadPicture(String url, Map<String, String> keyValuePairs, String fileParameter, File file) {
        return Observable.fromCallable(() -> new HttpClientUtil(context.getApplicationContext()).uploadFile(url, keyValuePairs, fileParameter, file, HttpClientUtil.Type.ProfilePic))
                .filter(response -> response != null)
                .flatMap(new Function<HttpClientResponse, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(HttpClientResponse httpClientResponse) {
                        return Observable.just(httpClientResponse.getStatusCode());
                    }
                }).switchIfEmpty(Observable.just(Keys.ERROR_STATUS_CODE));
    }

    private Observable<JSONObject> requestProfilePicUpload() {
        // Builds the request-upload command and sends it through the API. The emitted JSON
        // supplies the url, upload_id, parameters, success_status_code and file_parameter that the
        // next stage reads.
        return Observable.fromCallable(() -> new APICommand().requestProfilePicUpload()).flatMap(new Function<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> apply(JSONObject jsonObject) {
                return Observable.just(api.getResponseFor(jsonObject));
            }
        });
    }

    private void hideProgressBar() {
        // Dismissal is skipped when there is no dialog or it is already hidden. An
        // IllegalArgumentException from dismiss is ignored, so the error paths still go on to the
        // next step.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException exception) {
            }
        }
    }

    private void showErrorDialog() {
        showErrorDialog(context.getString(R.string.Error));
    }

    /**
     * Casts the context to BaseFragmentActivity to reach its fragment manager; any other context
     * type throws ClassCastException.
     */
    private void showErrorDialog(String message) {
        new KeeperDialogFragment.Builder()
                .title(context.getString(R.string.Error))
                .message(message)
                .positiveButtonText(context.getString(R.string.OK))
                .show(((BaseFragmentActivity) context).getSupportFragmentManager(), TAG);
    }

    /**
     * JSON keys read from API responses, plus the fallback status code used when the upload
     * returns no response.
     */
    interface Keys {
        String STATUS = "status";
        String URL = "url";
        String REVISION = "revision";
        String UPLOAD_UD = "upload_id";
        String PARAMETERS = "parameters";
        String SUCCESS_STATUS_CODE = "success_status_code";
        String FILE_PARAMETER = "file_parameter";
        int ERROR_STATUS_CODE = 421;
    }

    /**
     * Status values handled by handleResponseStatus; any other value ends the flow without an
     * error dialog.
     */
    interface Status {
        String PENDING = "pending";
        String DOES_NOT_EXIST = "doesnt_exist";
        String INVALID_DIMENSIONS = "invalid_dimensions";
        String INVALID_FILE_SIZE = "invalid_file_size";
        String EXPIRED = "expired";
        String INVALID_FILE_FORMAT = "invalid_file_format";
        String ACTIVE = "active";
    }

    /**
     * Receives the rebuilt profile on the main thread once the new picture has been fetched.
     */
    public interface Callback {
        void onProfilePicUploadSuccess(FullProfile fullProfile);
    }
}
