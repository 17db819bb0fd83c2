/*
 * Declares the view references and the single bindable value for the license field layout, plus
 * static entry points that inflate or bind that layout. The value is kept in mData, read through
 * getData and set through an abstract setData that a subclass supplies. Each inflate and bind
 * overload resolves to the field_type_license resource and uses the default binding component when
 * none is passed.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.TextInputEditText;

@SuppressWarnings("unchecked")
public abstract class FieldTypeLicenseBinding extends ViewDataBinding {
    /**
     * The one bindable value for this layout. It is read by getData, written by the subclass's
     * setData and may be null.
     */
    @Bindable
    protected DataStringType mData;
    @NonNull
    public final LinearLayout deleteBlock;
    @NonNull
    public final ImageView fieldFieldDelete;
    @NonNull
    public final LinearLayout licenseFieldEditBlock;
    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout licenseFieldEditLayout;
    @NonNull
    public final LinearLayout licenseFieldTextBlock;
    @NonNull
    public final LinearLayout licenseFieldType;
    /**
     * Editable license text field. roLicenseField below is its read-only counterpart.
     */
    @NonNull
    public final TextInputEditText licenseFieldTypeField;
    @NonNull
    public final TextInputEditText roLicenseField;
    @NonNull
    public final LinearLayout roLicenseFieldBlock;
    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roLicenseFieldLayout;
    /**
     * _localFieldCount is the number of observed values the subclass tracks. Each view is stored
     * once and, being final, cannot be reassigned.
     */
    protected FieldTypeLicenseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout deleteBlock
        , ImageView fieldFieldDelete
        , LinearLayout licenseFieldEditBlock
        , com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout licenseFieldEditLayout
        , LinearLayout licenseFieldTextBlock
        , LinearLayout licenseFieldType
        , TextInputEditText licenseFieldTypeField
        , TextInputEditText roLicenseField
        , LinearLayout roLicenseFieldBlock
        , com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roLicenseFieldLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBlock = deleteBlock;
        this.fieldFieldDelete = fieldFieldDelete;
        this.licenseFieldEditBlock = licenseFieldEditBlock;
        this.licenseFieldEditLayout = licenseFieldEditLayout;
        this.licenseFieldTextBlock = licenseFieldTextBlock;
        this.licenseFieldType = licenseFieldType;
        this.licenseFieldTypeField = licenseFieldTypeField;
        this.roLicenseField = roLicenseField;
        this.roLicenseFieldBlock = roLicenseFieldBlock;
        this.roLicenseFieldLayout = roLicenseFieldLayout;
    }
    /**
     * A subclass implements this, storing the value in mData so getData returns it.
     */
    public abstract void setData(@Nullable DataStringType data);
    @Nullable
    public DataStringType getData() {
        return mData;
    }
    @NonNull
    public static FieldTypeLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation goes through the field_type_license resource. The other inflate overload does
        // the same with no parent.
        return ViewDataBinding.<FieldTypeLicenseBinding>inflateInternal(inflater, R.layout.field_type_license, root, attachToRoot, component);
    }
    @NonNull
    public static FieldTypeLicenseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FieldTypeLicenseBinding>inflateInternal(inflater, R.layout.field_type_license, null, false, component);
    }
    /**
     * For a view already inflated from field_type_license, using the default binding component.
     */
    public static FieldTypeLicenseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FieldTypeLicenseBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from this layout.
        return (FieldTypeLicenseBinding)bind(component, view, R.layout.field_type_license);
    }
}
