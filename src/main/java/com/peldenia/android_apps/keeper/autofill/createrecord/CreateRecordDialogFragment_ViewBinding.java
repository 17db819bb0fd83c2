/*
 * Binds CreateRecordDialogFragment's views with the ButterKnife runtime. The constructor looks up
 * each required view in the given root and assigns it to a fragment field, then attaches debounced
 * click listeners that call the fragment's diceClicked and cancelButtonClicked. unbind reverses
 * this, clearing the fragment's fields and the listeners, and can succeed only once per binding.
 */
package com.peldenia.android_apps.keeper.autofill.createrecord;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public final class CreateRecordDialogFragment_ViewBinding implements Unbinder {
    private CreateRecordDialogFragment target;

    /**
     * Kept here so unbind can detach the click listeners; cancelView has no matching field on the
     * fragment.
     */
    private View diceView;
    private View cancelView;

    public CreateRecordDialogFragment_ViewBinding(final CreateRecordDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, and
        // the description string goes into that error message.
        target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleEditText'", TextInputEditText.class);
        target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameEditText'", TextInputEditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", TextInputEditText.class);
        // Looked up once as a plain View and then cast, because the same view serves both as a
        // fragment field and as a click target.
        diceView =
                Utils.findRequiredView(source, R.id.diceImageView, "field 'diceImageView' and method 'diceClicked'");
        target.diceImageView = Utils.castView(diceView, R.id.diceImageView, "field 'diceImageView'", ImageView.class);
        // DebouncingOnClickListener ignores clicks that arrive before the previous dispatch is
        // re-enabled, so a quick double tap calls diceClicked once.
        diceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.diceClicked();
            }
        });
        target.eyeballImageView = Utils.findRequiredViewAsType(source, R.id.eyeballImageView, "field 'eyeballImageView'", ImageView.class);
        target.fillAndSaveButton = Utils.findRequiredViewAsType(source, R.id.fillAndSaveButton, "field 'fillAndSaveButton'", Button.class);
        target.passwordStrengthProgressBar = Utils.findRequiredViewAsType(source, R.id.passwordStrengthProgressBar, "field 'passwordStrengthProgressBar'", ProgressBar.class);
        target.numOfCharactersTextView = Utils.findRequiredViewAsType(source, R.id.numOfCharactersTextView, "field 'numOfCharactersTextView'", TextView.class);
        // The field name differs from the layout id passwordLengthSeekBar; the lookup follows the
        // id.
        target.characterCountSeekBar = Utils.findRequiredViewAsType(source, R.id.passwordLengthSeekBar, "field 'characterCountSeekBar'", SeekBar.class);
        target.capsToggle = Utils.findRequiredViewAsType(source, R.id.capsToggle, "field 'capsToggle'", ToggleButton.class);
        target.digitsToggle = Utils.findRequiredViewAsType(source, R.id.digitsToggle, "field 'digitsToggle'", ToggleButton.class);
        target.symbolsToggle = Utils.findRequiredViewAsType(source, R.id.symbolsToggle, "field 'symbolsToggle'", ToggleButton.class);
        cancelView =
                Utils.findRequiredView(source, R.id.cancelView, "method 'cancelButtonClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelButtonClicked();
            }

        });
    }

    @Override
    public void unbind() {
        CreateRecordDialogFragment target = this.target;
        // The first call sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleEditText = null;
        target.usernameEditText = null;
        target.passwordEditText = null;
        target.diceImageView = null;
        target.eyeballImageView = null;
        target.fillAndSaveButton = null;
        target.passwordStrengthProgressBar = null;
        target.numOfCharactersTextView = null;
        target.characterCountSeekBar = null;
        target.capsToggle = null;
        target.digitsToggle = null;
        target.symbolsToggle = null;

        // Removing the listeners keeps the views from holding a reference to the fragment after
        // unbinding.
        diceView.setOnClickListener(null);
        diceView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
