/*
 * Declares the view references and the bound DataStringType for the multiline field layout, plus
 * static factories that inflate R.layout.field_type_multiline or bind a view already inflated from
 * it. The view fields are final and set once by the constructor, which a concrete subclass calls
 * with views taken from its binding array. setData stays abstract, so the subclass can mark dirty
 * state and schedule a rebind, while getData simply returns mData. Factory overloads without a
 * component argument fall back to DataBindingUtil.getDefaultComponent().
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

public abstract class FieldTypeMultilineBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout deleteBlock;
    @NonNull
    public final ImageView fieldFieldDelete;
    @NonNull
    public final RelativeLayout multilineFieldEditBlock;
    @NonNull
    public final ErrorBubbleInputLayout multilineFieldEditLayout;
    @NonNull
    public final MaterialAutoCompleteTextView multilineFieldName;
    @NonNull
    public final ErrorBubbleInputLayout multilineFieldNameLayout;
    @NonNull
    public final LinearLayout multilineFieldType;
    @NonNull
    public final TextInputEditText multilineFieldTypeField;
    @NonNull
    public final TextInputEditText roMultilineField;
    @NonNull
    public final LinearLayout roMultilineFieldBlock;
    @NonNull
    public final ErrorBubbleInputLayout roMultilineFieldName;
    /**
     * Current bound value, written by the subclass setter and exposed as a bindable property; it
     * may be null.
     */
    @Bindable
    protected DataStringType mData;

    /**
     * Arguments are positional and arrive already cast by the subclass, so any change to their
     * order here must be mirrored in the subclass call. _localFieldCount is the number of
     * observable slots the subclass watches.
     */
    protected FieldTypeMultilineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout deleteBlock
        , ImageView fieldFieldDelete
        , RelativeLayout multilineFieldEditBlock
        , ErrorBubbleInputLayout multilineFieldEditLayout
        , MaterialAutoCompleteTextView multilineFieldName
        , ErrorBubbleInputLayout multilineFieldNameLayout
        , LinearLayout multilineFieldType
        , TextInputEditText multilineFieldTypeField
        , TextInputEditText roMultilineField
        , LinearLayout roMultilineFieldBlock
        , ErrorBubbleInputLayout roMultilineFieldName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBlock = deleteBlock;
        this.fieldFieldDelete = fieldFieldDelete;
        this.multilineFieldEditBlock = multilineFieldEditBlock;
        this.multilineFieldEditLayout = multilineFieldEditLayout;
        this.multilineFieldName = multilineFieldName;
        this.multilineFieldNameLayout = multilineFieldNameLayout;
        this.multilineFieldType = multilineFieldType;
        this.multilineFieldTypeField = multilineFieldTypeField;
        this.roMultilineField = roMultilineField;
        this.roMultilineFieldBlock = roMultilineFieldBlock;
        this.roMultilineFieldName = roMultilineFieldName;
    }

    /**
     * Implementations store the value and request a rebind; getData reads the field without
     * locking.
     */
    public abstract void setData(@Nullable DataStringType Data);
    @Nullable
    public DataStringType getData() {
        return mData;
    }

    @NonNull
    public static FieldTypeMultilineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component, passing root and
        // attachToRoot through to layout inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeMultilineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates field_type_multiline and builds its binding; when attachToRoot is false, root
        // only supplies layout parameters.
        return ViewDataBinding.<FieldTypeMultilineBinding>inflateInternal(inflater, R.layout.field_type_multiline, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FieldTypeMultilineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeMultilineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attachment, so the returned root view has no parent.
        return ViewDataBinding.<FieldTypeMultilineBinding>inflateInternal(inflater, R.layout.field_type_multiline, null, false, bindingComponent);
    }
    @NonNull
    public static FieldTypeMultilineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeMultilineBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Finds or creates the binding for the given view; the cast holds only for a view of
        // field_type_multiline.
        return (FieldTypeMultilineBinding)bind(bindingComponent, view, R.layout.field_type_multiline);
    }
}
