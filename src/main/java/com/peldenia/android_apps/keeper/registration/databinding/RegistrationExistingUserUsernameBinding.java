/*
 * Declares the view fields and view-model variable for the registration_existing_user_username
 * layout, with static inflate and bind entry points that return a binding for it. A concrete
 * subclass passes the views to the constructor and implements the abstract setViewModel.
 * getViewModel returns whatever mViewModel last held, or null before it is set. The overloads
 * without a component use DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads that take one. Those overloads inflate through ViewDataBinding.inflateInternal or look
 * up the existing binding through ViewDataBinding.bind.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class RegistrationExistingUserUsernameBinding extends ViewDataBinding {
    @NonNull
    public final ImageView accountSelectorIcon;
    @NonNull
    public final TextView copyrightText;
    @NonNull
    public final TextView createAccount;
    @NonNull
    public final TextView dontHaveAnAccount;
    @NonNull
    public final TextView emailLabel;
    @NonNull
    public final Button enterpriseLogin;
    @NonNull
    public final Group hiddenForSsoWidgetGroup;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final ConstraintLayout mainView;
    @NonNull
    public final TextView needHelp;
    @NonNull
    public final MaterialButton nextButton;
    @NonNull
    public final TextView regionText;
    @NonNull
    public final EditText registrationEmailAddress;
    @Bindable
    protected ExistingUserUsernameViewModel mViewModel;

    /**
     * Every view argument is stored in a final field, so the fields stay fixed for the lifetime of
     * the binding. _localFieldCount goes to the base class and tells it how many observed objects
     * the subclass tracks.
     */
    protected RegistrationExistingUserUsernameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView accountSelectorIcon, TextView copyrightText, TextView createAccount
            , TextView dontHaveAnAccount, TextView emailLabel, Button enterpriseLogin
            , Group hiddenForSsoWidgetGroup, ImageView logo, ConstraintLayout mainView
            , TextView needHelp, MaterialButton nextButton, TextView regionText, EditText registrationEmailAddress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountSelectorIcon = accountSelectorIcon;
        this.copyrightText = copyrightText;
        this.createAccount = createAccount;
        this.dontHaveAnAccount = dontHaveAnAccount;
        this.emailLabel = emailLabel;
        this.enterpriseLogin = enterpriseLogin;
        this.hiddenForSsoWidgetGroup = hiddenForSsoWidgetGroup;
        this.logo = logo;
        this.mainView = mainView;
        this.needHelp = needHelp;
        this.nextButton = nextButton;
        this.regionText = regionText;
        this.registrationEmailAddress = registrationEmailAddress;
    }

    public abstract void setViewModel(@Nullable ExistingUserUsernameViewModel viewModel);

    @Nullable
    public ExistingUserUsernameViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RegistrationExistingUserUsernameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegistrationExistingUserUsernameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RegistrationExistingUserUsernameBinding>inflateInternal(inflater, R.layout.registration_existing_user_username, root, attachToRoot, component);
    }

    @NonNull
    public static RegistrationExistingUserUsernameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegistrationExistingUserUsernameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must place getRoot() into the
        // view hierarchy.
        return ViewDataBinding.<RegistrationExistingUserUsernameBinding>inflateInternal(inflater, R.layout.registration_existing_user_username, null, false, component);
    }

    public static RegistrationExistingUserUsernameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegistrationExistingUserUsernameBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding attached to a view from this layout; the cast assumes the view was
        // inflated from registration_existing_user_username.
        return (RegistrationExistingUserUsernameBinding) bind(component, view, R.layout.registration_existing_user_username);
    }
}
