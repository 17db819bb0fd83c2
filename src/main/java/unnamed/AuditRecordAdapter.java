/*
 * Shows the records for one password audit mode and adds audit results to the rows. Each filtering
 * pass reruns the audit over the full source list and keeps the result. Header and record rows
 * read that result when they bind. In the reused mode, only the records the audit reports as
 * duplicates go on to the base filtering and sorting.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.row.HeaderRow;
import com.peldenia.android_apps.keeper.row.RecordRow;

import java.util.ArrayList;
import java.util.List;

public class AuditRecordAdapter extends RecordAdapter2 {
  private static final String TAG = AuditRecordAdapter.class.getSimpleName();
  /**
   * Held here as well because the base class keeps its own audit mode field private.
   */
  private RecordListType auditMode2;
  private PasswordAudit auditResult;

  public AuditRecordAdapter(Context context, RecordListType auditMode, boolean showHeader) {
    super(context, auditMode, showHeader);
    this.auditMode2 = auditMode;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder instanceof HeaderRow.ViewHolder) {
      ((HeaderRow.ViewHolder) viewHolder).bindStats(auditResult, auditMode2);
    } else if (viewHolder instanceof RecordRow.ViewHolder) {
      ((RecordRow.ViewHolder) viewHolder).bindAuditRow(getRecord(position), auditMode2, auditResult);
    } else {
      super.onBindViewHolder(viewHolder, position);
    }
  }

  @Override
  public List<Record> filterRecords(List<Record> sourceRecords, String filterText) {
    // Runs on every filter pass and before the reused-mode swap, so the kept result covers every
    // source record, not only the duplicates.
    auditResult = new PasswordAudit(EncryptionManager.instance.getPasswordString(), sourceRecords).runAudit();

    if (auditMode2 == RecordListType.PASSWORD_AUDIT_REUSED) {
      sourceRecords = new ArrayList<>();
      sourceRecords.addAll(auditResult.getDuplicateRecords());
    }
    return super.filterRecords(sourceRecords, filterText);
  }
}
