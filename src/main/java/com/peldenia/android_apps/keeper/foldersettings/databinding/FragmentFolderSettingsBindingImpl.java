/*
 * Concrete binding for the folder settings layout. A static table gives each view id a slot in a
 * 24-element array, mapBindings fills that array by walking the root, and the private constructor
 * passes the slots to the parent constructor. The layout declares no variables or observed fields,
 * so setVariable, onFieldChange and executeBindings touch no views. Only the long mDirtyFlags is
 * tracked: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero, all under the object's lock.
 */
package com.peldenia.android_apps.keeper.foldersettings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.foldersettings.R;

public class FragmentFolderSettingsBindingImpl extends FragmentFolderSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root ScrollView and has no entry here. Ids map to slots 1 to 23, so the
        // size 24 passed to mapBindings must stay one above the largest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.palette_parent, 1);
        sViewsWithIds.put(R.id.folderNameTitle, 2);
        sViewsWithIds.put(R.id.folderNameInput, 3);
        sViewsWithIds.put(R.id.folder_color, 4);
        sViewsWithIds.put(R.id.palette, 5);
        sViewsWithIds.put(R.id.circle1_red, 6);
        sViewsWithIds.put(R.id.circle2_green, 7);
        sViewsWithIds.put(R.id.circle3_blue, 8);
        sViewsWithIds.put(R.id.circle4_gold, 9);
        sViewsWithIds.put(R.id.circle5_yellow, 10);
        sViewsWithIds.put(R.id.circle6_gray, 11);
        sViewsWithIds.put(R.id.circle7_default_white, 12);
        sViewsWithIds.put(R.id.defaultFolderPermissionTitle, 13);
        sViewsWithIds.put(R.id.defaultFolderPermissionsIcon, 14);
        sViewsWithIds.put(R.id.canManageUsersText, 15);
        sViewsWithIds.put(R.id.canManageUsers, 16);
        sViewsWithIds.put(R.id.canManageRecordsText, 17);
        sViewsWithIds.put(R.id.canManageRecords, 18);
        sViewsWithIds.put(R.id.canEditRecordText, 19);
        sViewsWithIds.put(R.id.canEditRecord, 20);
        sViewsWithIds.put(R.id.canShareRecordText, 21);
        sViewsWithIds.put(R.id.canShareRecord, 22);
        sViewsWithIds.put(R.id.defaultFolderPermissionsGroup, 23);
    }
    /**
     * The root view, taken from slot 0; the parent class has no field for it.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentFolderSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 24 views indexed as in sViewsWithIds; sIncludes is null, so no
        // included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentFolderSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. Each cast picks a slot by number; for example
        // canEditRecord reads slot 20 because R.id.canEditRecord maps to 20 above. A mismatch
        // gives a ClassCastException or the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag on the root, then setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0 is ever used. The field starts with all bits set, so bindings already
                // count as pending before this runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, yet every id is reported as accepted because this always
        // returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False tells the base class nothing changed, because no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
