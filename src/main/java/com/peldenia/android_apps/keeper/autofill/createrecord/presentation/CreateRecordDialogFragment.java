/*
 * Shows a dialog for creating a record with a title, a username and a typed or generated password,
 * using a view model taken from the host activity. State flows one way: the view model's view
 * state is observed from onActivityCreated and written into the widgets by render. In the other
 * direction, onResume hands the view model Rx streams of text edits, toggle and length changes,
 * and fill-and-save clicks. The renderInProgress flag is shared between these paths, so widget
 * changes made by render can be told apart from user input. Cancel, dice, eyeball, focus and
 * dismiss events reach the view model as direct calls.
 */
package com.peldenia.android_apps.keeper.autofill.createrecord.presentation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxCompoundButton;
import com.jakewharton.rxbinding3.widget.RxSeekBar;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.SeekBarChangeEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CreateRecordViewModel;
import unnamed.CreateRecordViewState;
import unnamed.DrawableTintUtils;
import unnamed.RatingColorProvider;
import unnamed.Score;

/**
 * Needs a host activity from which CreateRecordActivity.Companion can obtain the view model; views
 * are bound in onCreateView and released in onDestroyView.
 */
public final class CreateRecordDialogFragment extends DialogFragment {
    // Input types: text class with the visible-password or the password variation.
    private final int visiblePasswordBitMask = 145;
    private final int maskedPasswordBitMask = 129;
    /**
     * The annotated fields are injected by ButterKnife.bind in onCreateView and are only valid
     * until unbind runs in onDestroyView.
     */
    @BindView(2131428379)
    public ToggleButton symbolsToggle;
    @BindView(2131427491)
    public ToggleButton capsToggle;
    @BindView(2131427786)
    public Button fillAndSaveButton;
    @BindView(2131428096)
    public ProgressBar passwordStrengthProgressBar;
    @BindView(2131428065)
    public TextView numOfCharactersTextView;
    @BindView(2131427636)
    public ToggleButton digitsToggle;
    @BindView(2131428092)
    public TextInputEditText passwordEditText;
    @BindView(2131427743)
    public ImageView eyeballImageView;
    @BindView(2131428533)
    public TextInputEditText usernameEditText;
    @BindView(2131427635)
    public ImageView diceImageView;
    @BindView(R.id.title)
    public TextInputEditText titleEditText;
    @BindView(2131427524)
    public SeekBar characterCountSeekBar;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView uses it to release the bound views.
     */
    private Unbinder unbinder;
    private CreateRecordViewModel viewModel;
    // Set while render() updates the views, so their change events are not sent back to the view model.
    private final AtomicBoolean renderInProgress = new AtomicBoolean(false);
    /**
     * Null states are skipped, so render always receives a non-null state.
     */
    private final Observer<CreateRecordViewState> updateViewState = new Observer<CreateRecordViewState>() {
        @Override
        public void onChanged(CreateRecordViewState viewState) {
            if (viewState != null) {
                render(viewState);
            }
        }
    };
    /**
     * Passed to b in every outgoing UI stream; it returns false while render is updating widgets.
     */
    private final Predicate<Object> ignoreUiEventsDuringRender = new Predicate<Object>() {
        @Override
        public boolean test(Object it) {
            return !renderInProgress.get();
        }
    };
    /**
     * Reports the password field gaining and losing focus as FocusState values.
     */
    private final View.OnFocusChangeListener passwordFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            CreateRecordViewModel.FocusState focusState = hasFocus ? CreateRecordViewModel.FocusState.Focused
                    : CreateRecordViewModel.FocusState.NotFocused;
            viewModel.onPasswordFocusChanged(focusState);
        }
    };
    /**
     * Sends the mask state as it is before the click; the field only changes when a later view
     * state reaches render.
     */
    private final View.OnClickListener passwordEyeballClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CreateRecordViewModel.MaskState maskState = isPasswordMasked() ? CreateRecordViewModel.MaskState.Masked
                    : CreateRecordViewModel.MaskState.NotMasked;
            viewModel.onPasswordMaskClicked(maskState);
        }
    };
    public static final CreateRecordDialogFragment.Companion Companion = new CreateRecordDialogFragment.Companion();
    private static final String TAG = CreateRecordDialogFragment.class.getSimpleName();
    
    public CreateRecordDialogFragment() {
        super();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, to drop the title and apply the
        // theme style.
        setStyle(STYLE_NO_TITLE, 2131886094);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view itself.
        View view = inflater.inflate(2131623978, container, false);
        unbinder = ButterKnife.bind(this, view);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            CreateRecordActivity.Companion companion = CreateRecordActivity.Companion;
            // Every listener and stream set up later calls this view model.
            viewModel = companion.obtainViewModel(activity);
        }
        passwordEditText.setOnFocusChangeListener(passwordFocusChangeListener);
        eyeballImageView.setOnClickListener(passwordEyeballClickListener);
        // The bar's range matches the rating scale, since render sets progress to the rating's
        // ordinal.
        passwordStrengthProgressBar.setMax(Score.Rating.getMaxValue());
        // Shows the seek bar's starting value until the first view state supplies the character
        // count text.
        numOfCharactersTextView.setText(String.valueOf(characterCountSeekBar.getProgress()));
        // Each window tweak is a no-op when there is no dialog or window yet.
        setTransparentBackground();
        setAdjustResize();
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observing with the fragment as lifecycle owner ties render calls to its lifecycle;
        // viewModel must already be set by onCreateView.
        viewModel.getViewState().observe(this, updateViewState);
    }
    
    private final void render(CreateRecordViewState viewState) {
        // Set first and cleared last, so every setText and setSelection below happens while
        // ignoreUiEventsDuringRender returns false.
        renderInProgress.set(true);
        // Text is replaced only when it differs, which avoids needless change events and leaves
        // the cursor of an unchanged field alone.
        if (!Objects.equals(viewState.getTitle(), String.valueOf(titleEditText.getText()))) {
            titleEditText.setText(viewState.getTitle());
        }
        if (!Objects.equals(viewState.getUsername(), String.valueOf(usernameEditText.getText()))) {
            usernameEditText.setText(viewState.getUsername());
        }
        fillAndSaveButton.setEnabled(viewState.isFillAndSaveEnabled());
        if (!Objects.equals(viewState.getPassword(), String.valueOf(passwordEditText.getText()))) {
            // Keep the cursor where it was, as far as the new text allows.
            int selectionEnd = passwordEditText.getSelectionEnd();
            passwordEditText.setText(viewState.getPassword());
            // Example: cursor at 8 and new password "abc" gives 3; a selection end of -1 gives 0.
            int newCursorPosition = getNewCursorPosition(selectionEnd, viewState.getPassword());
            passwordEditText.setSelection(newCursorPosition);
        }
        if (!Objects.equals(viewState.getUsername(), String.valueOf(usernameEditText.getText()))) {
            int selectionEnd = usernameEditText.getSelectionEnd();
            usernameEditText.setText(viewState.getUsername());
            int newCursorPosition = getNewCursorPosition(selectionEnd, viewState.getUsername());
            usernameEditText.setSelection(newCursorPosition);
        }
        // The animation listener reports start, repeat and end back to the view model.
        if (viewState.shouldAnimateDice()) {
            animateDiceIcon();
        }
        // One of the dice and eyeball icons is shown and the other hidden; a value that is neither
        // leaves visibility as it was.
        if (viewState.getPasswordIcon() == CreateRecordViewModel.PasswordIcon.Dice) {
            displayDieIconForPasswordField();
        } else if (viewState.getPasswordIcon() == CreateRecordViewModel.PasswordIcon.Eyeball) {
            displayEyeballIconForPasswordField();
        }
        PasswordMaskOption passwordMaskOption;
        if (viewState.isPasswordMasked()) {
            passwordMaskOption = PasswordMaskOption.Masked;
        } else {
            passwordMaskOption = PasswordMaskOption.Visible;
        }
        // The input type is reset only when the field disagrees with the view state, while the
        // eyeball drawable is refreshed on every render.
        if (getPasswordFieldMaskState() != passwordMaskOption) {
            updateMasterPasswordMasking(passwordMaskOption);
        }
        updatePasswordEyeballDrawable(passwordMaskOption);
        int ratingColor = getRatingColor(viewState.getPasswordRating());
        // Progress is the rating's ordinal, within the max set from Score.Rating.getMaxValue in
        // onCreateView.
        passwordStrengthProgressBar.setProgress(viewState.getPasswordRating().ordinal());
        // SRC_IN recolors the progress drawable with the rating color while keeping its shape.
        passwordStrengthProgressBar.getProgressDrawable().setColorFilter(ratingColor, PorterDuff.Mode.SRC_IN);
        numOfCharactersTextView.setText(viewState.getCharacterCountText());
        // Any result other than Success is shown as a long toast, so Success never reaches
        // getMessageForError.
        if (viewState.getValidationResult() != CreateRecordViewModel.ValidationResult.Success) {
            displayError(viewState.getValidationResult());
        }
        renderInProgress.set(false);
    }
    
    private final void displayError(CreateRecordViewModel.ValidationResult error) {
        String message = getMessageForError(error);
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
    
    /**
     * Maps each failure result to a string resource; a value with no case, Success included,
     * throws IllegalArgumentException.
     */
    private final String getMessageForError(CreateRecordViewModel.ValidationResult error) {
        String string;
        switch (error) {
            case TitleIsBlank:
                string = getString(2131821151);
                break;
            case UsernameIsBlank:
                string = getString(2131821142);
                break;
            case PasswordIsBlank:
                string = getString(2131821141);
                break;
            case FailedToSave:
                string = getString(2131821179);
                break;
            case UnknownError:
                string = getString(2131820751);
                break;
            default:
                throw new IllegalArgumentException("unrecognized error " + error);
        }
        return string;
    }
    
    /**
     * Only the exact visible-password input type counts as Visible; any other input type reads as
     * Masked.
     */
    private final PasswordMaskOption getPasswordFieldMaskState() {
        return passwordEditText.getInputType() == visiblePasswordBitMask ? PasswordMaskOption.Visible
                : PasswordMaskOption.Masked;
    }
    
    /**
     * Clamps the old cursor into 0..length of the new text: end 10 with length 4 gives 4, end -1
     * with length 4 gives 0.
     */
    private final int getNewCursorPosition(int originalCursorPosition, String password) {
        if (password.length() < originalCursorPosition) {
            originalCursorPosition = password.length();
        }
        if (originalCursorPosition < 0) {
            return 0;
        }
        return originalCursorPosition;
    }
    
    /**
     * Returns null when the fragment has no context.
     */
    private final Drawable getDrawable(int resId) {
        Context context = getContext();
        if (context != null) {
            return AppCompatResources.getDrawable(context, resId);
        }
        return null;
    }
    
    /**
     * The color comes from a new RatingColorProvider on each call, using the fragment's context.
     */
    private final int getRatingColor(Score.Rating passwordRating) {
        return new RatingColorProvider().getColor(passwordRating, getContext());
    }
    
    /**
     * Writes one of the two fixed input types; render calls it only when the field's state
     * differs.
     */
    private final void updateMasterPasswordMasking(PasswordMaskOption passwordMaskOption) {
        if (passwordMaskOption == PasswordMaskOption.Visible) {
            passwordEditText.setInputType(visiblePasswordBitMask);
        } else {
            passwordEditText.setInputType(maskedPasswordBitMask);
        }
    }
    
    /**
     * The dice is made visible and the eyeball removed from layout with GONE; the method below
     * does the reverse.
     */
    private final void displayDieIconForPasswordField() {
        diceImageView.setVisibility(View.VISIBLE);
        eyeballImageView.setVisibility(View.GONE);
    }
    
    private final void displayEyeballIconForPasswordField() {
        diceImageView.setVisibility(View.GONE);
        eyeballImageView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Window size and the stream bindings are both redone on each resume.
        resizeDialogWidth();
        bindToViewModel();
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The view model hears of the dismissal before DialogFragment's own handling runs.
        viewModel.onDialogDismissed();
        super.onDismiss(dialog);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views bound in onCreateView must not be used after this.
        unbinder.unbind();
    }
    
    @OnClick(2131427488)
    public final void cancelButtonClicked() {
        viewModel.onCancelClicked();
    }
    
    private final Observable<Object> observeFillAndSaveClicks() {
        // Each click becomes a plain Object, matching the Observable<Object> that
        // bindFillAndSaveClicks takes.
        Observable<Object> fillAndSaveClicks = RxView.clicks(fillAndSaveButton).f(1L, TimeUnit.SECONDS)
                .map(new ClickToAnyMapper());
        return fillAndSaveClicks;
    }
    
    @OnClick(2131427635)
    public final void diceClicked() {
        viewModel.onDiceClicked();
    }
    
    private final void bindToViewModel() {
        // clearBindings comes before the five bind calls because onResume can run several times
        // for one fragment.
        viewModel.clearBindings();
        viewModel.bindUsernameChanges(monitorUsernameChanges());
        viewModel.bindTitleChanges(monitorTitleChanges());
        viewModel.bindPasswordChanges(monitorPasswordChanges());
        viewModel.bindPasswordTuning(monitorPasswordTuning());
        viewModel.bindFillAndSaveClicks(observeFillAndSaveClicks());
    }
    
    private final Observable<String> monitorUsernameChanges() {
        // Each text stream goes through a(1L) and then b, which receives
        // ignoreUiEventsDuringRender, the predicate that is false while render runs.
        Observable<String> usernameChanges = RxTextView.textChanges(usernameEditText).a(1L)
                .b(ignoreUiEventsDuringRender).map(new UsernameTextMapper());
        return usernameChanges;
    }
    
    private final Observable<String> monitorPasswordChanges() {
        Observable<String> passwordChanges = RxTextView.textChanges(passwordEditText).a(1L)
                .b(ignoreUiEventsDuringRender).map(new PasswordTextMapper());
        return passwordChanges;
    }
    
    private final Observable<String> monitorTitleChanges() {
        Observable<String> titleChanges = RxTextView.textChanges(titleEditText).a(1L)
                .b(ignoreUiEventsDuringRender).map(new TitleTextMapper());
        return titleChanges;
    }
    
    private final Observable<CreateRecordViewModel.PasswordTunerState> monitorPasswordTuning() {
        // combineLatest emits only once each of the four sources has emitted, then on any change;
        // checkedChanges and changeEvents emit the current value on subscription, so a first state
        // is ready right away.
        Observable<CreateRecordViewModel.PasswordTunerState> passwordTuning = Observable.combineLatest(
                observeCapsToggle(), observeDigitsToggle(), observeSymbolsToggle(), observeSeekBarChanges(),
                new ToggleStateCombiner()).a(1L).b(ignoreUiEventsDuringRender);
        return passwordTuning;
    }
    
    private final Observable<SeekBarChangeEvent> observeSeekBarChanges() {
        // Only the SeekBar carried by each event is used later, to read its progress.
        return RxSeekBar.changeEvents(characterCountSeekBar);
    }
    
    private final Observable<CreateRecordViewModel.ToggleState> observeCapsToggle() {
        // Each toggle stream has its own mapper; all three map true to On and false to Off.
        Observable<CreateRecordViewModel.ToggleState> capsStates = RxCompoundButton.checkedChanges(capsToggle)
                .map(new CapsToggleMapper());
        return capsStates;
    }
    
    private final Observable<CreateRecordViewModel.ToggleState> observeDigitsToggle() {
        Observable<CreateRecordViewModel.ToggleState> digitsStates = RxCompoundButton.checkedChanges(digitsToggle)
                .map(new DigitsToggleMapper());
        return digitsStates;
    }
    
    private final Observable<CreateRecordViewModel.ToggleState> observeSymbolsToggle() {
        Observable<CreateRecordViewModel.ToggleState> symbolsStates = RxCompoundButton.checkedChanges(symbolsToggle)
                .map(new SymbolsToggleMapper());
        return symbolsStates;
    }
    
    private final void updatePasswordEyeballDrawable(PasswordMaskOption hideOrShow) {
        // Visible and masked states pick different icon drawables, which are tinted with a color
        // resource before display.
        int drawableId = hideOrShow == PasswordMaskOption.Visible ? 2131231045 : 2131231044;
        Context context = getContext();
        // Without a context nothing changes, which also keeps a null drawable away from the tint
        // call.
        if (context != null) {
            Drawable drawable = getDrawable(drawableId);
            DrawableTintUtils.tint(drawable, ContextCompat.getColor(context, 2131099811));
            eyeballImageView.setImageDrawable(drawable);
        }
    }
    
    /**
     * Used by the eyeball listener; extra flag bits on a masked input type do not change the
     * answer.
     */
    private final boolean isPasswordMasked() {
        // Compares only the class and variation bits of the input type.
        return (passwordEditText.getInputType() & 0xfff) == maskedPasswordBitMask;
    }
    
    private final void animateDiceIcon() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), 2130771998);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                viewModel.onDiceAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                viewModel.onDiceAnimationRepeat();
            }

            @Override
            public void onAnimationStart(Animation animation) {
                viewModel.onDiceAnimationStart();
            }
        });
        diceImageView.startAnimation(animation);
    }
    
    /**
     * Lets the window resize when the soft keyboard opens, so the form stays reachable.
     */
    private final void setAdjustResize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }
    
    /**
     * Sets both width and height from dimension resources; the float pixel values are truncated,
     * e.g. 320.75 becomes 320.
     */
    private final void resizeDialogWidth() {
        if (getDialog() != null) {
            float width = getResources().getDimension(2131165505);
            float height = getResources().getDimension(2131165263);
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout((int) width, (int) height);
                }
            }
        }
    }
    
    /**
     * Clears the decor view background so only the inflated layout's own background shows.
     */
    private final void setTransparentBackground() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setBackgroundResource(android.R.color.transparent);
                }
            }
        }
    }
    
    /**
     * Mask choice held on the view side; render maps the view state's boolean into it and compares
     * it with the field's input type.
     */
    static enum PasswordMaskOption {
        Masked,
        Visible
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * Builds a fragment with no arguments; all of its data comes from the view model.
         */
        public final CreateRecordDialogFragment newInstance() {
            return new CreateRecordDialogFragment();
        }
    }
}
