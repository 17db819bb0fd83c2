/*
 * Fills the existing-user authentication layout from an ExistingUserAuthenticationDataModel.
 * setDataModel stores the model and sets a dirty bit; executeBindings then reads the email
 * address, footer text, sign-up text, eyeball drawable and password-visibility flag and pushes
 * them into the views in one pass. The binding observes nothing: its local field count is 0 and
 * onFieldChange returns false. Property changes inside the same model object therefore reach the
 * screen only after setDataModel is called again or invalidateAll runs. Data flows one way;
 * nothing typed into the email field is written back.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.registration.BR;
import com.peldenia.android_apps.keeper.registration.R;

public class RegistrationExistingUserAuthenticationBindingImpl extends RegistrationExistingUserAuthenticationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the eight views that have ids but no bound values at slots 6 to 13 of the bindings
     * array. Slots 0 to 5 hold the root and the five views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mainView, 6);
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.createAccount, 8);
        sViewsWithIds.put(R.id.emailLabel, 9);
        sViewsWithIds.put(R.id.passwordLabel, 10);
        sViewsWithIds.put(R.id.passwordEditText, 11);
        sViewsWithIds.put(R.id.loginButton, 12);
        sViewsWithIds.put(R.id.needHelp, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Bit 0x1 marks a new data model and 0x2 a full invalidation. The starting value of all ones
     * keeps hasPendingBindings true until the first bind.
     */
    private long mDirtyFlags = -1L;

    public RegistrationExistingUserAuthenticationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-slot array, matching the highest index, 13, used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RegistrationExistingUserAuthenticationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // A local field count of 0 reserves no slots for observed objects, which is why
        // onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (com.google.android.material.button.MaterialButton) bindings[12]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[13]
                , (android.widget.EditText) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (androidx.constraintlayout.widget.Group) bindings[5]
                , (android.widget.EditText) bindings[1]
                , (android.widget.ImageView) bindings[2]
        );
        this.copyrightText.setTag(null);
        this.dontHaveAnAccount.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordWidgetGroup.setTag(null);
        this.registrationEmailAddress.setTag(null);
        this.visibilityIcon.setTag(null);
        setRootTag(root);
        // Called last so the first bind sees every view field assigned; it sets flag 0x2, which
        // the 0x3 mask in executeBindings accepts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but since 0x1 and 0x2 trigger the same full refresh,
            // replacing a pending 0x1 loses nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only BR.dataModel and returns false for any other id without changing state. A
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.dataModel == variableId) {
            setDataModel((com.peldenia.android_apps.keeper.registration.existinguser.password.presentation.ExistingUserAuthenticationDataModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDataModel(@Nullable com.peldenia.android_apps.keeper.registration.existinguser.password.presentation.ExistingUserAuthenticationDataModel DataModel) {
        this.mDataModel = DataModel;
        synchronized (this) {
            // Any new model, including null, sets 0x1 and requests a rebind. With null,
            // executeBindings clears the texts and drawable and passes false for password-field
            // visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dataModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so every change notification is reported as
        // unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags under the lock, so a setDataModel arriving during the
            // update leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.registration.existinguser.password.presentation.ExistingUserAuthenticationDataModel dataModel = mDataModel;
        java.lang.String dataModelEmailAddress = null;
        java.lang.String dataModelKeeperFooterText = null;
        Spanned dataModelDontHaveAnAccount = null;
        android.graphics.drawable.Drawable dataModelPasswordEyeballDrawable = null;
        boolean dataModelPasswordFieldsVisible = false;

        // Both possible flags fall inside 0x3, so every pass re-reads all five model values; there
        // is no per-property filtering.
        if ((dirtyFlags & 0x3L) != 0) {


            if (dataModel != null) {
                // read dataModel.emailAddress
                dataModelEmailAddress = dataModel.getEmailAddress();
                // read dataModel.keeperFooterText
                dataModelKeeperFooterText = dataModel.getKeeperFooterText();
                // read dataModel.dontHaveAnAccount
                dataModelDontHaveAnAccount = dataModel.getDontHaveAnAccount();
                // read dataModel.passwordEyeballDrawable
                dataModelPasswordEyeballDrawable = dataModel.getPasswordEyeballDrawable();
                // read dataModel.passwordFieldsVisible
                dataModelPasswordFieldsVisible = dataModel.getPasswordFieldsVisible();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyrightText, dataModelKeeperFooterText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dontHaveAnAccount, dataModelDontHaveAnAccount);
            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.viewVisibility(this.passwordWidgetGroup, dataModelPasswordFieldsVisible);
            // Set one way on each pass; with no inverse listener, user edits in this field are not
            // copied into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registrationEmailAddress, dataModelEmailAddress);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.visibilityIcon, dataModelPasswordEyeballDrawable);
        }
    }
    /* flag mapping
        flag 0 (0x1L): dataModel
        flag 1 (0x2L): null
    flag mapping end*/
}
