package com.peldenia.android_apps.keeper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

/**
 * One entry of AssociatedUsersLayout: the record's owner, a user it is shared with, or a shared
 * folder that holds it. The row id is the email for users and the folder uid for folders. The owner
 * row shows the owner label; other rows show the delete icon when they may be removed.
 */
public class AssociatedUserRow extends FrameLayout {

    public enum RowType { OWNER, USER, SHARED_FOLDER }

    @BindView(R.id.user_title) TextView userTitle;
    @BindView(R.id.user_owner_text) TextView userOwnerText;
    @BindView(R.id.user_delete_icon) ImageView userDeleteIcon;
    private final RowType rowType;
    private final String rowId;

    public AssociatedUserRow(Context context, RowType rowType, String rowId) {
        super(context);
        this.rowType = rowType;
        this.rowId = rowId;
        LayoutInflater.from(context).inflate(R.layout.row_associated_user, this, true);
        ButterKnife.bind(this);
        userOwnerText.setVisibility(rowType == RowType.OWNER ? VISIBLE : GONE);
        setCanDelete(false);
    }

    public RowType getRowType() {
        return rowType;
    }

    public String getRowId() {
        return rowId;
    }

    public void setUserTitleText(String title) {
        userTitle.setText(title);
    }

    public String getUserTitleText() {
        return userTitle.getText().toString();
    }

    public void setCanDelete(boolean canDelete) {
        userDeleteIcon.setVisibility(canDelete && rowType != RowType.OWNER ? VISIBLE : GONE);
    }

    public void setDeleteClickListener(OnClickListener listener) {
        userDeleteIcon.setOnClickListener(listener);
    }
}
