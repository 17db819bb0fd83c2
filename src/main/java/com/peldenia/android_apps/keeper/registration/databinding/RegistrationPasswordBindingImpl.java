/*
 * Pushes a RegistrationPasswordDataModel onto the password registration screen: each pass of
 * executeBindings reads every value from the model and applies text, visibility, enabled state and
 * progress bar settings to the views. No fields of the model are observed, so the screen refreshes
 * only when setDataModel is called or the whole binding is invalidated. Two dirty bits in
 * mDirtyFlags, guarded by the object's lock, track those two events.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.registration.BR;
import com.peldenia.android_apps.keeper.registration.R;

public class RegistrationPasswordBindingImpl extends RegistrationPasswordBinding  {

    /**
     * There are no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of unbound views to bindings slots 11 to 22; slots 0 to 10 are filled from the
     * bound views' tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mainView, 11);
        sViewsWithIds.put(R.id.logo, 12);
        sViewsWithIds.put(R.id.createAccount, 13);
        sViewsWithIds.put(R.id.govCloudNoticeTitle, 14);
        sViewsWithIds.put(R.id.govCloudNoticeText, 15);
        sViewsWithIds.put(R.id.emailLabel, 16);
        sViewsWithIds.put(R.id.passwordLabel, 17);
        sViewsWithIds.put(R.id.passwordEditText, 18);
        sViewsWithIds.put(R.id.theOnlyPasswordToRemember, 19);
        sViewsWithIds.put(R.id.confirmPasswordLabel, 20);
        sViewsWithIds.put(R.id.confirmPasswordEditText, 21);
        sViewsWithIds.put(R.id.needHelp, 22);
    }
    // views
    private final android.widget.ScrollView mboundView0;

    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x2; bit 0x1 marks
     * a new data model.
     */
    private long mDirtyFlags = -1;

    /**
     * mapBindings fills 23 slots, indices 0 to 22, which the private constructor casts to their
     * view types.
     */
    public RegistrationPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private RegistrationPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags mapBindings used to find the bound views; the views listed in
        // sViewsWithIds were found by id and are not touched.
        this.alreadyHaveAnAccount.setTag(null);
        this.copyrightText.setTag(null);
        this.emailEditText.setTag(null);
        this.govCloudNoticeWidgetGroup.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.passwordStrengthMeterWidgetGroup.setTag(null);
        this.passwordStrengthProgressBar.setTag(null);
        this.passwordWidgetGroup.setTag(null);
        this.regionText.setTag(null);
        this.visibilityIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x2 alone passes the 0x3 mask, so a full pass
                // follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.dataModel is accepted; other ids return false and change nothing.
        boolean variableSet = true;
        if (BR.dataModel == variableId) {
            setDataModel((com.peldenia.android_apps.keeper.registration.newuser.password.presentation.RegistrationPasswordDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataModel(@Nullable com.peldenia.android_apps.keeper.registration.newuser.password.presentation.RegistrationPasswordDataModel DataModel) {
        // Even the same, mutated object forces a full rebind, because every view is updated under
        // bit 0x1.
        this.mDataModel = DataModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dataModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, changes inside the model never trigger a rebind by themselves;
        // the model must be set again or invalidateAll called.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a model set mid-bind leaves a fresh bit
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model every local keeps its default: texts are null, booleans false and
        // numbers 0. The progress bar then gets max 0 and progress 0, each visibility adapter
        // receives false, and the region text becomes GONE.
        java.lang.String govCloudNoticeTextViewDataModelGetKeeperFooterText = null;
        com.peldenia.android_apps.keeper.registration.newuser.password.presentation.RegistrationPasswordDataModel dataModel = mDataModel;
        java.lang.String regionTextViewDataModelRegionText = null;
        android.text.Spanned regionTextViewDataModelAlreadyHaveAnAccountText = null;
        boolean nextButtonEnabled = false;
        android.graphics.drawable.Drawable passwordEyeballDrawable = null;
        int passwordRatingColor = 0;
        int progressBarProgress = 0;
        java.lang.String emailAddress = null;
        boolean passwordStrengthMeterVisible = false;
        boolean regionTextViewDataModelRegionTextVisible = false;
        int regionTextViewDataModelRegionTextVisibleViewVISIBLEViewGONE = 0;
        int passwordStrengthMax = 0;
        boolean regionTextViewDataModelPasswordWidgetGroupViewPasswordFieldsVisibleGroupViewVISIBLEViewGONE = false;
        boolean govCloudNoticeVisible = false;
        boolean passwordFieldsVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // All model values are read together because either dirty bit leads to the same
                // full refresh.
                if (dataModel != null) {
                    // read DataModel.passwordRatingColor
                    passwordRatingColor = dataModel.getPasswordRatingColor();
                    // read DataModel.passwordStrengthMax
                    passwordStrengthMax = dataModel.getPasswordStrengthMax();
                    // read DataModel.govCloudNoticeVisible
                    govCloudNoticeVisible = dataModel.getGovCloudNoticeVisible();
                    // read dataModel.getKeeperFooterText()
                    govCloudNoticeTextViewDataModelGetKeeperFooterText = dataModel.getKeeperFooterText();
                    // read dataModel.getRegionText()
                    regionTextViewDataModelRegionText = dataModel.getRegionText();
                    // read dataModel.nextButtonEnabled
                    nextButtonEnabled = dataModel.getNextButtonEnabled();
                    // read DataModel.emailAddress
                    emailAddress = dataModel.getEmailAddress();
                    // read DataModel.passwordFieldsVisible
                    passwordFieldsVisible = dataModel.getPasswordFieldsVisible();
                    // read DataModel.regionTextVisible
                    regionTextViewDataModelRegionTextVisible = dataModel.getRegionTextVisible();
                    // read DataModel.passwordEyeballDrawable
                    passwordEyeballDrawable = dataModel.getPasswordEyeballDrawable();
                    // read DataModel.progressBarProgress
                    progressBarProgress = dataModel.getProgressBarProgress();
                    // read DataModel.passwordStrengthMeterVisible
                    passwordStrengthMeterVisible = dataModel.getPasswordStrengthMeterVisible();
                    // read dataModel.getAlreadyHaveAnAccountText()
                    regionTextViewDataModelAlreadyHaveAnAccountText = dataModel.getAlreadyHaveAnAccountText();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if(passwordFieldsVisible) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if(regionTextViewDataModelRegionTextVisible) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // The strength meter group is visible only when both the password fields and the
                // meter are on. Fields true with meter false gives false; fields false gives false
                // whatever the meter says.
                if((dirtyFlags & 0x3L) != 0) {
                    regionTextViewDataModelPasswordWidgetGroupViewPasswordFieldsVisibleGroupViewVISIBLEViewGONE = ((passwordFieldsVisible) ? (passwordStrengthMeterVisible) : (false));
                }


                // read regionTextVisible ? View.VISIBLE : View.GONE
                regionTextViewDataModelRegionTextVisibleViewVISIBLEViewGONE = ((regionTextViewDataModelRegionTextVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view is set on each pass; there is no per-view mask because both flag bits
            // mean a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alreadyHaveAnAccount, regionTextViewDataModelAlreadyHaveAnAccountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyrightText, govCloudNoticeTextViewDataModelGetKeeperFooterText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, emailAddress);
            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.viewVisibility(this.govCloudNoticeWidgetGroup, govCloudNoticeVisible);
            this.nextButton.setEnabled(nextButtonEnabled);
            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.viewVisibility(this.passwordStrengthMeterWidgetGroup, regionTextViewDataModelPasswordWidgetGroupViewPasswordFieldsVisibleGroupViewVISIBLEViewGONE);
            // Max is set before progress because ProgressBar clamps progress to the current max.
            // With an old max of 0 left by a null model, a progress of 3 set first would be stored
            // as 0.
            this.passwordStrengthProgressBar.setMax(passwordStrengthMax);
            // The bar's own visibility follows passwordStrengthMeterVisible alone, while the meter
            // group set above also requires the password fields to be visible.
            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.viewVisibility(this.passwordStrengthProgressBar, passwordStrengthMeterVisible);
            this.passwordStrengthProgressBar.setProgress(progressBarProgress);
            // Passes passwordRatingColor to the color filter adapter; this is 0 when the model is
            // null.
            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.progressBarColorFilter(this.passwordStrengthProgressBar, passwordRatingColor);
            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.viewVisibility(this.passwordWidgetGroup, passwordFieldsVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regionText, regionTextViewDataModelRegionText);
            // GONE also removes the region text from layout, unlike INVISIBLE.
            this.regionText.setVisibility(regionTextViewDataModelRegionTextVisibleViewVISIBLEViewGONE);
            // A null drawable, as from a null model, is passed through unchanged.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.visibilityIcon, passwordEyeballDrawable);
        }
    }
}
