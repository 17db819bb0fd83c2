/*
 * Connects LoginFragment's BindView fields and listener methods to the views of its inflated
 * layout, and undoes all of it on unbind. The constructor looks up each required view by id, casts
 * it and assigns it to the fragment. ButterKnife's Utils throws with a message naming the field if
 * a view is missing or of the wrong type. It also wires the password's editor action and
 * after-text callback, and both buttons' clicks, to the fragment's methods. unbind may run only
 * once; it nulls the fragment's fields and removes exactly the listeners added here.
 */
package com.peldenia.android_apps.keeper.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;
    /**
     * These references are kept only so unbind can detach listeners from the same views.
     */
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View loginButtonView;
    private View cancelButtonView;

    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.masterPassword, "field 'password', method 'onEditorAction', and method 'afterTextChanged'");
        target.password = Utils.castView(view, R.id.masterPassword, "field 'password'", EditText.class);
        passwordView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return target.onEditorAction(actionId);
            }
        });
        // Only afterTextChanged forwards to the fragment. The instance is kept in a field because
        // removeTextChangedListener needs the same object.
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // castParam passes the Editable on as a CharSequence, matching the fragment
                // method's parameter.
                target.afterTextChanged(Utils.castParam(editable, "afterTextChanged", 0, "afterTextChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onButtonClick'");
        target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
        loginButtonView = view;
        // DebouncingOnClickListener ignores clicks arriving in quick succession, so a double tap
        // does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelButton' and method 'onCancelClicked'");
        target.cancelButton = Utils.castView(view, R.id.cancelBtn, "field 'cancelButton'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelClicked();
            }
        });
        // Views without listeners are found and cast in a single call.
        target.fingerprintImage = Utils.findRequiredViewAsType(source, R.id.fingerprintImage, "field 'fingerprintImage'", ImageView.class);
        target.accountSpinner = Utils.findRequiredViewAsType(source, R.id.accountSpinner, "field 'accountSpinner'", Spinner.class);
        target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of touching fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.password = null;
        target.loginButton = null;
        target.cancelButton = null;
        target.fingerprintImage = null;
        target.accountSpinner = null;
        target.imageLogo = null;
        target.progressBar = null;
        target.layoutMain = null;

        ((TextView) passwordView).setOnEditorActionListener(null);
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        // Click listeners are removed so the views no longer point back at the fragment.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
