/*
 * Gives typed access to the views of the field_type_text layout and holds a single bindable
 * DataStringType variable. That layout has an editable text view, an ro text view and a delete
 * control. The static inflate and bind methods pass R.layout.field_type_text to ViewDataBinding,
 * which creates the concrete subclass and supplies the views to the protected constructor. Callers
 * then provide the data through setData, which the subclass implements; getData only returns the
 * stored field.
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
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract so that the factories can return this type while ViewDataBinding creates the subclass
 * that does the binding.
 */
public abstract class FieldTypeTextBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout deleteBlock;
    @NonNull
    public final ImageView fieldFieldDelete;
    /**
     * Receives the same string as textField on each pass, but has no watcher, so edits here are
     * not written back.
     */
    @NonNull
    public final TextInputEditText roTextField;
    @NonNull
    public final LinearLayout roTextFieldBlock;
    /**
     * Unlike textFieldEditLayout, this is a plain TextInputLayout rather than an
     * ErrorBubbleInputLayout.
     */
    @NonNull
    public final TextInputLayout roTextFieldLayout;
    /**
     * The only view whose text changes are copied back into the data list.
     */
    @NonNull
    public final MaterialAutoCompleteTextView textField;
    @NonNull
    public final RelativeLayout textFieldEditBlock;
    @NonNull
    public final ErrorBubbleInputLayout textFieldEditLayout;
    @NonNull
    public final LinearLayout textFieldTextBlock;
    @NonNull
    public final LinearLayout textFieldType;
    /**
     * Read on every rebind and on every write-back. It is null until setData is called.
     */
    @Bindable
    protected DataStringType mData;

    /**
     * The subclass passes 1 as _localFieldCount because only the data variable is observed. Views
     * arrive already looked up, so the constructor only stores them.
     */
    protected FieldTypeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout deleteBlock, ImageView fieldFieldDelete,
                                TextInputEditText roTextField, LinearLayout roTextFieldBlock,
                                TextInputLayout roTextFieldLayout, MaterialAutoCompleteTextView textField,
                                RelativeLayout textFieldEditBlock, ErrorBubbleInputLayout textFieldEditLayout,
                                LinearLayout textFieldTextBlock, LinearLayout textFieldType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBlock = deleteBlock;
        this.fieldFieldDelete = fieldFieldDelete;
        this.roTextField = roTextField;
        this.roTextFieldBlock = roTextFieldBlock;
        this.roTextFieldLayout = roTextFieldLayout;
        this.textField = textField;
        this.textFieldEditBlock = textFieldEditBlock;
        this.textFieldEditLayout = textFieldEditLayout;
        this.textFieldTextBlock = textFieldTextBlock;
        this.textFieldType = textFieldType;
    }

    /**
     * Implementations must store the value in mData, since getData reads only that field. Null is
     * accepted and leads to null text in both text views.
     */
    public abstract void setData(@Nullable DataStringType data);

    @Nullable
    public DataStringType getData() {
        return mData;
    }

    @NonNull
    public static FieldTypeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FieldTypeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FieldTypeTextBinding>inflateInternal(inflater, R.layout.field_type_text, root, attachToRoot, component);
    }

    @NonNull
    public static FieldTypeTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FieldTypeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FieldTypeTextBinding>inflateInternal(inflater, R.layout.field_type_text, null, false, component);
    }

    @NonNull
    public static FieldTypeTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FieldTypeTextBinding bind(@NonNull View view, @Nullable Object component) {
        return (FieldTypeTextBinding)bind(component, view, R.layout.field_type_text);
    }
}
