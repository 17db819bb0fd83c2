/*
 * Declares the view references and static factory methods for the registration_password layout,
 * plus the data model slot that a concrete subclass binds. The inflate and bind overloads without
 * a component pass DataBindingUtil's default component to the overloads that take one, and those
 * hand the layout id to ViewDataBinding. The concrete subclass receives the mapped views through
 * the constructor and has to implement setDataModel.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.registration.R;
import com.peldenia.android_apps.keeper.registration.newuser.password.presentation.RegistrationPasswordDataModel;
import com.google.android.material.button.MaterialButton;

public abstract class RegistrationPasswordBinding extends ViewDataBinding {
    /**
     * Each view reference is final and is set once in the constructor from views that the subclass
     * maps out of the inflated layout.
     */
    @NonNull
    public final TextView alreadyHaveAnAccount;
    @NonNull
    public final EditText confirmPasswordEditText;
    @NonNull
    public final TextView confirmPasswordLabel;
    @NonNull
    public final TextView copyrightText;
    @NonNull
    public final TextView createAccount;
    @NonNull
    public final EditText emailEditText;
    @NonNull
    public final TextView emailLabel;
    @NonNull
    public final TextView govCloudNoticeText;
    @NonNull
    public final TextView govCloudNoticeTitle;
    @NonNull
    public final Group govCloudNoticeWidgetGroup;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final ConstraintLayout mainView;
    @NonNull
    public final TextView needHelp;
    @NonNull
    public final MaterialButton nextButton;
    @NonNull
    public final EditText passwordEditText;
    @NonNull
    public final TextView passwordLabel;
    @NonNull
    public final Group passwordStrengthMeterWidgetGroup;
    @NonNull
    public final ProgressBar passwordStrengthProgressBar;
    @NonNull
    public final Group passwordWidgetGroup;
    @NonNull
    public final TextView regionText;
    @NonNull
    public final TextView theOnlyPasswordToRemember;
    @NonNull
    public final ImageView visibilityIcon;
    /**
     * Read by the subclass during binding; getDataModel returns it as is, and it stays null until
     * setDataModel stores a model.
     */
    @Bindable
    protected RegistrationPasswordDataModel mDataModel;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks. The view arguments
     * must arrive in exactly this order, because each one is assigned to the field of the same
     * name.
     */
    protected RegistrationPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView alreadyHaveAnAccount, EditText confirmPasswordEditText, TextView confirmPasswordLabel, TextView copyrightText, TextView createAccount, EditText emailEditText, TextView emailLabel, TextView govCloudNoticeText, TextView govCloudNoticeTitle, Group govCloudNoticeWidgetGroup, ImageView logo, ConstraintLayout mainView, TextView needHelp, MaterialButton nextButton, EditText passwordEditText, TextView passwordLabel, Group passwordStrengthMeterWidgetGroup, ProgressBar passwordStrengthProgressBar, Group passwordWidgetGroup, TextView regionText, TextView theOnlyPasswordToRemember, ImageView visibilityIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alreadyHaveAnAccount = alreadyHaveAnAccount;
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.confirmPasswordLabel = confirmPasswordLabel;
        this.copyrightText = copyrightText;
        this.createAccount = createAccount;
        this.emailEditText = emailEditText;
        this.emailLabel = emailLabel;
        this.govCloudNoticeText = govCloudNoticeText;
        this.govCloudNoticeTitle = govCloudNoticeTitle;
        this.govCloudNoticeWidgetGroup = govCloudNoticeWidgetGroup;
        this.logo = logo;
        this.mainView = mainView;
        this.needHelp = needHelp;
        this.nextButton = nextButton;
        this.passwordEditText = passwordEditText;
        this.passwordLabel = passwordLabel;
        this.passwordStrengthMeterWidgetGroup = passwordStrengthMeterWidgetGroup;
        this.passwordStrengthProgressBar = passwordStrengthProgressBar;
        this.passwordWidgetGroup = passwordWidgetGroup;
        this.regionText = regionText;
        this.theOnlyPasswordToRemember = theOnlyPasswordToRemember;
        this.visibilityIcon = visibilityIcon;
    }

    /**
     * Null is allowed; the implementation stores the model and schedules a rebind.
     */
    public abstract void setDataModel(@Nullable RegistrationPasswordDataModel dataModel);

    @Nullable
    public RegistrationPasswordDataModel getDataModel() {
        return mDataModel;
    }

    /**
     * attachToRoot follows LayoutInflater: when true the inflated layout is added to root,
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static RegistrationPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null component is passed through unchanged.
     */
    @NonNull
    @Deprecated
    public static RegistrationPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RegistrationPasswordBinding>inflateInternal(inflater, R.layout.registration_password, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so no parent layout parameters are applied to
     * the root view.
     */
    @NonNull
    public static RegistrationPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegistrationPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RegistrationPasswordBinding>inflateInternal(inflater, R.layout.registration_password, null, false, component);
    }

    /**
     * Binds a view that has already been inflated, using the default component.
     */
    public static RegistrationPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegistrationPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, which relies on the view having come from the
        // registration_password layout.
        return (RegistrationPasswordBinding) bind(component, view, R.layout.registration_password);
    }
}
