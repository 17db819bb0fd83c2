/*
 * Uploads a profile picture through RxJava chains in four stages: ask the API for an upload slot,
 * send the file to the returned URL with the returned form fields, poll the upload's status, and,
 * once it is active, download the stored image and build an updated FullProfile for the Callback.
 * Network work runs on the io scheduler, and results are handled on the main thread while a
 * progress dialog stays up. The uploadId, attempts and defaultDelay fields carry state between
 * stages. Every terminal path hides the progress dialog, and the polling paths also reset the
 * counters.
 */
package com.peldenia.android_apps.keeper.payment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.httpapi.HttpClientResponse;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture;
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ProfilePicUploader {
    private static final String TAG = ProfilePicUploader.class.getSimpleName();

    /**
     * JSON field names read from API replies; ERROR_STATUS_CODE is the status uploadPicture emits
     * when the HTTP client returns no response.
     */
    interface Keys {
        String STATUS = "status";
        String URL = "url";
        String UPLOAD_UD = "upload_id";
        String PARAMETERS = "parameters";
        String SUCCESS_STATUS_CODE = "success_status_code";
        String REVISION = "revision";
        String FILE_PARAMETER = "file_parameter";
        int ERROR_STATUS_CODE = 421;
    }

    /**
     * Values of the status field in a check reply: pending keeps polling, active finishes the
     * upload, and any other value stops it.
     */
    interface Status {
        String ACTIVE = "active";
        String EXPIRED = "expired";
        String INVALID_DIMENSIONS = "invalid_dimensions";
        String DOES_NOT_EXIST = "doesnt_exist";
        String INVALID_FILE_SIZE = "invalid_file_size";
        String INVALID_FILE_FORMAT = "invalid_file_format";
        String PENDING = "pending";

    }

    /**
     * Upper bound on status checks per upload, counted in attempts.
     */
    private static final int MAX_ATTEMPTS = 5;

    private final API api;
    private final Callback callback;
    private Context context;
    private ProgressDialog progressDialog;
    private Observable<FullProfile> fullProfile;
    private File fileToUpload;
    /**
     * -12 means no slot yet; checkUploadStatus will not poll while uploadId still holds it.
     */
    private int uploadId = -12;
    /**
     * Number of status checks made so far; reset sets it back to 0, and defaultDelay back to 1000
     * ms.
     */
    private int attempts;
    private int defaultDelay = 1000;

    /**
     * context must be a BaseFragmentActivity, because showErrorDialog casts it to reach a fragment
     * manager.
     */
    ProfilePicUploader(Context context, API api, Callback callback) {
        this.context = context;
        this.api = api;
        this.callback = callback;
    }

    /**
     * The themed wrapper gives the progress dialog the app's alert-dialog style; it is
     * indeterminate because no byte progress is reported.
     */
    private void initProgressDialog() {
        ContextThemeWrapper contextThemeWrapper =
                new ContextThemeWrapper(context, R.style.Theme_Keeper_AppCompatAlertDialog);
        progressDialog = new ProgressDialog(contextThemeWrapper);
        progressDialog.setMessage(context.getString(R.string.upload_progress_caps));
        progressDialog.setIndeterminate(true);
    }


    /**
     * Stores the file and the profile observable for later stages, then requests a slot; the
     * returned Disposable is not kept, so the chain cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public void upload(File file, Observable<FullProfile> fullProfile) {
        fileToUpload = file;
        this.fullProfile = fullProfile;
        requestProfilePicUpload()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> {
            initProgressDialog();
            progressDialog.show();
        })
        .subscribe(result -> {
            // A reply that is not a success carries a message, which is shown to the user as is.
            if (ApiResponseMessageUtils.isSuccess(result)) {
                requestProfilePicUpload(result);
            } else {
                hideProgressBar();
                showErrorDialog(ApiResponseMessageUtils.resultMessage(result));
            }
        }, e -> {
            hideProgressBar();
            showErrorDialog();
        });
    }

    /**
     * Reads the slot description; the opt getters turn missing fields into empty strings or 0.
     */
    private void requestProfilePicUpload(JSONObject result) {
        String url = result.optString(Keys.URL);
        uploadId = result.optInt(Keys.UPLOAD_UD);
        JSONObject parameters = result.optJSONObject(Keys.PARAMETERS);
        int successStatusCode = result.optInt(Keys.SUCCESS_STATUS_CODE);
        String fileParameter = result.optString(Keys.FILE_PARAMETER);

        // Copies each server-given form field as a string; the reply must hold a non-empty
        // parameters object, since optJSONObject gives null when it is absent and names() gives
        // null when it is empty.
        Map<String, String> parametersMap = new HashMap<>();
        for (int i = 0; i < parameters.names().length(); i++) {
            String key = parameters.names().optString(i);
            parametersMap.put(key, parameters.optString(key));
        }
        uploadPicture(url, parametersMap, fileParameter, fileToUpload)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(statusCode -> {
            // Only the exact status the slot reply named counts as sent; any other status,
            // including 421 from a null client response, ends with the generic error.
            if (statusCode == successStatusCode) {
                // The first check runs at once, with no delay.
                checkUploadStatus(false);
            } else {
                showErrorDialog();
                hideProgressBar();
            }
        }, e -> {
            hideProgressBar();
            showErrorDialog();
        });
    }

    private void checkUploadStatus(boolean shouldDelay) {
        // Polls only with a slot and while attempts is below MAX_ATTEMPTS; after the fifth check,
        // the next call lands in the failure branch.
        if (uploadId != -12 && attempts != MAX_ATTEMPTS) {
            attempts++;
            // The delay grows as a running product: check 1 waits 0, then while pending, check 2
            // waits 2×1000=2000 ms, check 3 waits 3×2000=6000, check 4 waits 24000 and check 5
            // waits 120000.
            defaultDelay = shouldDelay ? attempts * defaultDelay : defaultDelay;
            checkIfUploadSuccessful()
            .delay(shouldDelay ? defaultDelay : 0, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleResponseStatus, e -> {
                showErrorDialog();
                hideProgressBar();
                reset();
            });
        } else {
            showErrorDialog(context.getString(R.string.file_upload_failure_msg));
            reset();
            hideProgressBar();
        }
    }

    private void reset() {
        attempts = 0;
        defaultDelay = 1000;
    }

    /**
     * Handles each status-check reply on the main thread; pending loops back into
     * checkUploadStatus with a delay.
     */
    private void handleResponseStatus(JSONObject result) {
        if (ApiResponseMessageUtils.isSuccess(result)) {
            String translatedStatus = result.optString(Keys.STATUS);
            switch (translatedStatus) {
                case Status.PENDING:
                    checkUploadStatus(true);
                    break;
                case Status.ACTIVE:
                    String url = result.optString(Keys.URL);
                    long revision = result.optLong(Keys.REVISION);
                    // blockingSingle waits for the single item of the observable given to upload,
                    // and throws if it emits none or more than one.
                    FullProfile myFullProfile = fullProfile.blockingSingle();
                    getImageBitmap(url)
                    .subscribeOn(Schedulers.io())
                    .subscribe(bitmap -> {
                        // Keeps the profile and name from the earlier profile and swaps in the
                        // downloaded bitmap with the server's revision number.
                        ProfilePicture newProfilePicture = new ProfilePicture(bitmap, revision);
                        FullProfile updatedFullProfile = new FullProfile(myFullProfile.profile(), myFullProfile.fullName(), newProfilePicture);
                        hideProgressBar();
                        callback.onProfilePicUploadSuccess(updatedFullProfile);
                        reset();
                    }, exception -> {
                        showErrorDialog();
                        hideProgressBar();
                        reset();
                    });
                    break;
                // These statuses show the server's own message before the upload stops.
                case Status.INVALID_FILE_FORMAT:
                case Status.INVALID_FILE_SIZE:
                case Status.DOES_NOT_EXIST:
                case Status.INVALID_DIMENSIONS:
                case Status.EXPIRED:
                    showErrorDialog(ApiResponseMessageUtils.resultMessage(result));
                    hideProgressBar();
                    reset();
                // Any unknown status only closes the progress dialog and resets the counters, with
                // no error message.
                default:
                    hideProgressBar();
                    reset();
            }
        } else {
            showErrorDialog(ApiResponseMessageUtils.resultMessage(result));
            hideProgressBar();
            reset();
        }
    }

    /**
     * The status reply's url is a path, prefixed here with HostProvider.get().veltaLix(); the
     * bitmap is fetched on io and delivered on the main thread.
     */
    private Observable<Bitmap> getImageBitmap(String url) {
        return Observable.fromCallable(() -> {
            return BitmapUtils.getBitmapFromURL(HostProvider.get().veltaLix() + url);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the check command for the current uploadId and runs it through api.getResponseFor on
     * the subscribing scheduler, emitting its reply.
     */
    private Observable<JSONObject> checkIfUploadSuccessful() {
        return Observable.fromCallable(() -> {
            return new APICommand().checkProfilePicUpload(uploadId);
        }).flatMap(new Function<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> apply(@NonNull JSONObject response) throws Exception {
                return Observable.just(api.getResponseFor(response));
            }
        });
    }

    /**
     * Emits the HTTP status of the multipart upload; a null client response is filtered out,
     * leaving the stream empty, so switchIfEmpty emits ERROR_STATUS_CODE instead.
     */
    private Observable<Integer> uploadPicture(String url, Map<String, String> parameters, String fileParameter, File fileToUpload) {
        return Observable.fromCallable(() -> {
            return new HttpClientUtil(context.getApplicationContext())
                    .uploadFile(url, parameters, fileParameter, fileToUpload, HttpClientUtil.Type.ProfilePic);
        }).filter(httpClientResponse -> httpClientResponse != null)
                .flatMap((Function<HttpClientResponse, Observable<Integer>>) httpClientResponse ->
                        Observable.just(httpClientResponse.getStatusCode()))
                .switchIfEmpty(Observable.just(Keys.ERROR_STATUS_CODE));
    }

    /**
     * Asks the API for an upload slot; the reply supplies the URL, form fields, file field name,
     * expected status and upload id.
     */
    private Observable<JSONObject> requestProfilePicUpload() {
        return Observable.fromCallable(() -> {
            return new APICommand().requestProfilePicUpload();
        })
        .flatMap(new Function<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> apply(@NonNull JSONObject jsonObject) throws Exception {
                return Observable.just(api.getResponseFor(jsonObject));
            }
        });
    }

    private void hideProgressBar() {
        // dismiss can throw IllegalArgumentException when the dialog's window is no longer
        // attached; that case is ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    private void showErrorDialog() {
        showErrorDialog(context.getString(R.string.Error));
    }

    /**
     * Shows a one-button error dialog whose OK button only dismisses it.
     */
    private void showErrorDialog(String error) {
        KeeperDialogFragment fragment = new KeeperDialogFragment.Builder()
                .title(context.getString(R.string.Error))
                .message(error)
                .positiveButtonText(context.getString(R.string.OK))
                .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog) {

                    }

                    @Override
                    public void onNeutralButtonClick(DialogInterface dialog) {

                    }
                })
                .build();
        fragment.show(((BaseFragmentActivity) context).getSupportFragmentManager(), TAG);
    }

    /**
     * Receives the rebuilt FullProfile on the main thread after the new picture has been
     * downloaded.
     */
    public interface Callback {
        void onProfilePicUploadSuccess(FullProfile fullProfile);
    }
}
