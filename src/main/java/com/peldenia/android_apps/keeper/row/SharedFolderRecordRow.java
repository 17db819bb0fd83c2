/*
 * Shows one record of a shared folder as a RecyclerView row together with its permissions.
 * onCreateViewHolder inflates the row and binds its views. onBindViewHolder reads the node's
 * SharedFolderRecordVo and derives edit, reshare and read-only flags, which drive two permission
 * icons and a read-only label. It also sets the overflow menu and selection state. getItemViewType
 * reports the DEFAULT_SHARED_FOLDER_RECORD_ROW value for rows of this kind.
 */
package com.peldenia.android_apps.keeper.row;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.common.vault.VaultNodeRowViewType;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.row.OverflowClickListener;
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode;
import com.peldenia.android_apps.keeper.common.view.ViewHolderDelegate;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;

public class SharedFolderRecordRow implements ViewHolderDelegate<SharedFolderRecordNode> {
    private OverflowClickListener<SharedFolderRecordNode> overflowClickListener;

    public SharedFolderRecordRow(OverflowClickListener<SharedFolderRecordNode> overflowClickListener) {
        this.overflowClickListener = overflowClickListener;
    }

    @Override
    public int getItemViewType() {
        return VaultNodeRowViewType.DEFAULT_SHARED_FOLDER_RECORD_ROW.getValue();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // No Context is stored here, so the inflater uses the parent's context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shared_folder_row, parent, false);

        return new ViewHolder(view);
    }

    public void onBindViewHolder(final SharedFolderRecordNode node, final int position, boolean isSelectModeActive, boolean itemChecked, RecyclerView.ViewHolder holder) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        SharedFolderRecordVo sharedRecordVo = node.getSharedFolderRecord();
        boolean canReshare = sharedRecordVo.canReshare();
        boolean canEdit = sharedRecordVo.canEdit();
        // Read-only only when the record allows neither editing nor resharing; either permission
        // alone clears it.
        boolean isReadOnly = !canEdit && !canReshare;
        viewHolder.title.setText(node.getTitle());
        viewHolder.canEdit.setVisibility(getPermissionIconVisibility(isReadOnly, canEdit));
        viewHolder.canShare.setVisibility(getPermissionIconVisibility(isReadOnly, canReshare));
        viewHolder.readOnly.setVisibility(isReadOnly ? View.VISIBLE : View.GONE);
        viewHolder.iconOverflow.setVisibility(overflowClickListener != null && !isSelectModeActive ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind so the click reports this bind's node and
        // position.
        viewHolder.iconOverflow.setOnClickListener(v -> {
            if (overflowClickListener != null) {
                overflowClickListener.onOverflowClicked(v, node, position);
            }
        });
        // The icon goes INVISIBLE rather than GONE, so it keeps its space while the selection
        // layout is shown.
        viewHolder.icon.setVisibility(itemChecked ? View.INVISIBLE : View.VISIBLE);
        viewHolder.selectedIconLayout.setVisibility(itemChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Read-only hides both icons entirely. Otherwise a missing permission keeps its space. For
     * example, canEdit true with canReshare false gives VISIBLE for edit and INVISIBLE for share.
     */
    private int getPermissionIconVisibility(boolean isReadOnly, boolean hasPermission) {
        return hasPermission ? View.VISIBLE : (isReadOnly ? View.GONE : View.INVISIBLE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_user_label) TextView title;
        @BindView(R.id.image_record_icon) ImageView icon;
        @BindView(R.id.image_can_manage_records) ImageView canEdit;
        @BindView(R.id.image_can_manage_users) ImageView canShare;
        @BindView(R.id.read_only) TextView readOnly;
        @BindView(R.id.selectedIconLayout) ViewGroup selectedIconLayout;
        @BindView(R.id.iconOverflow) ImageView iconOverflow;

        /**
         * Binds the fields once per inflated row; later binds reuse them.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
