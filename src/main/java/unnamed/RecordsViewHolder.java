/*
 * Base view holder for rows that show several records at once; subclasses fill the row in
 * bindRecords from the list and list type.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.List;

public abstract class RecordsViewHolder extends RecyclerView.ViewHolder {
    public RecordsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindRecords(List<Record> records, RecordListType recordListType);
}
