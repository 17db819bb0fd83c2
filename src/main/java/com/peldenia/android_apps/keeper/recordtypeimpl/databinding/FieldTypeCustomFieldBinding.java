/*
 * Declares the view references and the bindable customData holder for the field_type_custom_field
 * layout. It also offers static inflate and bind helpers that create the concrete binding through
 * the data binding library. Subclasses supply setCustomData, which stores the holder and refreshes
 * the views.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Abstract so that only a subclass with binding logic is instantiated; the view fields are public
 * and final, fixed at construction.
 */
public abstract class FieldTypeCustomFieldBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout customEditBlock;
    @NonNull
    public final MaterialAutoCompleteTextView customFieldName;
    @NonNull
    public final ErrorBubbleInputLayout customFieldNameLayout;
    @NonNull
    public final LinearLayout customFieldType;
    @NonNull
    public final MaterialAutoCompleteTextView customFieldValue;
    @NonNull
    public final ErrorBubbleInputLayout customFieldValueLayout;
    @NonNull
    public final LinearLayout customTextBlock;
    @NonNull
    public final LinearLayout deleteBlock;
    @NonNull
    public final ImageView fieldFieldDelete;
    @NonNull
    public final LinearLayout roCustomBlock;
    @NonNull
    public final TextInputEditText roCustomFieldValue;
    @NonNull
    public final ErrorBubbleInputLayout roCustomFieldValueLayout;
    /**
     * Written by the subclass setter, which also registers for the holder's change notices;
     * getCustomData returns it as is and is null until a holder is set.
     */
    @Bindable
    protected DataStringType mCustomData;

    /**
     * Receives views already located in the inflated layout; _localFieldCount is the number of
     * observable slots the subclass registers. Each view field is assigned here exactly once.
     */
    protected FieldTypeCustomFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout customEditBlock, MaterialAutoCompleteTextView customFieldName,
        ErrorBubbleInputLayout customFieldNameLayout, LinearLayout customFieldType,
        MaterialAutoCompleteTextView customFieldValue, ErrorBubbleInputLayout customFieldValueLayout,
        LinearLayout customTextBlock, LinearLayout deleteBlock, ImageView fieldFieldDelete,
        LinearLayout roCustomBlock, TextInputEditText roCustomFieldValue,
        ErrorBubbleInputLayout roCustomFieldValueLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customEditBlock = customEditBlock;
        this.customFieldName = customFieldName;
        this.customFieldNameLayout = customFieldNameLayout;
        this.customFieldType = customFieldType;
        this.customFieldValue = customFieldValue;
        this.customFieldValueLayout = customFieldValueLayout;
        this.customTextBlock = customTextBlock;
        this.deleteBlock = deleteBlock;
        this.fieldFieldDelete = fieldFieldDelete;
        this.roCustomBlock = roCustomBlock;
        this.roCustomFieldValue = roCustomFieldValue;
        this.roCustomFieldValueLayout = roCustomFieldValueLayout;
    }

    /**
     * Implementations must store the value in mCustomData and schedule a refresh of the views.
     */
    public abstract void setCustomData(@Nullable DataStringType customData);

    @Nullable
    public DataStringType getCustomData() {
        return mCustomData;
    }

    /**
     * Delegates with the app-wide default DataBindingComponent.
     */
    @NonNull
    public static FieldTypeCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.field_type_custom_field through inflateInternal, which builds the view
     * tree and the binding object together.
     */
    @NonNull
    @Deprecated
    public static FieldTypeCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FieldTypeCustomFieldBinding>inflateInternal(inflater, R.layout.field_type_custom_field, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and never attaches, returning a detached view tree.
     */
    @NonNull
    public static FieldTypeCustomFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and false attach flag, so layout parameters from a parent are not applied.
        return ViewDataBinding.<FieldTypeCustomFieldBinding>inflateInternal(inflater, R.layout.field_type_custom_field, null, false, component);
    }
    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    @NonNull
    public static FieldTypeCustomFieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeCustomFieldBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so the library builds the matching binding for view; the result is
        // cast to this type.
        return (FieldTypeCustomFieldBinding)bind(component, view, R.layout.field_type_custom_field);
    }
}
