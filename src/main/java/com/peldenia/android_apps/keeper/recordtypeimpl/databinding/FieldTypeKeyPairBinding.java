/*
 * Declares the view references and bindable values for the key-pair field layout, plus the static
 * entry points that inflate or bind it. The public and private key values are bindable fields that
 * subclasses fill through the two abstract setters. Each view of the layout is a final field, set
 * once by the constructor. Every inflate and bind overload resolves to the field_type_key_pair
 * layout and passes the default binding component when none is given. The object returned is
 * therefore a subclass that implements the setters.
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

@SuppressWarnings("unchecked")
public abstract class FieldTypeKeyPairBinding extends ViewDataBinding {
    /**
     * Read by getPublicKeyData and written only by the subclass setter. Null is allowed.
     */
    @Bindable
    protected DataStringType mPublicKeyData;
    /**
     * Held the same way as the public key value, with its own getter and abstract setter.
     */
    @Bindable
    protected DataStringType mPrivateKeyData;
    @NonNull
    public final LinearLayout deleteBlock;
    @NonNull
    public final ImageView fieldFieldDelete;
    @NonNull
    public final LinearLayout keyPairFieldEditBlock;
    @NonNull
    public final LinearLayout keyPairFieldTextBlock;
    @NonNull
    public final LinearLayout keyPairFieldType;
    /**
     * The editable key fields are auto-complete text views. The read-only copies further down are
     * plain TextInputEditText views.
     */
    @NonNull
    public final com.google.android.material.textfield.MaterialAutoCompleteTextView privateKeyField;
    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout privateKeyFieldLayout;
    @NonNull
    public final com.google.android.material.textfield.MaterialAutoCompleteTextView publicKeyField;
    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout publicKeyFieldLayout;
    /**
     * Fields whose names start with ro make up the read-only block that shows the same two key
     * values.
     */
    @NonNull
    public final LinearLayout roKeyPairFieldBlock;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText roPrivateKeyField;
    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roPrivateKeyFieldLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText roPublicKeyField;
    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roPublicKeyFieldLayout;
    /**
     * _localFieldCount is the number of observed values the subclass tracks. Each view argument is
     * stored as given and, being final, cannot be replaced later.
     */
    protected FieldTypeKeyPairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout deleteBlock
        , ImageView fieldFieldDelete
        , LinearLayout keyPairFieldEditBlock
        , LinearLayout keyPairFieldTextBlock
        , LinearLayout keyPairFieldType
        , com.google.android.material.textfield.MaterialAutoCompleteTextView privateKeyField
        , com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout privateKeyFieldLayout
        , com.google.android.material.textfield.MaterialAutoCompleteTextView publicKeyField
        , com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout publicKeyFieldLayout
        , LinearLayout roKeyPairFieldBlock
        , com.google.android.material.textfield.TextInputEditText roPrivateKeyField
        , com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roPrivateKeyFieldLayout
        , com.google.android.material.textfield.TextInputEditText roPublicKeyField
        , com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roPublicKeyFieldLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBlock = deleteBlock;
        this.fieldFieldDelete = fieldFieldDelete;
        this.keyPairFieldEditBlock = keyPairFieldEditBlock;
        this.keyPairFieldTextBlock = keyPairFieldTextBlock;
        this.keyPairFieldType = keyPairFieldType;
        this.privateKeyField = privateKeyField;
        this.privateKeyFieldLayout = privateKeyFieldLayout;
        this.publicKeyField = publicKeyField;
        this.publicKeyFieldLayout = publicKeyFieldLayout;
        this.roKeyPairFieldBlock = roKeyPairFieldBlock;
        this.roPrivateKeyField = roPrivateKeyField;
        this.roPrivateKeyFieldLayout = roPrivateKeyFieldLayout;
        this.roPublicKeyField = roPublicKeyField;
        this.roPublicKeyFieldLayout = roPublicKeyFieldLayout;
    }
    /**
     * The subclass stores the value in mPublicKeyData, registers for its changes and schedules a
     * rebind, so the views pick up the new text on the next binding pass.
     */
    public abstract void setPublicKeyData(@Nullable DataStringType publicKeyData);
    @Nullable
    public DataStringType getPublicKeyData() {
        return mPublicKeyData;
    }
    /**
     * Implemented the same way as setPublicKeyData, but for mPrivateKeyData.
     */
    public abstract void setPrivateKeyData(@Nullable DataStringType privateKeyData);
    @Nullable
    public DataStringType getPrivateKeyData() {
        return mPrivateKeyData;
    }
    @NonNull
    public static FieldTypeKeyPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeKeyPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end here or in the two-argument variant below, both using the
        // field_type_key_pair resource.
        return ViewDataBinding.<FieldTypeKeyPairBinding>inflateInternal(inflater, R.layout.field_type_key_pair, root, attachToRoot, component);
    }
    @NonNull
    public static FieldTypeKeyPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeKeyPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false yields a detached root view.
        return ViewDataBinding.<FieldTypeKeyPairBinding>inflateInternal(inflater, R.layout.field_type_key_pair, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from the field_type_key_pair layout, using the
     * default binding component.
     */
    public static FieldTypeKeyPairBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FieldTypeKeyPairBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the library bind call is cast to this type, so it is only useful for a
        // view of this layout.
        return (FieldTypeKeyPairBinding)bind(component, view, R.layout.field_type_key_pair);
    }
}
