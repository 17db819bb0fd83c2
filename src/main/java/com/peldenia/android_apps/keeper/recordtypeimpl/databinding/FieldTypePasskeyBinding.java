/*
 * Declares the views of the field_type_passkey layout and three bindable values: a DataDateType
 * creation date and two DataStringType values, username and relying party. The getters return the
 * protected fields, while the setters stay abstract, so a concrete subclass decides how the values
 * reach the views. Static inflate and bind methods either create the binding from the layout or
 * attach it to an existing view. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public abstract class FieldTypePasskeyBinding extends ViewDataBinding {
    /**
     * The edit-prefixed and read-prefixed fields form two parallel sets, each with an icon, a text
     * view, a created-date block and field, and a details block.
     */
    @NonNull
    public final LinearLayout deleteBlock;
    @NonNull
    public final LinearLayout editPasskeyCreatedBlock;
    @NonNull
    public final TextView editPasskeyCreatedField;
    @NonNull
    public final LinearLayout editPasskeyDetails;
    @NonNull
    public final ImageView editPasskeyIcon;
    @NonNull
    public final LinearLayout editPasskeyIconRow;
    @NonNull
    public final TextView editPasskeyText;
    @NonNull
    public final ImageView expandPasskeyIcon;
    @NonNull
    public final ImageView fieldFieldDelete;
    @NonNull
    public final RelativeLayout passkeyFieldEditBlock;
    @NonNull
    public final LinearLayout passkeyFieldType;
    @NonNull
    public final LinearLayout readPasskeyCreatedBlock;
    @NonNull
    public final TextView readPasskeyCreatedField;
    @NonNull
    public final LinearLayout readPasskeyDetails;
    @NonNull
    public final ImageView readPasskeyIcon;
    @NonNull
    public final TextView readPasskeyText;
    @NonNull
    public final LinearLayout readPasskeyTitleAndDate;
    @NonNull
    public final RelativeLayout roPasskeyFieldBlock;
    /**
     * The three values stay null until their setters run, and the getters return the stored
     * references as they are.
     */
    @Bindable
    protected DataDateType mCreatedDate;
    @Bindable
    protected DataStringType mUsername;
    @Bindable
    protected DataStringType mRelyingParty;

    /**
     * Each parameter is stored unchanged in the field of the same name. Several parameters share a
     * type, so passing views in the wrong order would compile but assign the wrong view.
     */
    protected FieldTypePasskeyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout deleteBlock
        , LinearLayout editPasskeyCreatedBlock
        , TextView editPasskeyCreatedField
        , LinearLayout editPasskeyDetails
        , ImageView editPasskeyIcon
        , LinearLayout editPasskeyIconRow
        , TextView editPasskeyText
        , ImageView expandPasskeyIcon
        , ImageView fieldFieldDelete
        , RelativeLayout passkeyFieldEditBlock
        , LinearLayout passkeyFieldType
        , LinearLayout readPasskeyCreatedBlock
        , TextView readPasskeyCreatedField
        , LinearLayout readPasskeyDetails
        , ImageView readPasskeyIcon
        , TextView readPasskeyText
        , LinearLayout readPasskeyTitleAndDate
        , RelativeLayout roPasskeyFieldBlock
    ) {
        // _localFieldCount reserves the base class's observable slots before the view fields are
        // set.
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBlock = deleteBlock;
        this.editPasskeyCreatedBlock = editPasskeyCreatedBlock;
        this.editPasskeyCreatedField = editPasskeyCreatedField;
        this.editPasskeyDetails = editPasskeyDetails;
        this.editPasskeyIcon = editPasskeyIcon;
        this.editPasskeyIconRow = editPasskeyIconRow;
        this.editPasskeyText = editPasskeyText;
        this.expandPasskeyIcon = expandPasskeyIcon;
        this.fieldFieldDelete = fieldFieldDelete;
        this.passkeyFieldEditBlock = passkeyFieldEditBlock;
        this.passkeyFieldType = passkeyFieldType;
        this.readPasskeyCreatedBlock = readPasskeyCreatedBlock;
        this.readPasskeyCreatedField = readPasskeyCreatedField;
        this.readPasskeyDetails = readPasskeyDetails;
        this.readPasskeyIcon = readPasskeyIcon;
        this.readPasskeyText = readPasskeyText;
        this.readPasskeyTitleAndDate = readPasskeyTitleAndDate;
        this.roPasskeyFieldBlock = roPasskeyFieldBlock;
    }
    public abstract void setCreatedDate(@Nullable DataDateType createdDate);
    @Nullable
    public DataDateType getCreatedDate() {
        return mCreatedDate;
    }
    public abstract void setUsername(@Nullable DataStringType username);
    @Nullable
    public DataStringType getUsername() {
        return mUsername;
    }
    public abstract void setRelyingParty(@Nullable DataStringType relyingParty);
    @Nullable
    public DataStringType getRelyingParty() {
        return mRelyingParty;
    }
    @NonNull
    public static FieldTypePasskeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated view is added to root.
        // Otherwise root, when given, only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypePasskeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FieldTypePasskeyBinding>inflateInternal(inflater, R.layout.field_type_passkey, root, attachToRoot, component);
    }
    @NonNull
    public static FieldTypePasskeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypePasskeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root view is unattached.
        return ViewDataBinding.<FieldTypePasskeyBinding>inflateInternal(inflater, R.layout.field_type_passkey, null, false, component);
    }
    public static FieldTypePasskeyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FieldTypePasskeyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a field_type_passkey layout.
        return (FieldTypePasskeyBinding)bind(component, view, R.layout.field_type_passkey);
    }
}
