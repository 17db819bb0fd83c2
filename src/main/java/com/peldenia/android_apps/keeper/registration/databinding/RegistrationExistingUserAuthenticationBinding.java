/*
 * Declares the view fields and data-model variable for the
 * registration_existing_user_authentication layout, with static inflate and bind entry points that
 * return a binding for it. The constructor only stores view references handed in by a subclass.
 * setDataModel is left to that subclass, which must fill mDataModel; getDataModel returns whatever
 * was last stored. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, and those do
 * the actual work.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.registration.R;
import com.peldenia.android_apps.keeper.registration.existinguser.password.presentation.ExistingUserAuthenticationDataModel;
import com.google.android.material.button.MaterialButton;

public abstract class RegistrationExistingUserAuthenticationBinding extends ViewDataBinding {
    @NonNull
    public final TextView copyrightText;
    @NonNull
    public final TextView createAccount;
    @NonNull
    public final TextView dontHaveAnAccount;
    @NonNull
    public final TextView emailLabel;
    @NonNull
    public final MaterialButton loginButton;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final ConstraintLayout mainView;
    @NonNull
    public final TextView needHelp;
    @NonNull
    public final EditText passwordEditText;
    @NonNull
    public final TextView passwordLabel;
    @NonNull
    public final Group passwordWidgetGroup;
    @NonNull
    public final EditText registrationEmailAddress;
    @NonNull
    public final ImageView visibilityIcon;
    @Bindable
    protected ExistingUserAuthenticationDataModel mDataModel;

    /**
     * _localFieldCount tells the base class how many observed objects the subclass tracks. Each
     * view argument goes into a final field, so the fields keep pointing at the views of this one
     * inflated layout.
     */
    protected RegistrationExistingUserAuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView copyrightText, TextView createAccount, TextView dontHaveAnAccount, TextView emailLabel
            , MaterialButton loginButton, ImageView logo, ConstraintLayout mainView, TextView needHelp
            , EditText passwordEditText, TextView passwordLabel, Group passwordWidgetGroup
            , EditText registrationEmailAddress, ImageView visibilityIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyrightText = copyrightText;
        this.createAccount = createAccount;
        this.dontHaveAnAccount = dontHaveAnAccount;
        this.emailLabel = emailLabel;
        this.loginButton = loginButton;
        this.logo = logo;
        this.mainView = mainView;
        this.needHelp = needHelp;
        this.passwordEditText = passwordEditText;
        this.passwordLabel = passwordLabel;
        this.passwordWidgetGroup = passwordWidgetGroup;
        this.registrationEmailAddress = registrationEmailAddress;
        this.visibilityIcon = visibilityIcon;
    }

    public abstract void setDataModel(@Nullable ExistingUserAuthenticationDataModel dataModel);

    @Nullable
    public ExistingUserAuthenticationDataModel getDataModel() {
        return mDataModel;
    }

    @NonNull
    public static RegistrationExistingUserAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegistrationExistingUserAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true the inflated views are added to root; if false, root only
        // supplies layout parameters and may be null.
        return ViewDataBinding.<RegistrationExistingUserAuthenticationBinding>inflateInternal(inflater, R.layout.registration_existing_user_authentication, root, attachToRoot, component);
    }

    @NonNull
    public static RegistrationExistingUserAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegistrationExistingUserAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return ViewDataBinding.<RegistrationExistingUserAuthenticationBinding>inflateInternal(inflater, R.layout.registration_existing_user_authentication, null, false, component);
    }

    public static RegistrationExistingUserAuthenticationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegistrationExistingUserAuthenticationBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from this layout; the cast assumes the
        // view came from registration_existing_user_authentication.
        return (RegistrationExistingUserAuthenticationBinding) bind(component, view, R.layout.registration_existing_user_authentication);
    }
}
