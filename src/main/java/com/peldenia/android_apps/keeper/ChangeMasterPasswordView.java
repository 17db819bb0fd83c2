/*
 * Builds a vertical, centered panel holding three masked password fields and a submit button,
 * taken from an inflated layout resource. The constructor attaches editor-action listeners to the
 * new and confirm fields and a click listener to the button, each handed this panel rather than
 * the inflated child, and the static accessors give such listeners the fields, button and stored
 * context. The inflated child joins this panel only after every field is looked up and wired.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.ConfirmPasswordEditorActionListener;
import unnamed.DimensUtils;
import unnamed.NewPasswordEditorActionListener;
import unnamed.SubmitClickListener;

public class ChangeMasterPasswordView extends LinearLayout {
    private static final String TAG = ChangeMasterPasswordView.class.getSimpleName();
    private EditText currentPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private Button submitButton;
    /**
     * Kept from the constructor argument so getViewContext can return it.
     */
    private Context context;

    // Accessors used by the listeners attached below
    public static EditText getConfirmPassword(ChangeMasterPasswordView view) {
        return view.confirmPassword;
    }

    public static Context getViewContext(ChangeMasterPasswordView view) {
        return view.context;
    }

    public static Button getSubmitButton(ChangeMasterPasswordView view) {
        return view.submitButton;
    }

    public static EditText getNewPassword(ChangeMasterPasswordView view) {
        return view.newPassword;
    }

    public static EditText getCurrentPassword(ChangeMasterPasswordView view) {
        return view.currentPassword;
    }

    public ChangeMasterPasswordView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Padding follows the framework's left, top, right, bottom order, so the top gets 30 and
        // the other three sides get 5.
        setPadding(DimensUtils.dpToPx(context, 5), DimensUtils.dpToPx(context, 30), DimensUtils.dpToPx(context, 5),
                DimensUtils.dpToPx(context, 5));
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is false, the inflated layout is returned unattached and is added to
        // this view at the end. The view returned here is the one the fields below are looked up from.
        final View view = inflater.inflate(com.peldenia.android_apps.keeper.R.layout.view_chang_master_password, this, false);

        currentPassword = (EditText) view.findViewById(com.peldenia.android_apps.keeper.R.id.current_password);
        // The transformation masks typed characters on screen without changing the text the field
        // holds; all three fields get the same treatment.
        currentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        newPassword = (EditText) view.findViewById(com.peldenia.android_apps.keeper.R.id.new_password);
        newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The listener is given this panel, which is the type the static accessors accept, not the
        // inflated child.
        newPassword.setOnEditorActionListener(new NewPasswordEditorActionListener(this));

        confirmPassword = (EditText) view.findViewById(com.peldenia.android_apps.keeper.R.id.confirm_password);
        confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPassword.setOnEditorActionListener(new ConfirmPasswordEditorActionListener(this));

        submitButton = (Button) view.findViewById(com.peldenia.android_apps.keeper.R.id.submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));

        // Before this call the fields are not in this panel's hierarchy and would not be shown.
        addView(view);
    }

}
