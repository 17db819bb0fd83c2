/*
 * Runs a profile picture upload as a chain of callbacks: upload fetches the parameters,
 * handleUploadResponse posts the file, scheduleStatusPoll and handleStatus poll until a final
 * status, and an active status leads to fetchBitmap and the listener. The stages share uploadId,
 * imageFile, resultCallback, the progress dialog and the retry counters, so a second upload
 * started before the first ends would overwrite them. Failures dismiss the progress dialog and
 * usually show an error dialog, which needs the context to be a BaseFragmentActivity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Uploads a profile picture file: requests the upload parameters from the server, posts the
 * image and then polls the upload status, waiting longer between polls while it is pending.
 */

public class ProfilePicUploader {

    /**
     * Marks uploadId as not yet received, and scheduleStatusPoll refuses to poll while it holds. A
     * missing upload_id gives 0 from optInt, not this value.
     */
    private static final int NOT_SET_VALUE = -12;
    /**
     * Fragment tag under which error dialogs are shown.
     */
    private static final String dialogTag = "bog";
    private final LoginTask profileApi;
    private final ProfilePicUploader.UploadListener listener;
    private Context context;
    /**
     * Wait before a retried status poll. It grows with each retry and returns to 1000 in
     * resetRetryState.
     */
    private int retryDelayMs = 1000;
    private ProgressDialog progressDialog;
    /**
     * Set from the upload-parameter response and kept after the upload ends, because
     * resetRetryState does not clear it.
     */
    private int uploadId = NOT_SET_VALUE;

    private File imageFile;
    /**
     * Kept so the active-status branch can read the existing profile through g() and reuse its
     * profile and name.
     */
    private cua<FullProfile> resultCallback;
    /**
     * Status polls started so far; polling stops once this reaches 5.
     */
    private int retryCount;

    public interface UploadListener {
        void onProfilePicUploadSuccess(FullProfile profile);
    }

    public ProfilePicUploader(Context context, LoginTask profileApi, UploadListener listener) {
        this.context = context;
        this.profileApi = profileApi;
        this.listener = listener;
    }

    /**
     * Builds a new indeterminate dialog on each call without showing it; the caller shows it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Uploading, please wait");
        progressDialog.setIndeterminate(true);
    }

    public void upload(File imageFile, cua<FullProfile> resultCallback) {
        // The file and callback are stored for later stages. The progress dialog is created and
        // shown inside the callback given to c. A successful parameter response moves on to the
        // post, while an error result or a thrown error closes the dialog and shows a message.
        this.imageFile = imageFile;
        this.resultCallback = resultCallback;
        fetchUploadParams()
                .b(dao.b())
                .a(cum.a())
                .c(disposable -> {
                    showProgressDialog();
                    progressDialog.show();
                })
                .a(object -> {
                    if (ApiResults.isSuccess(object)) {
                        handleUploadResponse(object);
                    } else {
                        dismissProgressDialog();
                        showErrorDialog(ApiResults.getErrorMessage(object));
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showNetworkError();
                });
    }

    private void handleUploadResponse(JSONObject object) {
        String uploadUrl = object.optString("url");
        uploadId = object.optInt("upload_id");
        JSONObject keys = object.optJSONObject("parameters");
        int successStatusCode = object.optInt("success_status_code");
        String fileParam = object.optString("file_parameter");
        Map<String, String> params = new HashMap<>();
        // Every key of the parameters object is copied, with its value as a string, into the
        // multipart form fields.
        for (int i = 0; i < keys.names().length(); i++) {
            String key = keys.names().optString(i);
            params.put(key, keys.optString(key));
        }

        postFile(uploadUrl, params, fileParam, imageFile)
                .b(dao.b())
                .a(cum.a())
                .a(statusCode -> {
                    // Only the status code the server named as success starts polling. E.g. if
                    // success_status_code is 204, a 200 from the post is reported as a network
                    // error.
                    if (statusCode == successStatusCode) {
                        // The first poll is not a retry, so it runs without delay.
                        scheduleStatusPoll(false);
                    } else {
                        showNetworkError();
                        dismissProgressDialog();
                    }
                }, throwable -> {
                    dismissProgressDialog();
                    showNetworkError();
                });
    }

    private void scheduleStatusPoll(final boolean retry) {
        // Gives up when no upload id was received or after five polls. Trace: the first poll makes
        // count 1 with no delay; pending answers then give counts 2 to 5 with waits of 2000, 6000,
        // 24000 and 120000 ms, and a fifth pending answer lands here.
        if (uploadId == NOT_SET_VALUE || retryCount == 5) {
            showErrorDialog(context.getString(R.string.default_error_message));
            resetRetryState();
            dismissProgressDialog();
        } else {
            // The count must rise before the delay because incrementRetryDelayMs multiplies by the
            // new count.
            incrementRetryCount();
            incrementRetryDelayMs(retry);
            long delay = retry ? retryDelayMs : 0;
            pollStatus()
                    .d(retry ? delay : 0,
                            TimeUnit.MILLISECONDS)
                    .b(dao.b())
                    .a(cum.a())
                    .a((JSONObject object) -> {
                        if (ApiResults.isSuccess(object)) {
                            handleStatus(object);
                        } else {
                            showErrorDialog(ApiResults.getErrorMessage(object));
                            dismissProgressDialog();
                            resetRetryState();
                        }
                    }, throwable -> {
                        showNetworkError();
                        dismissProgressDialog();
                        resetRetryState();
                    });
        }
    }

    /**
     * Called on each end of the polling stage so the next upload starts from count 0 and 1000 ms.
     */
    private void resetRetryState() {
        retryCount = 0;
        retryDelayMs = 1000;
    }

