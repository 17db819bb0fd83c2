/*
 * Lets the user set a custom security question and an answer typed twice, then sends them to the
 * server. The registrationFlow argument decides which button area is shown and what happens on
 * success: in registration the hosting activity is notified at once, otherwise a success dialog is
 * shown and the activity is notified when it is dismissed. Eye buttons switch each answer field
 * between masked and plain text; their listeners are attached in onResume and removed in onPause.
 * Validation failures show an error dialog. The request runs on the IO scheduler with a progress
 * bar, and its subscription is disposed along with the view.
 */
package com.peldenia.android_apps.keeper.options;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogBuilder;
import unnamed.ErrorDialogFragment;
import unnamed.ErrorHandler;
import unnamed.ApiException;
import unnamed.DisposableBag;
import unnamed.RxDisposable;
import unnamed.IoScheduler;
import unnamed.MainScheduler;
import unnamed.PreferenceStore;
import unnamed.ProgressTransformer;
import unnamed.ResponseValidator;
import unnamed.SecurityQuestionRequests;
import unnamed.DrawableTintUtils;
import unnamed.StringUtils;
import unnamed.KeyDerivation;
import unnamed.ThemeUtils;
import unnamed.DrawableLoader;
import unnamed.UiUtils;

public class ResetSecurityQuestionFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = ResetSecurityQuestionListener.class.getSimpleName();
    /**
     * Argument key for the flag that newInstance sets; it is read in both onCreate and
     * onViewCreated.
     */
    private static final String REGISTRATION_FLOW = "REGISTRATION_FLOW";

    @BindView(R.id.cancel) Button btnCancel;
    @BindView(R.id.save) Button btnSave;
    @BindView(R.id.security_question_custom_view) View mCustomQuestionView;
    @BindView(R.id.reset_security_question_layout) ViewGroup greyBottomLayout;
    @BindView(R.id.settings_button_layout_id) ViewGroup settingsButtonLayout;
    @BindView(R.id.save_layout) ViewGroup saveLayout;
    @BindView(R.id.edit_security_question_layout) ViewGroup editSecurityQuestionLayout;

    @BindView(R.id.security_answer) EditText securityAnswer;
    @BindView(R.id.confirm_security_answer) EditText confirmSecurityAnswer;
    @BindView(R.id.security_answer_eyeball_button) ImageView securityAnswerEyeballButton;
    @BindView(R.id.confirm_security_answer_eyeball_button) ImageView confirmSecurityAnswerEyeballButton;
    @BindView(R.id.security_answer_eyeball_layout) LinearLayout securityAnswerEyeballLayout;
    @BindView(R.id.confirm_security_answer_eyeball_layout) LinearLayout confirmSecurityAnswerEyeballLayout;

    private final DisposableBag disposables = new DisposableBag();
    private boolean registrationFlow;
    private View rootView;
    /**
     * Set when a request starts; sendResetRequest explains what clears it.
     */
    private boolean submitting;
    /**
     * The hosting activity, cast in onAttach.
     */
    private ResetSecurityQuestionListener listener;
    private Unbinder unbinder;

    /**
     * Both start false; each eye click flips one flag and then reapplies that field's icon and
     * input type.
     */
    private boolean securityAnswerVisible;
    private boolean confirmAnswerVisible;
    /**
     * Held in fields so the same listener instances are attached again on each onResume.
     */
    private final View.OnClickListener securityEyeListener = this::onSecurityEyeClick;
    private final View.OnClickListener confirmEyeListener = this::onConfirmEyeClick;


    /**
     * Use this factory rather than the constructor, because the flow flag is read only from the
     * arguments; without them, registrationFlow stays false.
     */
    public static ResetSecurityQuestionFragment newInstance(boolean fromRegistration) {
        ResetSecurityQuestionFragment fm = new ResetSecurityQuestionFragment();
        Bundle data = new Bundle();
        data.putBoolean(REGISTRATION_FLOW, fromRegistration);
        fm.setArguments(data);

        return fm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement ResetSecurityQuestionListener; otherwise attaching
        // fails with a ClassCastException carrying this message.
        try {
            listener = (ResetSecurityQuestionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Must implement ResetSecurityQuestionListener.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.security_question_reset_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null) {
            // If the arguments or the key are missing, registrationFlow stays false, which selects
            // the settings flow.
            this.registrationFlow = args.getBoolean(REGISTRATION_FLOW, false);
        }

        // Visibility must be set before bindClickListeners, which checks visibility to decide
        // which save controls get a listener.
        updateLayoutForFlow();
        bindClickListeners();
    }

    private void updateLayoutForFlow() {
        // Registration shows the grey bottom area and hides the settings buttons; the settings
        // flow does the reverse.
        if (this.registrationFlow) {
            settingsButtonLayout.setVisibility(View.GONE);
            greyBottomLayout.setVisibility(View.VISIBLE);
        } else {
            settingsButtonLayout.setVisibility(View.VISIBLE);
            greyBottomLayout.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        // getVisibility reports only each view's own flag and ignores its parents, so these checks
        // depend on the visibility set on btnSave and saveLayout themselves.
        if (btnSave.getVisibility() == View.VISIBLE) {
            btnSave.setOnClickListener(this);
        }

        if (saveLayout.getVisibility() == View.VISIBLE) {
            saveLayout.setOnClickListener(this);
        }

        // Cancel is wired in both flows.
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the arguments directly because registrationFlow is not set until onViewCreated,
        // which runs after onCreate; the title is set only outside registration.
        if (getArguments() == null || !getArguments().getBoolean(REGISTRATION_FLOW, false)) {
            UiUtils.setTitle(getActivity(), getString(R.string.security_question_title));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bindEyeListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so nothing may touch them after this point. Disposing
        // cancels a pending request so its result never reaches the destroyed view.
        unbinder.unbind();
        
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    private void bindEyeListeners() {
        securityAnswerEyeballLayout.setOnClickListener(securityEyeListener);
        confirmSecurityAnswerEyeballLayout.setOnClickListener(confirmEyeListener);
    }

    private void unbindEyeListeners() {
        securityAnswer.setOnFocusChangeListener(null);
        confirmSecurityAnswer.setOnFocusChangeListener(null);

        securityAnswerEyeballLayout.setOnClickListener(null);
        confirmSecurityAnswerEyeballLayout.setOnClickListener(null);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the eye listeners exist only while the fragment is resumed.
        unbindEyeListeners();
    }

    private void onSecurityEyeClick(View v) {
        securityAnswerVisible = !securityAnswerVisible;
        updateSecurityEyeIcon();
        updateSecurityInputType();
    }

    private void onConfirmEyeClick(View v) {
        confirmAnswerVisible = !confirmAnswerVisible;
        updateConfirmEyeIcon();
        updateConfirmInputType();
    }

    private void updateSecurityEyeIcon() {
        // With no context (the fragment is detached), the method returns before trying to load a
        // drawable.
        if (getContext() == null) return;

        if (securityAnswerEyeballButton != null) {
            // An open eye when the answer is shown and a crossed-out eye when it is masked, tinted
            // with the theme's accent colour.
            Drawable securityEye = DrawableLoader.getDrawable(getContext(), securityAnswerVisible ? R.drawable.ic_visibility_24px : R.drawable.ic_visibility_off_24px);
            DrawableTintUtils.tint(getContext(), securityEye, ThemeUtils.getThemeColor(getActivity(), com.yalantis.ucrop.R.attr.colorAccent));
            securityAnswerEyeballButton.setImageDrawable(securityEye);
        }
    }

    private void updateConfirmEyeIcon() {
        if (getContext() == null) return;

        if (confirmSecurityAnswerEyeballButton != null) {
            Drawable confirmEye = DrawableLoader.getDrawable(getContext(), confirmAnswerVisible ? R.drawable.ic_visibility_24px : R.drawable.ic_visibility_off_24px);
            DrawableTintUtils.tint(getContext(), confirmEye, ThemeUtils.getThemeColor(getActivity(), com.yalantis.ucrop.R.attr.colorAccent));
            confirmSecurityAnswerEyeballButton.setImageDrawable(confirmEye);
        }
    }

    private void updateSecurityInputType() {
        if (securityAnswer != null) {
            if (securityAnswerVisible) {
                // The plain text class shows the characters; adding the password variation masks
                // them.
                securityAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                securityAnswer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // After the input type changes, the cursor is placed at the end of the text so typing
            // continues after what is already there.
            securityAnswer.setSelection(securityAnswer.getText().length());
        }
    }

    private void updateConfirmInputType() {
        if (confirmSecurityAnswer != null) {
            if (confirmAnswerVisible) {
                confirmSecurityAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                confirmSecurityAnswer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            confirmSecurityAnswer.setSelection(confirmSecurityAnswer.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        // Both save IDs lead to validation. Cancel only notifies the host and leaves any request
        // in progress running.
        switch (v.getId()) {
            case R.id.save:
            case R.id.save_layout:
                validateAndSubmit();
                break;
            case R.id.cancel:
                notifyResetCanceled();
        }
    }

    private void notifyResetCanceled() {
        listener.onSecurityQuestionResetCanceled();
    }

    private void validateAndSubmit() {
        // The keyboard is hidden before validation, so it also closes when validation fails.
        hideKeyboard();

        // Looks up the same view as the bound mCustomQuestionView, but casts it to EditText to
        // read its text.
        EditText customQuestion = (EditText) rootView.findViewById(R.id.security_question_custom_view);
        String answer = securityAnswer.getText().toString();
        String question = customQuestion.getText().toString();
        String confirm = confirmSecurityAnswer.getText().toString();

        // Checks run in order and stop at the first failure: empty question, empty answer, then
        // mismatch. For example, question "Pet" with answer "rex" and confirmation "Rex" fails
        // only the match check, because equals is case-sensitive, and no request is sent.
        try {
            validateNotEmpty(question);
            validateAnswer(answer);
            validateAnswersMatch(answer, confirm);
            sendResetRequest(question, answer);
        } catch (ValidationException ex) {
            String message = getString(ex.messageRes);
            // getFragmentManager is null when the fragment is not attached, and in that case no
            // error is shown.
            if (getFragmentManager() != null) {
                ErrorDialogFragment.newInstance(message).show(getFragmentManager(), "validationError");
            }
        }
    }

    private void validateNotEmpty(String question) {
        if (StringUtils.isEmpty(question)) {
            throw new ValidationException(R.string.security_question_reset_empty_message);
        }
    }

    private void validateAnswer(String answer) {
        if (StringUtils.isEmpty(answer)) {
            throw new ValidationException(R.string.security_question_improved_empty_answer_message);
        }
    }

    private void validateAnswersMatch(String answer, String confirm) {
        // An exact, case-sensitive comparison; answer cannot be null here because it comes from
        // toString.
        if (!answer.equals(confirm)) {
            throw new ValidationException(R.string.security_question_confirm_mismatch_message);
        }
    }

    private void hideKeyboard() {
        // Needs an activity and a focused view, because the focused view's window token is used to
        // close the keyboard.
        if (getActivity() == null || getActivity().getCurrentFocus() == null) return;

        if (((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText()) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void sendResetRequest(String question, String answer) {
        // While the flag is set, further submits return at once. It is cleared by an
        // unsuccessful response, a request error or an exception while building the request.
        if (submitting) {
            return;
        }
        submitting = true;
        // The request carries only the value returned by StringUtils.hash, not the answer as
        // typed.
        String answerHash = StringUtils.hash(answer);
        ProgressTransformer progressTransformer = new ProgressTransformer(getActivity(), ProgressTransformer.ProgressStyle.PROGRESS_BAR);
        try {
            // A JSONException or ApiException thrown inside this try reaches the catches below,
            // while an error emitted by the request reaches the error callback; all of these paths
            // clear submitting. The request runs on the IO scheduler, and its result is handled on
            // the main thread, where views may be touched.
            RxDisposable disposable = progressTransformer
                    .withProgress(SecurityQuestionRequests.resetSecurityQuestion(PreferenceStore.getString("email_address"), question, answerHash, KeyDerivation.Iteration.getIterations())
                            .asSingle())
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(this::handleResetResponse, throwable -> {
                        submitting = false;
                        ErrorHandler.handle(getContext());
                    });
            // Added to the bag so that onDestroyView can dispose it.
            disposables.add(disposable);
        } catch (JSONException jsone) {
            submitting = false;
        } catch (ApiException e) {
            submitting = false;
            ErrorHandler.handle(getContext());
        }
    }

    private void handleResetResponse(JSONObject response) throws Exception {
        // On success the backup flag is stored before the host is notified, and submitting stays
        // set, so the form cannot be sent again.
        if (ResponseValidator.isSuccess(response)) {
            PreferenceStore.putBoolean("data_key_backup_exists", true);
            if (this.registrationFlow) {
                listener.onSecurityQuestionReset();
            } else {
                showSuccessDialog();
            }
        } else {
            submitting = false;
        }
    }

    private void showSuccessDialog() {
        // The host is notified from the dismiss listener, so tapping OK, or dismissing the dialog
        // any other way, leads to onSecurityQuestionReset.
        new DialogBuilder.Builder()
                .setTitle(getString(R.string.security_question_title))
                .setMessage(getString(R.string.security_question_was_reset_message))
                .setPositiveButton(getString(R.string.button_Ok))
                .setOnDismissListener(this::onSuccessDismissed)
                .build()
                .show(getFragmentManager(), "success");
    }

    private void onSuccessDismissed(DialogInterface dialog) {
        listener.onSecurityQuestionReset();
    }

    /**
     * Unchecked and caught only in validateAndSubmit; it carries a string resource ID rather than
     * text, which getString resolves there.
     */
    public class ValidationException extends RuntimeException {
        final int messageRes;

        ValidationException(int messageRes) {
            super();
            this.messageRes = messageRes;
        }
    }

    /**
     * Implemented by the hosting activity: onSecurityQuestionReset is called after a successful
     * reset, and onSecurityQuestionResetCanceled on cancel.
     */
    public interface ResetSecurityQuestionListener {
        void onSecurityQuestionReset();

        void onSecurityQuestionResetCanceled();
    }
}
