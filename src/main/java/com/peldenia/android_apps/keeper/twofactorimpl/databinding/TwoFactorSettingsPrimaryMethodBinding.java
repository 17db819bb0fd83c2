/*
 * Declares the binding type for the primary-method row layout: it exposes the row container and
 * its text view, holds the view model as a bindable property, and offers static inflate and bind
 * helpers that all resolve to R.layout.two_factor_settings_primary_method through ViewDataBinding.
 * Concrete subclasses implement setViewModel, which the settings screen binding calls with its
 * shared model on each new model or full invalidation.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.twofactorimpl.R;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel;

public abstract class TwoFactorSettingsPrimaryMethodBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout twoFactorPrimaryMethodRow;
    @NonNull
    public final TextView twoFactorPrimaryMethodText;

    @Bindable
    protected TwoFactorSettingsViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed local fields the concrete subclass tracks, passed
     * straight on to ViewDataBinding.
     */
    protected TwoFactorSettingsPrimaryMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                    ConstraintLayout twoFactorPrimaryMethodRow,
                                                    TextView twoFactorPrimaryMethodText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.twoFactorPrimaryMethodRow = twoFactorPrimaryMethodRow;
        this.twoFactorPrimaryMethodText = twoFactorPrimaryMethodText;
    }

    public TwoFactorSettingsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable TwoFactorSettingsViewModel viewModel);

    /**
     * Inflates with the default DataBindingComponent. When attachToRoot is false, the root
     * supplies only layout parameters, and the caller adds the view later.
     */
    @NonNull
    public static TwoFactorSettingsPrimaryMethodBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root,
                                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static TwoFactorSettingsPrimaryMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TwoFactorSettingsPrimaryMethodBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root,
                                                                boolean attachToRoot,
                                                                @Nullable Object bindingComponent) {
        return ViewDataBinding.<TwoFactorSettingsPrimaryMethodBinding>inflateInternal(inflater,
                R.layout.two_factor_settings_primary_method, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static TwoFactorSettingsPrimaryMethodBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<TwoFactorSettingsPrimaryMethodBinding>inflateInternal(inflater,
                R.layout.two_factor_settings_primary_method, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated view of this layout with the default component; the overload below
     * casts the binding that ViewDataBinding returns for this layout id.
     */
    public static TwoFactorSettingsPrimaryMethodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TwoFactorSettingsPrimaryMethodBinding bind(@NonNull View view, Object bindingComponent) {
        return (TwoFactorSettingsPrimaryMethodBinding) bind(bindingComponent, view, R.layout.two_factor_settings_primary_method);
    }
}
