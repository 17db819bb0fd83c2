/*
 * Runs one autofill save request from start to finish and reports how it ended through a Callback.
 * start() first checks AutofillUtils and the login state, which can send the request to a login
 * screen instead. It then checks that the request has fill contexts and extras. Client state is
 * read from the extras and the fill event history, and SaveRequestProcessor splits the fill
 * contexts into profile requests and credential requests. A cua chain runs the profile update
 * before the credential save, and the observer at its end turns the last result into a toast plus
 * onSaveSuccess, or into onSaveError.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.autofill.FillEventHistory;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService;
import com.peldenia.android_apps.keeper.autofill.data.KeeperAutofillSaveRequest;
import com.peldenia.android_apps.keeper.autofill.login.AutoFillLoginActivity;
import com.peldenia.android_apps.keeper.autofill.save.SaveRequestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.O)
public class AutofillSaveController {

    private final FillEventHistory fillEventHistory;
    private final Context context;
    private final KeeperAutofillSaveRequest saveRequest;
    private final Locale locale;
    private final EncryptionManager accountManager;

    private final cve<SaveResult> onStartConsumer = saveResult -> {};
    private final cve<SaveResult> onFinishConsumer = saveResult -> {};
    private final Callback callback;
    private final Bundle extras;

    /**
     * Each path through start() ends in one of these: onLoginStarted when the login screen takes
     * over, or onSaveError for a failed check, or success or error once the chain delivers its
     * result.
     */
    public interface Callback {
        void onSaveSuccess();

        void onLoginStarted();

        void onSaveError(String errorMessage);
    }

    public AutofillSaveController(Context context, KeeperAutofillSaveRequest saveRequest,
                                  Callback callback, EncryptionManager accountManager, Locale locale) {

        this.context = context;
        this.saveRequest = saveRequest;
        this.locale = locale;
        this.fillEventHistory = this.saveRequest.getFillEventHistory();
        this.extras = this.saveRequest.getExtras();
        this.callback = callback;
        this.accountManager = accountManager;
        // Set here so the Bundle can unmarshal the app's own Parcelable classes when
        // ClientStateParser reads it; the default loader may not find them.
        setExtrasClassLoader();
    }

    private void setExtrasClassLoader() {
        if (extras != null) {
            extras.setClassLoader(KeeperAutoFillService.class.getClassLoader());
        }
    }

    public void start() {
        // When AutofillUtils.isAutofillPromptNeeded() returns false, nothing is saved;
        // finishOrLogin either reports an error or sends the request through login.
        if (!isAutofillAvailable()) {
            finishOrLogin();
            return;
        }

        // Without fill contexts there are no view structures to read saved values from, so the
        // request fails with an empty message.
        if (saveRequest.getFillContexts().size() == 0) {
            notifyError("");
            return;
        }

        // The extras carry the client state that saveFromHistory parses, so a null Bundle fails
        // here, before any parsing.
        if (extras == null) {
            notifyError("");
            return;
        }

        onSaveStarted();

        saveFromHistory();
    }

    private boolean isAutofillAvailable() {
        return AutofillUtils.isAutofillPromptNeeded();
    }

    private void saveFromHistory() {
        ClientState clientState =
                new ClientStateParser(extras, fillEventHistory).getClientState();

        // A null ClientState ends the request with an error before any save runs.
        if (clientState == null) {
            notifyError("");
            return;
        }

        // The processor splits the fill contexts into profile update requests and credential save
        // requests, and both lists go into the chain in subscribeSaves.
        SaveRequestProcessor processor =
                new SaveRequestProcessor(context, locale, clientState, saveRequest.getFillContexts(),
                        new SaveRequestLogger(context));

        subscribeSaves(processor.getProfileUpdateRequests(), processor.getCredentialSaveRequests());
    }

    private void subscribeSaves(List<KeeperSaveRequest> profileUpdateRequests,
                                List<KeeperSaveRequest> credentialSaveRequests) {

        cua<SaveResult> profileUpdateSingle = updateSingle(profileUpdateRequests);
        cvf<SaveResult, cua<? extends SaveResult>> saveRequestFilter =
                createResultFilter(credentialSaveRequests);
        cuf<SaveResult> saveObserver =
                createSaveObserver(profileUpdateRequests, credentialSaveRequests);

        // Order matters: the profile update runs first and its result goes to saveRequestFilter,
        // which starts the credential save only when that result is not an Error. The observer
        // therefore sees either the credential save's result or the profile error. Example: with
        // both lists empty, updateSingle yields NoChangesMade, the filter calls createSaveSingle,
        // which yields NoChangesMade again, and the observer shows the no-changes toast and calls
        // onSaveSuccess.
        profileUpdateSingle
                .b(onStartConsumer)
                .c(saveRequestFilter)
                .b(onFinishConsumer)
                .b(dao.b())
                .a(cum.a())
                .c(saveObserver);
    }

    private cuf<SaveResult> createSaveObserver(
            final List<KeeperSaveRequest> profileUpdateRequests,
            final List<KeeperSaveRequest> credentialSaveRequests) {

        return new cuf<SaveResult>() {
            @Override
            public void v_() {

            }

            @Override
            public void b_(SaveResult saveResult) {
                handleResult(saveResult);
            }

            @Override
            public void a(Throwable throwable) {
                // A failure thrown anywhere in the chain reaches the callback as its message,
                // which may be null.
                notifyError(throwable.getMessage());
            }

            @Override
            public void a(cup d) {

            }

            // Error outcomes go only to onSaveError. Any other outcome shows a toast, skipped when
            // the message is blank, and then reports success.
            public void handleResult(SaveResult saveResult) {
                String saveMsg = getSaveMessage(saveResult, profileUpdateRequests, credentialSaveRequests);

                if (saveResult.getOutcome() == SaveResult.Outcome.Error) {
                    notifyError(saveMsg);
                } else {
                    showToast(saveMsg);
                    notifySuccess();
                }
            }
        };
    }

    private cvf<SaveResult, cua<? extends SaveResult>> createResultFilter(
            final List<KeeperSaveRequest> credentialSaveRequests) {

        return result -> {
            // An Error from the profile step is passed on through cua.b, and the credential
            // requests are not saved.
            if (result.getOutcome() == SaveResult.Outcome.Error) {
                return cua.b(result);
            }

            return createSaveSingle(credentialSaveRequests);
        };
    }

    private void showToast(String message) {
        if (StringUtil.isNotBlank(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    private String getSaveMessage(SaveResult saveResult,
                                  final List<KeeperSaveRequest> profileUpdateRequests,
                                  final List<KeeperSaveRequest> credentialSaveRequests) {

        String message = null;

        // UpdateSuccessful lists the requests from both groups, even though the final result comes
        // from the credential step; NoChangesMade uses a fixed string resource; Error uses the
        // result's own message.
        switch (saveResult.getOutcome()) {
            case UpdateSuccessful:
                message = buildUpdateMessage(profileUpdateRequests, credentialSaveRequests);
                break;
            case NoChangesMade:
                message = getNoChangesMessage();
                break;
            case Error:
                message = saveResult.getErrorMessage();
                break;
        }

        return message;
    }

    private String buildUpdateMessage(final List<KeeperSaveRequest> profileUpdateRequests,
                                      final List<KeeperSaveRequest> credentialSaveRequests) {

        // Profile requests come first and credential requests after them, and SummaryTextBuilder
        // receives them in that order.
        List<KeeperSaveRequest> allSaveRequests = new ArrayList<>(profileUpdateRequests);
        allSaveRequests.addAll(credentialSaveRequests);

        return new SummaryTextBuilder().build(context, allSaveRequests);
    }

    private String getNoChangesMessage() {
        return context.getString(R.string.no_changes_made);
    }

    private cua<SaveResult> updateSingle(List<KeeperSaveRequest> updateRequests) {
        // An empty list skips ProfileUpdater and yields NoChangesMade at once, which lets the
        // filter go on to the credential step.
        if (updateRequests.isEmpty()) {
            return cua.b(SaveResult.createNoChangesMade());
        }

        ProfileUpdater profileUpdater = new ProfileUpdater(context, updateRequests);

        return profileUpdater.updateProfileAsync();
    }

    private cua<SaveResult> createSaveSingle(List<KeeperSaveRequest> saveRequests) {
        // An empty credential list yields NoChangesMade without creating an AutofillResponseTask.
        if (saveRequests.isEmpty()) {
            return cua.b(SaveResult.createNoChangesMade());
        }

        AutofillResponseTask fillTask = new AutofillResponseTask(context, saveRequests);

        return fillTask.fillAsync();
    }

    private void finishOrLogin() {
        boolean isLoggedIn = accountManager.isLoggedIn();

        if (isLoggedIn) {
            // When logged in, the request fails with a null message; otherwise the login screen
            // takes over the save.
            notifyError(null);
        } else {
            startLoginActivity();
        }
    }

    private void startLoginActivity() {
        Intent loginIntent = buildLoginIntent();

        // onLoginStarted comes only after the activity start is requested, and this controller
        // reports no save result on this path.
        context.startActivity(loginIntent);

        callback.onLoginStarted();
    }

    private Intent buildLoginIntent() {
        // FLAG_ACTIVITY_FORWARD_RESULT makes a result set by the save activity go to the caller of
        // whichever activity starts it, not to that activity.
        Intent saveRequestIntent = SaveRequestActivity.createIntent(context, saveRequest);
        saveRequestIntent
                .setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        Intent loginIntent = AutoFillLoginActivity.createIntent(context, "",
                "", saveRequestIntent);

        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the login screen off the back stack and out of
        // recents once the user leaves it.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

        return loginIntent;
    }

    private void notifySuccess() {
        callback.onSaveSuccess();
    }

    private void notifyError(String errorMessage) {
        callback.onSaveError(errorMessage);
    }

    private void onSaveStarted() {}

}
