/*
 * Moves the values of a CreateRecordDataModel into the create-record dialog's views. The
 * constructor collects the views into a 20-slot array, hands them to the parent in its field
 * order, and marks everything dirty. setDataModel and invalidateAll record work as bits in
 * mDirtyFlags and request a rebind; executeBindings later reads the model's getters and writes the
 * title, username, password, strength bar, character count, eye icon and save button state. Each
 * read and write of mDirtyFlags in these methods happens while synchronized on the binding.
 */
package com.peldenia.android_apps.keeper.autofill_impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.autofill_impl.BR;
import com.peldenia.android_apps.keeper.autofill_impl.R;

public class AutofillCreateRecordDialogBindingImpl extends AutofillCreateRecordDialogBinding  {

    /**
     * The layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 8 to 19 of the bindings array for views that have an id but no bound
     * value; slots 0 to 7 hold the root scrollView and the seven bound views, up to
     * fillAndSaveButton at 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleIcon, 8);
        sViewsWithIds.put(R.id.titleInputLayout, 9);
        sViewsWithIds.put(R.id.usernameIcon, 10);
        sViewsWithIds.put(R.id.usernameInputLayout, 11);
        sViewsWithIds.put(R.id.passwordInputLayout, 12);
        sViewsWithIds.put(R.id.diceIcon, 13);
        sViewsWithIds.put(R.id.numberOfCharactersLabel, 14);
        sViewsWithIds.put(R.id.characterCountSeekBar, 15);
        sViewsWithIds.put(R.id.capsToggleButton, 16);
        sViewsWithIds.put(R.id.digitsToggleButton, 17);
        sViewsWithIds.put(R.id.symbolsToggleButton, 18);
        sViewsWithIds.put(R.id.cancelButton, 19);
    }

    public AutofillCreateRecordDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots cover the root and seven bound views plus the 12 id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private AutofillCreateRecordDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's alphabetical order, so slot numbers appear out
        // of order: cancelButton is slot 19, capsToggleButton 16. The 0 means no observable fields
        // are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.ToggleButton) bindings[16]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ToggleButton) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.ToggleButton) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            );
        // Only the views in slots 0 to 7 have their tags cleared, after mapBindings has already
        // located them.
        this.eyeballIcon.setTag(null);
        this.fillAndSaveButton.setTag(null);
        this.numOfCharactersTextView.setTag(null);
        this.password.setTag(null);
        this.passwordStrengthProgressBar.setTag(null);
        this.scrollView.setTag(null);
        this.title.setTag(null);
        this.username.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // Sets the full-refresh flag so the first executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending dataModel bit; 0x2 alone passes the 0x3 mask, so
                // executeBindings still reads the model.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the binding unchanged.
        if (BR.dataModel == variableId) {
            setDataModel((com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataModel(@Nullable com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordDataModel DataModel) {
        // The model is stored before the rebind is requested, so the next executeBindings reads
        // it.
        this.mDataModel = DataModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's own dataModel property, then schedules the views to
        // be updated.
        notifyPropertyChanged(BR.dataModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes made inside the model don't reach the
        // views until setDataModel or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setDataModel during binding
        // sets a fresh bit and another pass follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model is null: null texts and drawable, button disabled,
        // progress and color 0.
        java.lang.String dataModelUsername = null;
        java.lang.String dataModelPasswordNumberOfCharacters = null;
        boolean dataModelFillAndSaveButtonEnabled = false;
        int dataModelPasswordRatingColor = 0;
        android.graphics.drawable.Drawable dataModelPasswordEyeballDrawable = null;
        java.lang.String dataModelRecordTitle = null;
        int dataModelPasswordStrengthProgressBarProgress = 0;
        java.lang.String dataModelPassword = null;
        int dataModelMasterPasswordInputType = 0;
        com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordDataModel dataModel = mDataModel;

        // 0x3 covers both the dataModel bit and the full-refresh bit, so either one causes all
        // nine getters to be read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (dataModel != null) {
                    // read dataModel.username
                    dataModelUsername = dataModel.getUsername();
                    // read dataModel.passwordNumberOfCharacters
                    dataModelPasswordNumberOfCharacters = dataModel.getPasswordNumberOfCharacters();
                    // read dataModel.fillAndSaveButtonEnabled
                    dataModelFillAndSaveButtonEnabled = dataModel.getFillAndSaveButtonEnabled();
                    // read dataModel.passwordRatingColor
                    dataModelPasswordRatingColor = dataModel.getPasswordRatingColor();
                    // read dataModel.passwordEyeballDrawable
                    dataModelPasswordEyeballDrawable = dataModel.getPasswordEyeballDrawable();
                    // read dataModel.recordTitle
                    dataModelRecordTitle = dataModel.getRecordTitle();
                    // read dataModel.passwordStrengthProgressBarProgress
                    dataModelPasswordStrengthProgressBarProgress = dataModel.getPasswordStrengthProgressBarProgress();
                    // read dataModel.password
                    dataModelPassword = dataModel.getPassword();
                    // read dataModel.masterPasswordInputType
                    dataModelMasterPasswordInputType = dataModel.getMasterPasswordInputType();
                }
        }
        // All seven bound views are written together under the same mask; none is updated on its
        // own.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.eyeballIcon, dataModelPasswordEyeballDrawable);
            this.fillAndSaveButton.setEnabled(dataModelFillAndSaveButtonEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numOfCharactersTextView, dataModelPasswordNumberOfCharacters);
            // Text and input type go through one adapter so the password's value and its
            // visibility are applied together.
            com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordBindingAdaptersKt.setTextAndInputType(this.password, dataModelPassword, dataModelMasterPasswordInputType);
            // The tint from passwordRatingColor is applied before the progress value is set.
            com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordBindingAdaptersKt.progressBarColorFilter(this.passwordStrengthProgressBar, dataModelPasswordRatingColor);
            this.passwordStrengthProgressBar.setProgress(dataModelPasswordStrengthProgressBarProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataModelRecordTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, dataModelUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataModel
        flag 1 (0x2L): null
    flag mapping end*/
}
