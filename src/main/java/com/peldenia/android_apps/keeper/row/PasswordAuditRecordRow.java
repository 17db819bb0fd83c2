/*
 * Renders one vault record in a password-audit list. onCreateViewHolder inflates the record layout
 * through getView. onBindViewHolder writes the title and colours a strip by the rated strength of
 * the record's password. When the row was built with showReuse, it also shows how many times that
 * password is used, according to the SecurityAudit. setSecurityAudit must be called first; with no
 * audit set, binding does nothing.
 */
package com.peldenia.android_apps.keeper.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.password.Score;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.util.SecurityAudit;
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRowViewType;
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode;
import com.peldenia.android_apps.keeper.common.view.ViewHolderDelegate;

public class PasswordAuditRecordRow implements ViewHolderDelegate<RecordNode> {
    private SecurityAudit securityAudit;
    /**
     * Fixed at construction; decides whether the reuse icon and count are filled in.
     */
    private boolean showReuse;
    private Context context;

    public PasswordAuditRecordRow(Context context, boolean showReuse) {
        this.context = context;
        this.showReuse = showReuse;
    }

    public void setSecurityAudit(SecurityAudit securityAudit){
        this.securityAudit = securityAudit;
    }

    @Override
    public int getItemViewType() {
        return VaultNodeRowViewType.PASSWORD_AUDIT_RECORD_ROW.getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecordViewHolder(getView(parent));
    }

    @Override
    public void onBindViewHolder(RecordNode data, int position, boolean clickOccurred, boolean isExpandingRow, RecyclerView.ViewHolder holder) {
        // With no audit, the recycled holder keeps its previous title, colour and reuse text.
        if(securityAudit == null){
            return;
        }
        RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
        Record record = data.getData();

        recordViewHolder.title.setText(data.getTitle());

        // A new meter is made on each bind, and the password is rated again every time rather than
        // cached.
        PasswordStrengthMeter passwordStrengthMeter = new PasswordStrengthMeter();
        Score.Rating rating = passwordStrengthMeter.ratePassword(record.getPassword());
        recordViewHolder.rowColor.setBackgroundColor(passwordStrengthMeter.getColorFromRating(rating, context));
        recordViewHolder.rowColor.setVisibility(View.VISIBLE);

        // When showReuse is false, iconReuse and reuseText are not touched, so they keep the state
        // from the layout or from a recycled holder.
        if(showReuse){
            recordViewHolder.iconReuse.setVisibility(View.VISIBLE);
            // String.valueOf gives plain digits with no locale grouping, unlike the header's
            // NumberFormat; a count of 3 shows as "3".
            recordViewHolder.reuseText.setText(String.valueOf(securityAudit.getUseForPassword(record.getPassword())));
        }
    }

    /**
     * Passes false for attachToRoot so the RecyclerView attaches the row itself, while the parent
     * still supplies the layout params.
     */
    public View getView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.row_record_password_audit, parent, false);
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title) TextView title;
        @BindView(R.id.icon) ImageView rowIcon;
        @BindView(R.id.row_color) View rowColor;
        @BindView(R.id.icon_reuse) ImageView iconReuse;
        @BindView(R.id.reuse_text) TextView reuseText;

        private RecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
