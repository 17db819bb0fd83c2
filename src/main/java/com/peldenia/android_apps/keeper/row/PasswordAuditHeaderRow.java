/*
 * Supplies the header row shown above a password-audit list in a RecyclerView. It inflates the
 * header layout, and on bind fills a left title and value pair with a score percentage and a right
 * pair with a count of records needing updates. The Display chosen at construction picks whether
 * the strength figures or the reuse figures from the SecurityAudit are shown. setSecurityAudit
 * must be called before binding writes any text; until then onBindViewHolder leaves the holder
 * untouched.
 */
package com.peldenia.android_apps.keeper.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.util.SecurityAudit;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRowViewType;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode;
import com.peldenia.android_apps.keeper.common.view.ViewHolderDelegate;

import java.text.NumberFormat;
import java.util.List;

public class PasswordAuditHeaderRow implements ViewHolderDelegate<List<VaultNode>> {

    /**
     * Set after construction through setSecurityAudit; while it is null, binding is skipped.
     */
    private SecurityAudit securityAudit;
    private Display display;
    private Context context;

    public enum Display {
        SECURITY_SCORE,
        REUSED_SCORE
    }

    public PasswordAuditHeaderRow(Context context, Display display) {
        this.context = context;
        this.display = display;
    }

    public void setSecurityAudit(SecurityAudit securityAudit){
        this.securityAudit = securityAudit;
    }

    @Override
    public int getItemViewType() {
        return VaultNodeRowViewType.PASSWORD_AUDIT_HEADER_ROW.getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.row_header_password_audit, parent, false));
    }

    @Override
    public void onBindViewHolder(List<VaultNode> data, int position, boolean clickOccurred, boolean isExpandingRow, RecyclerView.ViewHolder holder) {
        // Without an audit, a recycled holder keeps whatever text it showed before.
        if(securityAudit == null){
            return;
        }
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

        // A percent instance multiplies by 100, so a score of 0.75 formats as "75%" in an English
        // locale.
        NumberFormat percentage = NumberFormat.getPercentInstance(UserLocale.INSTANCE.getLocale());
        // Adds locale grouping to the count, so 1234 shows as "1,234" in an English locale.
        NumberFormat countFormat = NumberFormat.getInstance(UserLocale.INSTANCE.getLocale());
        // Both Display values are handled; a null display would make this switch throw
        // NullPointerException.
        switch (display){
            case SECURITY_SCORE:
                headerViewHolder.leftTitle.setText(R.string.kg_security_score);
                headerViewHolder.leftDescription.setText(percentage.format(securityAudit.getStrengthScore()));

                headerViewHolder.rightTitle.setText(R.string.require_updates);
                headerViewHolder.rightDescription.setText(countFormat.format(securityAudit.getTotalStrengthUpdatesRequired()));
                break;
            case REUSED_SCORE:
                headerViewHolder.leftTitle.setText(R.string.reused_score);
                headerViewHolder.leftDescription.setText(percentage.format(securityAudit.getReusedScore()));

                headerViewHolder.rightTitle.setText(R.string.require_updates);
                headerViewHolder.rightDescription.setText(countFormat.format(securityAudit.getReusedUpdatesRequired()));
                break;
        }

    }

    /**
     * An inner class, so each holder keeps a reference to its row. ButterKnife.bind fills the
     * annotated fields from the inflated view, and the private constructor means only this row
     * creates holders.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_title) TextView leftTitle;
        @BindView(R.id.left_description) TextView leftDescription;
        @BindView(R.id.right_title) TextView rightTitle;
        @BindView(R.id.right_description) TextView rightDescription;

        private HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
