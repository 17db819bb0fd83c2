/*
 * Shows element 0 of each DataStringType value list in two text views, the editable one and the ro
 * one, for both the question and the answer. Edits made in the two editable views are copied back
 * into the same list slot. Setters and change callbacks record what changed as bits in mDirtyFlags
 * and call requestRebind. executeBindings then takes and clears the bits under the object lock and
 * updates only the affected views. The constructor maps the views and calls invalidateAll, so the
 * first pass writes both texts and attaches the two text watchers.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

public class FieldTypeSecurityQaBindingImpl extends FieldTypeSecurityQaBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.securityQAEditBlock, 5);
        sViewsWithIds.put(R.id.securityQATextBlock, 6);
        sViewsWithIds.put(R.id.securityQuestionLayout, 7);
        sViewsWithIds.put(R.id.securityAnswerLayout, 8);
        sViewsWithIds.put(R.id.deleteBlock, 9);
        sViewsWithIds.put(R.id.fieldFieldDelete, 10);
        sViewsWithIds.put(R.id.roSecurityQABlock, 11);
        sViewsWithIds.put(R.id.roSecurityQuestionLayout, 12);
        sViewsWithIds.put(R.id.roSecurityAnswerLayout, 13);
    }
    // bit 0: answerData, bit 1: questionData, bit 2: initial bindings
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FieldTypeSecurityQaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the total slot count: the five tagged views in slots 0 to 4 plus the nine id
        // entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FieldTypeSecurityQaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 here matches the registration slots: 0 for answerData and 1 for questionData, as
        // used by updateRegistration and onFieldChange. Each cast reads the slot fixed by the tags
        // or by sViewsWithIds, for example bindings[1] is the editable question view.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[10]
            , (TextInputEditText) bindings[4]
            , (ErrorBubbleInputLayout) bindings[13]
            , (LinearLayout) bindings[11]
            , (TextInputEditText) bindings[3]
            , (ErrorBubbleInputLayout) bindings[12]
            , (MaterialAutoCompleteTextView) bindings[2]
            , (ErrorBubbleInputLayout) bindings[8]
            , (RelativeLayout) bindings[5]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[6]
            , (MaterialAutoCompleteTextView) bindings[1]
            , (ErrorBubbleInputLayout) bindings[7]
            );
        // Clears the tags used to find these views during mapping, so the tags no longer carry
        // that mapping data.
        this.roSecurityAnswerField.setTag(null);
        this.roSecurityQuestionField.setTag(null);
        this.securityAnswerField.setTag(null);
        this.securityQAFieldType.setTag(null);
        this.securityQuestionField.setTag(null);
        setRootTag(root);
        // Without this call no first pass would run, leaving both texts empty and the text
        // watchers unattached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 2 remains. Masks 0x5 and 0x6 both contain
                // it, so the next pass refreshes both answer and question and also attaches the
                // watchers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial-binding bit alone, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.answerData == variableId) {
            setAnswerData((DataStringType) variable);
        }
        else if (BR.questionData == variableId) {
            setQuestionData((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnswerData(@Nullable DataStringType AnswerData) {
        // Moves the slot-0 observer from the previous answer object to the new one, so later
        // whole-object changes on it reach onFieldChange with slot 0.
        updateRegistration(0, AnswerData);
        this.mAnswerData = AnswerData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.answerData);
        // Schedules executeBindings rather than running it now. Several setters in a row therefore
        // share one pass.
        super.requestRebind();
    }
    @Override
    public void setQuestionData(@Nullable DataStringType QuestionData) {
        updateRegistration(1, QuestionData);
        this.mQuestionData = QuestionData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.questionData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by registration slot. Any other slot returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeAnswerData((DataStringType) object, fieldId);
            case 1 :
                return onChangeQuestionData((DataStringType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAnswerData(DataStringType AnswerData, int fieldId) {
        // Only a whole-object notification (BR._all) marks the answer dirty. A notification for
        // any single property id returns false and leaves the views unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuestionData(DataStringType QuestionData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits in one locked step. A setter running during this pass sets
        // its bit again and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringFromListAnswerDataValue = null;
        java.util.List<java.lang.String> answerDataValue = null;
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType answerData = mAnswerData;
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType questionData = mQuestionData;
        java.util.List<java.lang.String> questionDataValue = null;
        java.lang.String javaLangStringFromListQuestionDataValue = null;

        // Bit 0 or bit 2. For example, after invalidateAll the flags are 0x4, and 0x4 & 0x5 = 0x4,
        // so the answer is read even if setAnswerData was never called.
        if ((dirtyFlags & 0x5L) != 0) {



                // If answerData is null, or its value list is null, the string stays null and both
                // answer views receive null text.
                if (answerData != null) {
                    // read answerData.value
                    answerDataValue = answerData.getValue();
                }


                if (answerDataValue != null) {
                    // read FieldTypeSecurityQaBindingImpl.getFromList(answerData.value, 0)
                    javaLangStringFromListAnswerDataValue = FieldTypeSecurityQaBindingImpl.getFromList(answerDataValue, 0);
                }
        }
        // Bit 1 or bit 2. After setQuestionData alone the flags are 0x2, so this block runs while
        // the answer blocks are skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                if (questionData != null) {
                    // read questionData.value
                    questionDataValue = questionData.getValue();
                }


                if (questionDataValue != null) {
                    // read FieldTypeSecurityQaBindingImpl.getFromList(questionData.value, 0)
                    javaLangStringFromListQuestionDataValue = FieldTypeSecurityQaBindingImpl.getFromList(questionDataValue, 0);
                }
        }
        // Both answer views get the same string, so after a pass the editable and ro views show
        // one value.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roSecurityAnswerField, javaLangStringFromListAnswerDataValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.securityAnswerField, javaLangStringFromListAnswerDataValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roSecurityQuestionField, javaLangStringFromListQuestionDataValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.securityQuestionField, javaLangStringFromListQuestionDataValue);
        }
        // Watchers are attached only on a pass that follows invalidateAll. Ordinary data changes
        // set bits 0 or 1 and leave the existing watchers in place.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.securityAnswerField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, securityAnswerFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.securityQuestionField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, securityQuestionFieldandroidTextAttrChanged);
        }
    }
    /**
     * Called by the watcher on securityAnswerField when its text changes. It reads mAnswerData at
     * that moment, so after setAnswerData edits go to the new object. With no answer data set, the
     * edit is not stored.
     */
    private InverseBindingListener securityAnswerFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into answerData.value at index 0
            java.lang.String dataValue = (java.lang.String)androidx.databinding.adapters.TextViewBindingAdapter.getTextString(securityAnswerField);
            boolean dataJavaLangObjectNull = false;
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mAnswerData;

            // The flag is true when answer data is present, so the write happens only with data
            // set.
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                // Stores the edited string at index 0 of the list returned by getValue, the same
                // index executeBindings reads.
                FieldTypeSecurityQaBindingImpl.setTo(data.getValue(), 0, dataValue);
            }
        }
    };
    /**
     * Mirrors the answer listener for securityQuestionField and mQuestionData.
     */
    private InverseBindingListener securityQuestionFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into questionData.value at index 0
            java.lang.String dataValue = (java.lang.String)androidx.databinding.adapters.TextViewBindingAdapter.getTextString(securityQuestionField);
            boolean dataJavaLangObjectNull = false;
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType data = mQuestionData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                FieldTypeSecurityQaBindingImpl.setTo(data.getValue(), 0, dataValue);
            }
        }
    };
}
