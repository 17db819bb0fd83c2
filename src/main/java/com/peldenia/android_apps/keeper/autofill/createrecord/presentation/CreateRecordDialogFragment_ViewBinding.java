/*
 * Connects the views of a CreateRecordDialogFragment layout to the fragment's fields, wires two
 * click handlers, and undoes all of it on unbind. The constructor looks up each view by id under
 * the given root and fails if a required view is missing or has the wrong type. It also attaches
 * debounced listeners that call diceClicked and cancelButtonClicked on the fragment. The dice and
 * cancel views are kept here so unbind can detach their listeners, and unbind may run only once
 * per binding.
 */
package com.peldenia.android_apps.keeper.autofill.createrecord.presentation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public final class CreateRecordDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private CreateRecordDialogFragment target;

    /**
     * Held only so unbind can remove its click listener; the fragment keeps its own typed
     * reference as diceImageView.
     */
    private View diceView;

    /**
     * The cancel control is not stored in any fragment field, so this is the only reference kept
     * to it.
     */
    private View cancelView;

    public CreateRecordDialogFragment_ViewBinding(final CreateRecordDialogFragment target, View source) {
        this.target = target;

        target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleEditText'", TextInputEditText.class);
        target.usernameEditText = Utils.findRequiredViewAsType(source, 2131428533, "field 'usernameEditText'", TextInputEditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, 2131428092, "field 'passwordEditText'", TextInputEditText.class);
        // Looked up once as a plain View so that the same object is cast into the field and also
        // receives the click listener.
        View view = Utils.findRequiredView(source, 2131427635, "field 'diceImageView' and method 'diceClicked'");
        target.diceImageView = Utils.castView(view, 2131427635, "field 'diceImageView'", ImageView.class);
        diceView = view;
        // ButterKnife's debouncing listener ignores clicks arriving in quick succession, so a
        // double tap does not call diceClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.diceClicked();
            }
        });
        target.eyeballImageView = Utils.findRequiredViewAsType(source, 2131427743, "field 'eyeballImageView'", ImageView.class);
        target.fillAndSaveButton = Utils.findRequiredViewAsType(source, 2131427786, "field 'fillAndSaveButton'", Button.class);
        target.passwordStrengthProgressBar = Utils.findRequiredViewAsType(source, 2131428096, "field 'passwordStrengthProgressBar'", ProgressBar.class);
        target.numOfCharactersTextView = Utils.findRequiredViewAsType(source, 2131428065, "field 'numOfCharactersTextView'", TextView.class);
        target.characterCountSeekBar = Utils.findRequiredViewAsType(source, 2131427524, "field 'characterCountSeekBar'", SeekBar.class);
        target.capsToggle = Utils.findRequiredViewAsType(source, 2131427491, "field 'capsToggle'", ToggleButton.class);
        target.digitsToggle = Utils.findRequiredViewAsType(source, 2131427636, "field 'digitsToggle'", ToggleButton.class);
        target.symbolsToggle = Utils.findRequiredViewAsType(source, 2131428379, "field 'symbolsToggle'", ToggleButton.class);
        // Only a click handler is bound here; no field receives this view, so its type is never
        // checked.
        view = Utils.findRequiredView(source, 2131427488, "method 'cancelButtonClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CreateRecordDialogFragment target = this.target;
        // A second call to unbind throws here, before anything is modified.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the check above.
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

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        diceView.setOnClickListener(null);
        diceView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