    private void handleStatus(JSONObject object) {
        String status = object.optString("status");
        switch (status) {
            case "pending":
                // Still processing on the server, so poll again with a longer wait.
                scheduleStatusPoll(true);
                break;
            case "active":
                //success! retrieve the bitmap
                String imagePath = object.optString("url");
                final long revision = object.optLong("revision");
                // The existing profile is read before the download so that the new FullProfile
                // keeps its profile and name and replaces only the picture, using the downloaded
                // bitmap and the reported revision.
                final FullProfile existing = resultCallback.g();
                fetchBitmap(imagePath)
                        .b(dao.b())
                        .a((Bitmap bitmap) -> {
                                    final ProfilePicture picture = new ProfilePicture(bitmap, revision);
                                    FullProfile fullProfile = new FullProfile(existing.getProfile(),
                                            existing.getProfileName(),
                                            picture);
                                    dismissProgressDialog();
                                    listener.onProfilePicUploadSuccess(fullProfile);
                                    resetRetryState();
                                },
                                throwable -> {
                                    showNetworkError();
                                    dismissProgressDialog();
                                    resetRetryState();
                                });
                break;
            case "doesnt_exist":
            case "invalid_file_format":
            case "invalid_file_size":
            case "invalid_dimensions":
            case "expired":
                //terminal state -- give up
                showErrorDialog(ApiResults.getErrorMessage(object));
                dismissProgressDialog();
                resetRetryState();
            // The terminal cases have no break and fall into this branch, which dismisses and
            // resets a second time. Any unknown status also ends here, with no error dialog.
            default:
                dismissProgressDialog();
                resetRetryState();
                break;
        }
    }

    private cua<Bitmap> fetchBitmap(final String url) {
        // The status response gives a path that is appended to the host from HostProvider.
        return cua.b(() -> BitmapUtils.downloadBitmap(HostProvider.getInstance().getVeltaLixHost() + url))
                .b(dao.b())
                .a(cum.a());
    }

    private cua<JSONObject> pollStatus() {
        // The check request is built when the chain runs, so it uses the uploadId current at that
        // moment, and it is sent through profileApi.executeSync.
        return cua.b(() -> ApiRequests.buildCheckProfilePicUpload(uploadId))
                .c(new cvf<JSONObject, cua<JSONObject>>() {
                    @Override
                    public cua<JSONObject> a(JSONObject jsonObject) {
                        return cua.b(profileApi.executeSync(jsonObject));
                    }
                });
    }

    private cua<Integer> postFile(final String s3Url,
                                  final Map<String, String> params,
                                  final String fileParam,
                                  final File imageFile) {
        // Posts the image as a multipart form with the server's fields. A null response is dropped
        // by the predicate; otherwise the response's status code is passed on.
        return cua.b(() -> new HttpRequester(KeeperApp.getAppContext()).postMultipart(s3Url, params, fileParam,
                imageFile, HttpRequester.UploadType.ProfilePic))
                .b((cvj<HttpClientResponse>) response -> response != null)
                .c(new cvf<HttpClientResponse, cua<Integer>>() {
                    @Override
                    public cua<Integer> a(HttpClientResponse response) {
                        return cua.b(response.getStatusCode());
                    }
                })
                .d(cua.b(421));
    }

    private cua<JSONObject> fetchUploadParams() {
        // The request is built when the chain runs and sent through profileApi.executeSync, and
        // its JSON response drives upload.
        return cua.b((Callable<JSONObject>) ApiRequests::buildRequestProfilePicUpload)
                .c(new cvf<JSONObject, cua<JSONObject>>() {
                    @Override
                    public cua<JSONObject> a(JSONObject jsonObject) {
                        return cua.b(profileApi.executeSync(jsonObject));
                    }
                });
    }

    private void incrementRetryDelayMs(final boolean retry) {
        // Multiplies the previous delay by the already raised count, but only on a retry. E.g.
        // count 3 and 2000 ms give 6000 ms.
        retryDelayMs = retry ? retryCount * retryDelayMs : retryDelayMs;
    }

    private void incrementRetryCount() {
        retryCount++;
    }

    private void dismissProgressDialog() {
        // The null check covers failures before any dialog was created. An
        // IllegalArgumentException from dismiss is ignored, so a failure path does not crash while
        // closing the dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                //fail silently.
            }
        }
    }

    private void showNetworkError() {
        // Uses the network error string as the message; the title is the same string.
        showErrorDialog(context.getString(R.string.network_error));
    }

    private void showErrorDialog(String errorMessage) {
        // Every error dialog carries the network error title, whatever the message. The context is
        // cast to BaseFragmentActivity to reach its fragment manager, so any other context throws
        // ClassCastException. Only the positive button acts, and it closes the dialog.
        new MessageDialog.Builder()
                .setTitle(context.getString(R.string.network_error))
                .setMessage(errorMessage)
                .setPositiveButton(context.getString(R.string.ok))
                .setButtonListener(new MessageDialog.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {

                    }
                })
                .build()
                .show(((BaseFragmentActivity) context).getSupportFragmentManager(),
                        dialogTag);
    }
}
