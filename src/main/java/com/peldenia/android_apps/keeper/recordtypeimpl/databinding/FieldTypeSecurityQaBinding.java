/*
 * Gives typed access to the views of the field_type_security_qa layout and holds two bindable
 * DataStringType variables, one for the question and one for the answer. The static inflate and
 * bind methods pass the layout id to ViewDataBinding. ViewDataBinding builds the concrete
 * subclass, which looks up the views and hands them to the protected constructor. Callers then
 * supply data through the two abstract setters, which the subclass implements to track changes and
 * schedule a rebind. The getters only return whatever value was last stored in the protected
 * fields.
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
 * Abstract so that the static factories can return this type while ViewDataBinding creates the
 * subclass that holds the binding logic.
 */
public abstract class FieldTypeSecurityQaBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout deleteBlock;
    /**
     * Every view field is final and filled once in the constructor, so a binding instance always
     * refers to one inflated view tree.
     */
    @NonNull
    public final ImageView fieldFieldDelete;
    @NonNull
    public final TextInputEditText roSecurityAnswerField;
    @NonNull
    public final ErrorBubbleInputLayout roSecurityAnswerLayout;
    @NonNull
    public final LinearLayout roSecurityQABlock;
    @NonNull
    public final TextInputEditText roSecurityQuestionField;
    @NonNull
    public final ErrorBubbleInputLayout roSecurityQuestionLayout;
    /**
     * The editable answer view: its text changes flow back into answer data through the subclass's
     * inverse listener.
     */
    @NonNull
    public final MaterialAutoCompleteTextView securityAnswerField;
    @NonNull
    public final ErrorBubbleInputLayout securityAnswerLayout;
    @NonNull
    public final RelativeLayout securityQAEditBlock;
    @NonNull
    public final LinearLayout securityQAFieldType;
    @NonNull
    public final LinearLayout securityQATextBlock;
    /**
     * The editable question view, kept in step with roSecurityQuestionField in the same way as the
     * answer pair.
     */
    @NonNull
    public final MaterialAutoCompleteTextView securityQuestionField;
    @NonNull
    public final ErrorBubbleInputLayout securityQuestionLayout;
    /**
     * Read by the subclass on every rebind and on every edit write-back, so its current value
     * decides where typed text goes. It is null until setAnswerData is called.
     */
    @Bindable
    protected DataStringType mAnswerData;
    /**
     * Same role as mAnswerData for the question part. It is observed in its own registration slot.
     */
    @Bindable
    protected DataStringType mQuestionData;

    /**
     * _localFieldCount tells ViewDataBinding how many observable variables the subclass tracks.
     * The subclass passes 2, one slot each for answer and question data. The views arrive already
     * looked up, so this only stores them.
     */
    protected FieldTypeSecurityQaBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         LinearLayout deleteBlock, ImageView fieldFieldDelete, TextInputEditText roSecurityAnswerField,
                                         ErrorBubbleInputLayout roSecurityAnswerLayout, LinearLayout roSecurityQABlock,
                                         TextInputEditText roSecurityQuestionField, ErrorBubbleInputLayout roSecurityQuestionLayout,
                                         MaterialAutoCompleteTextView securityAnswerField, ErrorBubbleInputLayout securityAnswerLayout,
                                         RelativeLayout securityQAEditBlock, LinearLayout securityQAFieldType, LinearLayout securityQATextBlock,
                                         MaterialAutoCompleteTextView securityQuestionField, ErrorBubbleInputLayout securityQuestionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBlock = deleteBlock;
        this.fieldFieldDelete = fieldFieldDelete;
        this.roSecurityAnswerField = roSecurityAnswerField;
        this.roSecurityAnswerLayout = roSecurityAnswerLayout;
        this.roSecurityQABlock = roSecurityQABlock;
        this.roSecurityQuestionField = roSecurityQuestionField;
        this.roSecurityQuestionLayout = roSecurityQuestionLayout;
        this.securityAnswerField = securityAnswerField;
        this.securityAnswerLayout = securityAnswerLayout;
        this.securityQAEditBlock = securityQAEditBlock;
        this.securityQAFieldType = securityQAFieldType;
        this.securityQATextBlock = securityQATextBlock;
        this.securityQuestionField = securityQuestionField;
        this.securityQuestionLayout = securityQuestionLayout;
    }

    /**
     * Implementations must store the value in mAnswerData, because getAnswerData reads only that
     * field. Null is accepted and makes the subclass pass null text to both answer views.
     */
    public abstract void setAnswerData(@Nullable DataStringType answerData);

    public abstract void setQuestionData(@Nullable DataStringType questionData);

    @Nullable
    public DataStringType getQuestionData() {
        return mQuestionData;
    }

    @Nullable
    public DataStringType getAnswerData() {
        return mAnswerData;
    }

    @NonNull
    public static FieldTypeSecurityQaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FieldTypeSecurityQaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FieldTypeSecurityQaBinding>inflateInternal(inflater, R.layout.field_type_security_qa, root, attachToRoot, component);
    }

    @NonNull
    public static FieldTypeSecurityQaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FieldTypeSecurityQaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FieldTypeSecurityQaBinding>inflateInternal(inflater, R.layout.field_type_security_qa, null, false, component);
    }

    @NonNull
    public static FieldTypeSecurityQaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FieldTypeSecurityQaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding building the binding class registered for
        // field_type_security_qa.
        return (FieldTypeSecurityQaBinding)bind(component, view, R.layout.field_type_security_qa);
    }
}
