/*
 * Builds the header row above password-audit lists, which shows two labelled figures taken from a
 * PasswordAudit. The factory inflates the stats layout, and the holder binds its four text views.
 * The list-binding hook does nothing, so figures appear only when bindStats is called with an
 * audit.
 */
package com.peldenia.android_apps.keeper.row;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;

import java.text.NumberFormat;
import java.util.List;

import unnamed.LocaleHolder;
import unnamed.PasswordAudit;
import unnamed.RecordListType;
import unnamed.RecordListViewHolder;
import unnamed.ViewHolderFactory;

public class HeaderRow implements ViewHolderFactory {
    private Context context;

    public HeaderRow(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(createView(parent));
    }

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_row_stats, parent, false);
    }

    public class ViewHolder extends RecordListViewHolder {
        @BindView(R.id.textLeftTop) TextView leftTitle;
        @BindView(R.id.textLeftBottom) TextView leftDescription;
        @BindView(R.id.textRightTop) TextView rightTitle;
        @BindView(R.id.textRightBottom) TextView rightDescription;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Header content does not depend on the record list, so this hook leaves the text views as
         * they were.
         */
        @Override public void bindRecords(List<Record> records, RecordListType listType) {
            // noop
        }

        public void bindStats(PasswordAudit audit, RecordListType listType) {
            // A null audit leaves the views unchanged, including any figures from an earlier bind.
            if (audit == null) {
                return;
            }
            // Ratios render as percentages in the held locale; for example, 0.85 becomes "85%" in
            // an English locale.
            NumberFormat percentFormatter = NumberFormat.getPercentInstance(LocaleHolder.INSTANCE.getLocale());
            // Only the two audit list types fill the views; any other type leaves them as they
            // were.
            if (listType == RecordListType.PASSWORD_AUDIT_ALL) {
                leftTitle.setText(R.string.password_audit_score);
                leftDescription.setText(percentFormatter.format(audit.getStrongRatio()));

                rightTitle.setText(R.string.password_audit_weak);
                // Counts use the locale's plain number format, so 1234 shows as "1,234" in an
                // English locale.
                rightDescription.setText(NumberFormat.getInstance(LocaleHolder.INSTANCE.getLocale()).format(audit.getWeakRecordPasswords()));
            } else if (listType == RecordListType.PASSWORD_AUDIT_REUSED) {
                leftTitle.setText(R.string.password_audit_unique);
                leftDescription.setText(percentFormatter.format(audit.getUniqueRatio()));

                rightTitle.setText(R.string.password_audit_weak);
                rightDescription.setText(NumberFormat.getInstance(LocaleHolder.INSTANCE.getLocale()).format(audit.getDuplicateRecordCount()));
            }
        }
    }
}
