/*
 * Declares the view references and three bound DataStringType values for the first, middle and
 * last name in the name field layout. Static factories inflate R.layout.field_type_name or bind an
 * existing view of it. The final view fields are set once by the constructor, which a concrete
 * subclass calls with views taken from its binding array. Each of the three setters is abstract,
 * so the subclass can record which value changed and schedule a rebind, and each getter returns
 * its stored field, which may be null.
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

public abstract class FieldTypeNameBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout deleteBlock;
    @NonNull
    public final ImageView fieldFieldDelete;
    @NonNull
    public final MaterialAutoCompleteTextView firstNameField;
    @NonNull
    public final ErrorBubbleInputLayout firstNameFieldLayout;
    @NonNull
    public final MaterialAutoCompleteTextView lastNameField;
    @NonNull
    public final ErrorBubbleInputLayout lastNameFieldLayout;
    @NonNull
    public final MaterialAutoCompleteTextView middleNameField;
    @NonNull
    public final ErrorBubbleInputLayout middleNameFieldLayout;
    @NonNull
    public final RelativeLayout nameFieldEditBlock;
    @NonNull
    public final LinearLayout nameFieldTextBlock;
    @NonNull
    public final LinearLayout nameFieldType;
    @NonNull
    public final TextInputEditText roNameField;
    @NonNull
    public final LinearLayout roNameFieldBlock;
    @NonNull
    public final ErrorBubbleInputLayout roNameFieldLayout;
    /**
     * The values are held separately, so each name part can be set, replaced or cleared without
     * touching the other two. The subclass setters write them.
     */
    @Bindable
    protected DataStringType mFirstNameData;
    @Bindable
    protected DataStringType mLastNameData;
    @Bindable
    protected DataStringType mMiddleNameData;

    /**
     * Arguments are positional and follow the order of the fields above, so the subclass must pass
     * each view in its matching place.
     */
    protected FieldTypeNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout deleteBlock
        , ImageView fieldFieldDelete
        , MaterialAutoCompleteTextView firstNameField
        , ErrorBubbleInputLayout firstNameFieldLayout
        , MaterialAutoCompleteTextView lastNameField
        , ErrorBubbleInputLayout lastNameFieldLayout
        , MaterialAutoCompleteTextView middleNameField
        , ErrorBubbleInputLayout middleNameFieldLayout
        , RelativeLayout nameFieldEditBlock
        , LinearLayout nameFieldTextBlock
        , LinearLayout nameFieldType
        , TextInputEditText roNameField
        , LinearLayout roNameFieldBlock
        , ErrorBubbleInputLayout roNameFieldLayout
    ) {
        // _localFieldCount tells the base class how many observable slots to reserve for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBlock = deleteBlock;
        this.fieldFieldDelete = fieldFieldDelete;
        this.firstNameField = firstNameField;
        this.firstNameFieldLayout = firstNameFieldLayout;
        this.lastNameField = lastNameField;
        this.lastNameFieldLayout = lastNameFieldLayout;
        this.middleNameField = middleNameField;
        this.middleNameFieldLayout = middleNameFieldLayout;
        this.nameFieldEditBlock = nameFieldEditBlock;
        this.nameFieldTextBlock = nameFieldTextBlock;
        this.nameFieldType = nameFieldType;
        this.roNameField = roNameField;
        this.roNameFieldBlock = roNameFieldBlock;
        this.roNameFieldLayout = roNameFieldLayout;
    }

    /**
     * Subclasses store the value and request a rebind, and the same contract holds for the middle
     * and last name setters below.
     */
    public abstract void setFirstNameData(@Nullable DataStringType FirstNameData);
    @Nullable
    public DataStringType getFirstNameData() {
        return mFirstNameData;
    }

    public abstract void setMiddleNameData(@Nullable DataStringType MiddleNameData);
    @Nullable
    public DataStringType getMiddleNameData() {
        return mMiddleNameData;
    }

    public abstract void setLastNameData(@Nullable DataStringType LastNameData);
    @Nullable
    public DataStringType getLastNameData() {
        return mLastNameData;
    }

    @NonNull
    public static FieldTypeNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, and root and attachToRoot are passed to layout inflation
        // unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates field_type_name; when attachToRoot is false, root only supplies layout
        // parameters.
        return ViewDataBinding.<FieldTypeNameBinding>inflateInternal(inflater, R.layout.field_type_name, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FieldTypeNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the result is not attached anywhere.
        return ViewDataBinding.<FieldTypeNameBinding>inflateInternal(inflater, R.layout.field_type_name, null, false, bindingComponent);
    }
    @NonNull
    public static FieldTypeNameBinding bind(@NonNull View view) {
        // Binds with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeNameBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when view is the root of a field_type_name layout.
        return (FieldTypeNameBinding)bind(bindingComponent, view, R.layout.field_type_name);
    }
}
