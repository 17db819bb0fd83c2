/*
 * Binds a passkey field layout to three observable values: a creation date, and two string-list
 * values whose first entries are shown as the username and the relying party. Setters and
 * property-change callbacks set bits in one dirty mask under the object's lock and then call
 * requestRebind. The later executeBindings pass takes and clears the mask, then writes only the
 * affected text into paired edit-mode and read-mode views. Bit 0x1 is the date, 0x2 the relying
 * party, 0x4 the username, and 0x8 a full refresh that every test in the pass includes, so
 * invalidateAll redraws all six texts.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.FieldDataConverter;

/**
 * The inherited base class holds mCreatedDate, mRelyingParty and mUsername and the public view
 * fields; this class fills them in and keeps them in step with the views.
 */
public class FieldTypePasskeyBindingImpl extends FieldTypePasskeyBinding {

    /**
     * Null because the layout maps no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 7 through 21 of the bindings array; slots 0 through 6 are found
        // by binding tag instead, which is why only those views get setTag(null) in the
        // constructor. For example, R.id.deleteBlock lands in slot 12, which the constructor casts
        // to LinearLayout and passes as the first view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.passkeyFieldEditBlock, 7);
        sViewsWithIds.put(R.id.editPasskeyIconRow, 8);
        sViewsWithIds.put(R.id.editPasskeyIcon, 9);
        sViewsWithIds.put(R.id.editPasskeyCreatedBlock, 10);
        sViewsWithIds.put(R.id.editPasskeyText, 11);
        sViewsWithIds.put(R.id.deleteBlock, 12);
        sViewsWithIds.put(R.id.fieldFieldDelete, 13);
        sViewsWithIds.put(R.id.editPasskeyDetails, 14);
        sViewsWithIds.put(R.id.roPasskeyFieldBlock, 15);
        sViewsWithIds.put(R.id.readPasskeyTitleAndDate, 16);
        sViewsWithIds.put(R.id.readPasskeyIcon, 17);
        sViewsWithIds.put(R.id.readPasskeyCreatedBlock, 18);
        sViewsWithIds.put(R.id.readPasskeyText, 19);
        sViewsWithIds.put(R.id.expandPasskeyIcon, 20);
        sViewsWithIds.put(R.id.readPasskeyDetails, 21);
    }
    // views
    @NonNull
    private final TextView usernameTextView;
    /**
     * Unlike the inherited public views, these private views are reached only from
     * executeBindings, and each username or relying-party pair gets the same string.
     */
    @NonNull
    private final TextView relyingPartyTextView;
    @NonNull
    private final TextView usernameDetailView;
    @NonNull
    private final TextView relyingPartyDetailView;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before any
     * binding pass reads it.
     */
    private long mDirtyFlags = -1L;

    public FieldTypePasskeyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the slot array, which is the highest mapped slot 21 plus one; the
        // count and the slot table must change together.
        this(bindingComponent, root,  mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FieldTypePasskeyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching registration slots 0, 1 and 2 used by
        // the three setters; the casts must follow the base constructor's parameter order.
        super(bindingComponent, root, 3
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.RelativeLayout) bindings[15]
        );
        this.editPasskeyCreatedField.setTag(null);
        this.usernameTextView = (android.widget.TextView) bindings[2];
        this.usernameTextView.setTag(null);
        this.relyingPartyTextView = (android.widget.TextView) bindings[3];
        this.relyingPartyTextView.setTag(null);
        this.usernameDetailView = (android.widget.TextView) bindings[5];
        this.usernameDetailView.setTag(null);
        this.relyingPartyDetailView = (android.widget.TextView) bindings[6];
        this.relyingPartyDetailView.setTag(null);
        this.passkeyFieldType.setTag(null);
        this.readPasskeyCreatedField.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the views are filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending bits are replaced by 0x8, which every mask
                // in executeBindings matches.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a bit set by another thread is not
            // missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on BR ids; an unknown id returns false without casting, while a value of the
        // wrong type for a known id fails with ClassCastException.
        if (BR.createdDate == variableId) {
            setCreatedDate((DataDateType) variable);
        }
        else if (BR.relyingParty == variableId) {
            setRelyingParty((DataStringType) variable);
        }
        else if (BR.username == variableId) {
            setUsername((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreatedDate(@Nullable DataDateType CreatedDate) {
        // Moves observation in slot 0 to the new object, so its later changes reach onFieldChange
        // with localFieldId 0 and the previous object's changes no longer do.
        updateRegistration(0, CreatedDate);
        this.mCreatedDate = CreatedDate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.createdDate);
        super.requestRebind();
    }
    public void setRelyingParty(@Nullable DataStringType RelyingParty) {
        updateRegistration(1, RelyingParty);
        this.mRelyingParty = RelyingParty;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.relyingParty);
        super.requestRebind();
    }
    public void setUsername(@Nullable DataStringType Username) {
        updateRegistration(2, Username);
        this.mUsername = Username;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.username);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given to updateRegistration, not a BR id.
        switch (localFieldId) {
            case 0 :
                return onChangeCreatedDate((DataDateType) object, fieldId);
            case 1 :
                return onChangeRelyingParty((DataStringType) object, fieldId);
            case 2 :
                return onChangeUsername((DataStringType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCreatedDate(DataDateType CreatedDate, int fieldId) {
        // Only a change reported for all properties (BR._all) marks the date dirty; a change to
        // one named property returns false and schedules no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRelyingParty(DataStringType RelyingParty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUsername(DataStringType Username, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock, so changes arriving during this pass set fresh bits
            // for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType createdDate = mCreatedDate;
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType relyingParty = mRelyingParty;
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType username = mUsername;

        java.lang.String createdDateCreatedFieldName = null;
        java.lang.String relyingPartyUsernameListElement0 = null;
        java.util.List<java.lang.String> relyingPartyUsernameList = null;
        java.lang.String usernameUsernameListElement0 = null;
        java.util.List<java.lang.String> usernameUsernameList = null;

        // 0x9 is the date bit 0x1 plus the full-refresh bit 0x8. After only setUsername the mask
        // is 0x4: 0x4 & 0x9 is 0, so the date is skipped, while 0x4 & 0xc is 0x4, so the username
        // is rebound.
        if ((dirtyFlags & 0x9L) != 0) {
        // mCreatedDate
            createdDateCreatedFieldName = FieldDataConverter.timestampToCreated(readPasskeyCreatedField, createdDate);
        }
        if ((dirtyFlags & 0xaL) != 0) {
        // readValue mRelyingParty.value
                relyingPartyUsernameList = ((relyingParty) != null) ? relyingParty.getValue() : null;

                if (relyingPartyUsernameList != null) {
                    // read relyingParty.getValue()[0]
                    relyingPartyUsernameListElement0 = getFromList(relyingPartyUsernameList, 0);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
        // readValue mUsername.value
                usernameUsernameList = ((username) != null) ? username.getValue() : null;

                if (usernameUsernameList != null) {
                    // read username.getValue()[0]
                    usernameUsernameListElement0 = getFromList(usernameUsernameList, 0);
                }
        }
        // Both created-date views receive the one string computed above.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editPasskeyCreatedField, createdDateCreatedFieldName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.readPasskeyCreatedField, createdDateCreatedFieldName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameTextView, usernameUsernameListElement0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameDetailView, usernameUsernameListElement0);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.relyingPartyTextView, relyingPartyUsernameListElement0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.relyingPartyDetailView, relyingPartyUsernameListElement0);
        }
    }
}
