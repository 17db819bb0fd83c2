package com.peldenia.android_apps.keeper.row;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

import java.text.NumberFormat;
import java.util.List;

import unnamed.AuditSummary;
import unnamed.BaseHeaderViewHolder;
import unnamed.LocaleHolder;
import unnamed.RecordFilter;

/**
 * Shows a two-column audit header: a title and a locale-formatted percentage on the left, and a
 * title and a count on the right. The list bind does nothing, so data arrives only through
 * bindAuditSummary, which chooses the all or reused figures by filter.
 */
public class HeaderRow$ViewHolder extends BaseHeaderViewHolder {
    final HeaderRow owner;

    @Bind(R.id.leftTitle) TextView leftTitle;
    @Bind(R.id.leftDescription) TextView leftDescription;
    @Bind(R.id.rightTitle) TextView rightTitle;
    @Bind(R.id.rightDescription) TextView rightDescription;

    HeaderRow$ViewHolder(HeaderRow owner, View itemView) {
        super(itemView);
        this.owner = owner;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(List records, RecordFilter filter) {
        // Nothing to do
    }

    /**
     * Puts audit data into header row based on specified filter.
     *
     * @param summary audit summary
     * @param filter auditFilter
     */
    public void bindAuditSummary(AuditSummary summary, RecordFilter filter) {
        if (summary != null) {
            // The percent format multiplies by 100, so a value of 0.25 shows as 25% in most
            // locales.
            final NumberFormat percentage = NumberFormat.getPercentInstance(LocaleHolder.INSTANCE.getLocale());
            // With any other filter or a null summary, the views keep whatever text they already
            // had.
            if (filter == RecordFilter.PASSWORD_AUDIT_ALL) {
                leftTitle.setText(2131165830);
                leftDescription.setText(percentage.format(summary.getAllPercent()));
                rightTitle.setText(2131165951);
                // The count is a plain String.valueOf and is not formatted for the locale.
                rightDescription.setText(String.valueOf(summary.getAllCount()));

            } else if (filter == RecordFilter.PASSWORD_AUDIT_REUSED) {
                leftTitle.setText(2131165961);
                leftDescription.setText(percentage.format(summary.getReusedPercent()));
                rightTitle.setText(2131165951);
                rightDescription.setText(String.valueOf(summary.getReusedCount()));
            }
        }
    }
}
