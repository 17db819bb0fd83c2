/*
 * Declares the secure-notes field binding: public references to its views, the bound data value,
 * and static factories that inflate or bind the layout field_type_secure_notes. The subclass fills
 * in setData and the binding logic, while callers use inflate or bind to get an instance.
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
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views are final and assigned once by the constructor, so a binding stays tied to the views it
 * was built with.
 */
public abstract class FieldTypeSecureNotesBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout deleteBlock;
    @NonNull
    public final ImageView fieldFieldDelete;
    @NonNull
    public final TextInputEditText roSecureNotesField;
    @NonNull
    public final LinearLayout roSecureNotesFieldBlock;
    @NonNull
    public final ErrorBubbleInputLayout roSecureNotesFieldLayout;
    @NonNull
    public final RelativeLayout secureNotesFieldEditBlock;
    @NonNull
    public final ErrorBubbleInputLayout secureNotesFieldEditLayout;
    @NonNull
    public final LinearLayout secureNotesFieldType;
    @NonNull
    public final TextInputEditText secureNotesFieldTypeField;
    /**
     * Marked bindable so property-change notices can name it; the subclass setter stores the value
     * here.
     */
    @Bindable
    protected DataStringType mData;

    /**
     * Takes the views in a fixed order matching the layout's mapped slots; _localFieldCount sets
     * how many observable slots the base binding reserves.
     */
    protected FieldTypeSecureNotesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout deleteBlock
        , ImageView fieldFieldDelete
        , TextInputEditText roSecureNotesField
        , LinearLayout roSecureNotesFieldBlock
        , ErrorBubbleInputLayout roSecureNotesFieldLayout
        , RelativeLayout secureNotesFieldEditBlock
        , ErrorBubbleInputLayout secureNotesFieldEditLayout
        , LinearLayout secureNotesFieldType
        , TextInputEditText secureNotesFieldTypeField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBlock = deleteBlock;
        this.fieldFieldDelete = fieldFieldDelete;
        this.roSecureNotesField = roSecureNotesField;
        this.roSecureNotesFieldBlock = roSecureNotesFieldBlock;
        this.roSecureNotesFieldLayout = roSecureNotesFieldLayout;
        this.secureNotesFieldEditBlock = secureNotesFieldEditBlock;
        this.secureNotesFieldEditLayout = secureNotesFieldEditLayout;
        this.secureNotesFieldType = secureNotesFieldType;
        this.secureNotesFieldTypeField = secureNotesFieldTypeField;
    }

    /**
     * Implementations store the value, mark it dirty and schedule a rebind.
     */
    public abstract void setData(@Nullable DataStringType Data);

    @Nullable
    public DataStringType getData() {
        // Returns the last value given to setData, or null before any is set.
        return mData;
    }

    /**
     * Uses the default component that DataBindingUtil holds, which may be null.
     */
    @NonNull
    public static FieldTypeSecureNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FieldTypeSecureNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the secure-notes layout and returns its binding; with
        // attachToRoot false the root supplies only layout parameters.
        return ViewDataBinding.<FieldTypeSecureNotesBinding>inflateInternal(inflater, R.layout.field_type_secure_notes, root, attachToRoot, component);
    }

    @NonNull
    public static FieldTypeSecureNotesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FieldTypeSecureNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FieldTypeSecureNotesBinding>inflateInternal(inflater, R.layout.field_type_secure_notes, null, false, component);
    }

    public static FieldTypeSecureNotesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FieldTypeSecureNotesBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree that was inflated from the secure-notes layout; the cast
        // assumes the base lookup returns this binding type.
        return (FieldTypeSecureNotesBinding) bind(component, view, R.layout.field_type_secure_notes);
    }
}
