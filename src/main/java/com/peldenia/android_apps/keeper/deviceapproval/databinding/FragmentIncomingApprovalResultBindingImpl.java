/*
 * Binds an incoming approval result screen by pushing two variables, an approved flag and a device
 * approval request, into seven mapped views. Each setter stores its value, sets a bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views tied to them. The request fills the device IP, device
 * name, request date and username text, while the flag picks the title string and the result icon.
 * invalidateAll sets a bit that every refresh branch tests, so the first pass fills all views.
 */
package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.deviceapproval.BR;
import com.peldenia.android_apps.keeper.deviceapproval.R;

public class FragmentIncomingApprovalResultBindingImpl extends FragmentIncomingApprovalResultBinding  {

    /**
     * There are no included layouts and no views found by id, so mapBindings locates every view
     * through the binding tags in the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIncomingApprovalResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are mapped. Slot 0 holds the root ConstraintLayout, and the other six go to
        // the base class's view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentIncomingApprovalResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing each mapped view's tag removes the binding marker once the view is held in a
        // field.
        this.deviceIp.setTag(null);
        this.deviceName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.requestDate.setTag(null);
        this.resultIcon.setTag(null);
        this.title.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        // Queues the first full bind; without it the views keep their layout defaults until a
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 2 is set, yet it lies in both masks 0x6 and 0x5. The next pass
                // therefore refreshes the request text, the title and the icon together, which
                // covers any flag this assignment replaces.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a setter that ran during a
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.approved == variableId) {
            // The cast unboxes, so a null passed for approved throws NullPointerException. An
            // unknown id returns false and changes nothing.
            setApproved((boolean) variable);
        }
        else if (BR.approvalRequest == variableId) {
            setApprovalRequest((com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setApproved(boolean Approved) {
        // The value is written before the flag is set, so the pass that reads flag 0 sees it.
        // notifyPropertyChanged then tells any observer of this binding that approved changed.
        this.mApproved = Approved;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.approved);
        super.requestRebind();
    }
    public void setApprovalRequest(@Nullable com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest ApprovalRequest) {
        this.mApprovalRequest = ApprovalRequest;
        synchronized(this) {
            // Flag 1 drives only the four request text views; the title and icon stay as they
            // were.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.approvalRequest);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and zeroed in one locked step. A setter that runs while the views
            // update then marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean approved = mApproved;
        com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest approvalRequest = mApprovalRequest;
        java.lang.String approvalRequestDeviceIp = null;
        java.lang.String approvalRequestRequestDate = null;
        java.lang.String approvalRequestUsername = null;
        java.lang.String androidStringTitleApprovedApprovedDeniedApproveJavaLangStringTitleResourcesGetStringRAndroidStringDeviceIp = null;
        java.lang.String approvalRequestDeviceName = null;
        android.graphics.drawable.Drawable androidDrawableResultIconApprovedApprovedDeniedDrawableDrawableDrawableRAndroidDrawableIcCheckCircleBlack24dpRAndroidDrawableIcCancelBlack24dpResultIconContextGetDrawableDrawable = null;

        // Mask 0x6 means flag 1 or the invalidate flag. Example: after setApproved alone the flags
        // are 0x1, and 0x1 & 0x6 is 0, so the request fields are not read and the four text views
        // are left untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null request leaves all four strings null, and that null is what the text
                // views receive below.
                if (approvalRequest != null) {
                    // read approvalRequest.deviceIp
                    approvalRequestDeviceIp = approvalRequest.getDeviceIp();
                    // read approvalRequest.requestDate
                    approvalRequestRequestDate = approvalRequest.getRequestDate();
                    // read approvalRequest.username
                    approvalRequestUsername = approvalRequest.getUsername();
                    // read approvalRequest.deviceName
                    approvalRequestDeviceName = approvalRequest.getDeviceName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

                // read the title string for approved / denied
                androidStringTitleApprovedApprovedDeniedApproveJavaLangStringTitleResourcesGetStringRAndroidStringDeviceIp = ((approved) ? title.getResources().getString(R.string.approved) : title.getResources().getString(R.string.denied)
                    );
                // read the result icon for approved / denied
                androidDrawableResultIconApprovedApprovedDeniedDrawableDrawableDrawableRAndroidDrawableIcCheckCircleBlack24dpRAndroidDrawableIcCancelBlack24dpResultIconContextGetDrawableDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(resultIcon.getContext(), (approved) ? R.drawable.ic_check_circle_black_24dp : R.drawable.ic_cancel_black_24dp);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // The same 0x6 mask gates both reading and writing, so these locals always hold the
            // values just read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceIp, approvalRequestDeviceIp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceName, approvalRequestDeviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requestDate, approvalRequestRequestDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, approvalRequestUsername);
        }
        // Mask 0x5 means flag 0 or the invalidate flag. When approved is true, the approved string
        // and the check-circle drawable were picked. When it is false, the denied string and the
        // cancel drawable were picked, each resolved from the target view's own resources or
        // context.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.resultIcon, androidDrawableResultIconApprovedApprovedDeniedDrawableDrawableDrawableRAndroidDrawableIcCheckCircleBlack24dpRAndroidDrawableIcCancelBlack24dpResultIconContextGetDrawableDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, androidStringTitleApprovedApprovedDeniedApproveJavaLangStringTitleResourcesGetStringRAndroidStringDeviceIp);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change ever triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): approved
        flag 1 (0x2L): approvalRequest
        flag 2 (0x4L): null
    flag mapping end*/
}
