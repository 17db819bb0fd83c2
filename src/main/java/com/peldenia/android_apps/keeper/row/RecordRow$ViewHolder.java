/*
 * Holds one record row and fills it in one of two ways. bind serves ordinary lists: title,
 * optional numbering, relative time under the RECENT filter, and the shared, attachment and
 * favorite icons. bindAuditRow serves audit lists: a color strip and, for reused passwords, a
 * reuse count. Both start with bindCommonFields, which stores record.r() as the title's tag. The
 * click handlers read that tag back and pass it, with the category name and position, to the
 * owner's onRecordClick.
 */
package com.peldenia.android_apps.keeper.row;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;

import unnamed.AppUtils;
import unnamed.AuditSummary;
import unnamed.BaseRowViewHolder;
import unnamed.ColorResolver;
import unnamed.RecordColor;
import unnamed.RecordFilter;
import unnamed.ValueMode;
import unnamed.ViewUtils;

public class RecordRow$ViewHolder extends BaseRowViewHolder implements View.OnClickListener, View.OnLongClickListener {
    final RecordRow owner;
    private String categoryName;

    @Bind(R.id.titleView) TextView titleView;
    @Bind(R.id.iconView) ImageView rowIcon;
    @Bind(R.id.lockdown) ImageView iconAttachment;
    @Bind(R.id.cloud) ImageView iconShared;
    @Bind(R.id.icon_favorite) ImageView iconFavorite;
    @Bind(R.id.timeAgo) TextView timeAgo;
    @Bind(R.id.audit_row_color) View rowColor;
    @Bind(R.id.audit_reuse_icon) ImageView iconReuse;
    @Bind(R.id.audit_reuse_text) TextView reuseText;

    RecordRow$ViewHolder(RecordRow owner, View itemView) {
        super(itemView);
        this.owner = owner;
        ButterKnife.bind(this, itemView);

        ViewUtils.applyTouchFeedback(owner.context, itemView, true);

        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(Record record, RecordFilter filter) {
        bindCommonFields(record);

        // A null filter gives an empty category name and skips numbering.
        categoryName = (filter != null) ? filter.name() : "";

        final String TEXT;
        // Replaces the title that bindCommonFields set; in list mode it adds a one-based index, so
        // position 2 shows "3.  " plus record.i().
        if (filter != null && filter.viewMode() == ValueMode.List) {
            TEXT = String.valueOf(getAdapterPosition() + 1) + ".  " + record.i();
        } else {
            TEXT = record.i();
        }

        titleView.setText(TEXT);

        // Only the RECENT filter fills timeAgo, passing record.m() as a long to AppUtils.timeAgo.
        if (filter == RecordFilter.RECENT) {
            timeAgo.setText(AppUtils.timeAgo((long)record.m(), owner.context));
            timeAgo.setVisibility(View.VISIBLE);
        }

        // Each flag either sets the icon and shows it, or hides it with GONE so it takes no space.
        // Setting both states matters because holders are reused for other records.
        if (record.E()) {
            iconShared.setImageDrawable(owner.iconSet.sharedIcon);
            iconShared.setVisibility(View.VISIBLE);
        } else {
            iconShared.setVisibility(View.GONE);
        }

        if (record.Q()) {
            iconAttachment.setImageDrawable(owner.iconSet.attachmentIcon);
            iconAttachment.setVisibility(View.VISIBLE);
        } else {
            iconAttachment.setVisibility(View.GONE);
        }

        if (record.Y()) {
            iconFavorite.setImageDrawable(owner.iconSet.favoriteIcon);
            iconFavorite.setVisibility(View.VISIBLE);
        } else {
            iconFavorite.setVisibility(View.GONE);
        }
    }

    /**
     * Puts password audit evaluated data into record cell row.
     *
     * @param record security Audit record
     * @param filter auditFilter
     * @param audit password audit with evaluated data
     */
    public void bindAuditRow(Record record, RecordFilter filter, AuditSummary audit) {
        bindCommonFields(record);

        // A new ColorResolver maps record.k() to a RecordColor and then to a color value for the
        // owner's context.
        ColorResolver resolver = new ColorResolver();

        RecordColor passwordRecordColor = resolver.colorFor(record.k());
        rowColor.setBackgroundColor(resolver.resolve(passwordRecordColor, owner.context));
        rowColor.setVisibility(View.VISIBLE);

        // Only the reused filter shows the reuse icon and the count that the summary gives for
        // record.k(), and audit must be non-null in that case.
        if (filter == RecordFilter.PASSWORD_AUDIT_REUSED) {
            iconReuse.setImageDrawable(owner.iconSet.reuseIcon);
            iconReuse.setVisibility(View.VISIBLE);
            reuseText.setText(String.valueOf(audit.getReusedCountFor(record.k())));
        }
    }

    private void bindCommonFields(Record record) {
        // The tag carries record.r() to the click handlers, which cast it back to String.
        titleView.setTag(record.r());
        titleView.setText(record.i());
        rowIcon.setImageDrawable(owner.iconSet.rowIcon);
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onRecordClick((String) titleView.getTag(), categoryName, getAdapterPosition(), false);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so the ordinary click does not also fire; with no
        // listener it returns false and lets the click through.
        boolean intercept = false;
        if (owner.listener != null) {
            owner.listener.onRecordClick((String) titleView.getTag(), categoryName, getAdapterPosition(), true);
            intercept = true;
        }
        return intercept;
    }
}
