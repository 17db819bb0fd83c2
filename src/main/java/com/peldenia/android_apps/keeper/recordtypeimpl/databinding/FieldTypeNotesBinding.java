/*
 * Declares the views of the field_type_notes layout and one bindable TypedRecord, and offers
 * static factories that inflate that layout or bind an existing view to it. The inflate and bind
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which hand the work to ViewDataBinding. setData stays abstract, so a concrete
 * subclass decides how the record reaches the views.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord;
import com.peldenia.android_apps.keeper.layout.PreComputedEditText;
import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public abstract class FieldTypeNotesBinding extends ViewDataBinding {
    /**
     * Each view is assigned once in the constructor and never reassigned. The layout has two
     * PreComputedEditText fields, notesFieldTypeField and roNotesField, each inside its own block.
     */
    @NonNull
    public final LinearLayout notesFieldEditBlock;
    @NonNull
    public final ErrorBubbleInputLayout notesFieldEditLayout;
    @NonNull
    public final LinearLayout notesFieldType;
    @NonNull
    public final PreComputedEditText notesFieldTypeField;
    @NonNull
    public final PreComputedEditText roNotesField;
    @NonNull
    public final LinearLayout roNotesFieldBlock;
    @NonNull
    public final ErrorBubbleInputLayout roNotesFieldLayout;
    /**
     * Returned by getData; it stays null until setData assigns a record.
     */
    @Bindable
    protected TypedRecord mData;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve.
     */
    protected FieldTypeNotesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout notesFieldEditBlock
        , ErrorBubbleInputLayout notesFieldEditLayout
        , LinearLayout notesFieldType
        , PreComputedEditText notesFieldTypeField
        , PreComputedEditText roNotesField
        , LinearLayout roNotesFieldBlock
        , ErrorBubbleInputLayout roNotesFieldLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notesFieldEditBlock = notesFieldEditBlock;
        this.notesFieldEditLayout = notesFieldEditLayout;
        this.notesFieldType = notesFieldType;
        this.notesFieldTypeField = notesFieldTypeField;
        this.roNotesField = roNotesField;
        this.roNotesFieldBlock = roNotesFieldBlock;
        this.roNotesFieldLayout = roNotesFieldLayout;
    }
    public abstract void setData(@Nullable TypedRecord data);
    @Nullable
    public TypedRecord getData() {
        return mData;
    }
    @NonNull
    public static FieldTypeNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated view is added to root.
        // Otherwise root, when given, only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FieldTypeNotesBinding>inflateInternal(inflater, R.layout.field_type_notes, root, attachToRoot, component);
    }
    @NonNull
    public static FieldTypeNotesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root view is unattached.
        return ViewDataBinding.<FieldTypeNotesBinding>inflateInternal(inflater, R.layout.field_type_notes, null, false, component);
    }
    public static FieldTypeNotesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FieldTypeNotesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a field_type_notes layout.
        return (FieldTypeNotesBinding)bind(component, view, R.layout.field_type_notes);
    }
}
