/*
 * Connects KeeperFillLogin's annotated fields and handlers to views found under a source view, and
 * can undo that connection once. The constructor looks up each required view by id, casts it and
 * assigns the target's field. It attaches debounced click, editor-action and text-watcher
 * listeners to the password field and a click listener to the login button, each forwarding to the
 * matching target method. The password field, the watcher and the button are kept so that unbind
 * can detach exactly those listeners.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KeeperFillLogin_ViewBinding implements Unbinder {
    private KeeperFillLogin target;
    /**
     * These references exist only so that unbind can remove listeners from the same views and the
     * same watcher instance.
     */
    private View passwordViewRef;
    private TextWatcher passwordTextWatcher;
    private View loginButtonRef;

    public KeeperFillLogin_ViewBinding(KeeperFillLogin target, View source) {
        this.target = target;
        // The description string names every binding on this id and goes into the exception
        // message if the view is missing.
        View view = Utils.findRequiredView(source, 2131428002, "field 'passwordView', method 'showCustomKeyboard', method 'onEditorAction', and method 'afterTextChanged'");
        target.passwordView = Utils.castView(view, 2131428002, "field 'passwordView'", EditText.class);
        passwordViewRef = view;
        // A debounced listener keeps rapid repeated taps from each reaching showCustomKeyboard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.showCustomKeyboard();
            }
        });
        TextView textView = (TextView) view;
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // Only the action id is forwarded; the TextView and KeyEvent are dropped. The
                // target's return value decides whether the action is consumed.
                return target.onEditorAction(p1);
            }
        });
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                // Editable is a CharSequence, so this cast check always passes and the target gets
                // the live text.
                target.afterTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "afterTextChanged", 0, CharSequence.class));
            }
        };
        textView.addTextChangedListener(passwordTextWatcher);
        View view2 = Utils.findRequiredView(source, 2131427976, "field 'loginButton' and method 'attemptLogin'");
        target.loginButton = Utils.castView(view2, 2131427976, "field 'loginButton'", ImageButton.class);
        loginButtonRef = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.attemptLogin();
            }
        });
        // The remaining views are fields only and get no listeners.
        target.fingerprintImageIndicator = Utils.findRequiredViewAsType(source, 2131427801, "field 'fingerprintImageIndicator'", ImageView.class);
        target.imageVault = Utils.findRequiredViewAsType(source, 2131427883, "field 'imageVault'", ImageView.class);
        target.labelLoginFingerprint = Utils.findRequiredViewAsType(source, 2131427944, "field 'labelLoginFingerprint'", TextView.class);
        // layoutVault is declared as a plain View, so no type cast is needed.
        target.layoutVault = Utils.findRequiredView(source, 2131427937, "field 'layoutVault'");
        target.layoutMain = Utils.findRequiredViewAsType(source, 2131427932, "field 'layoutMain'", RelativeLayout.class);
        target.layoutProgressBar = Utils.findRequiredViewAsType(source, 2131427935, "field 'layoutProgressBar'", RelativeLayout.class);
        target.layProgressBarHorizontal = Utils.findRequiredViewAsType(source, 2131427936, "field 'layProgressBarHorizontal'", RelativeLayout.class);
        target.progressBarHorizontal = Utils.findRequiredViewAsType(source, 2131428139, "field 'progressBarHorizontal'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        KeeperFillLogin target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.passwordView = null;
        target.loginButton = null;
        target.fingerprintImageIndicator = null;
        target.imageVault = null;
        target.labelLoginFingerprint = null;
        target.layoutVault = null;
        target.layoutMain = null;
        target.layoutProgressBar = null;
        target.layProgressBarHorizontal = null;
        target.progressBarHorizontal = null;
        this.passwordViewRef.setOnClickListener(null);
        ((TextView) this.passwordViewRef).setOnEditorActionListener(null);
        ((TextView) this.passwordViewRef).removeTextChangedListener(this.passwordTextWatcher);
        this.passwordTextWatcher = null;
        this.passwordViewRef = null;
        this.loginButtonRef.setOnClickListener(null);
        this.loginButtonRef = null;
    }
}
