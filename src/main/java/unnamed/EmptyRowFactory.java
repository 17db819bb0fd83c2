/*
 * Builds placeholder list rows: each view holder wraps a fresh EmptyView, and binding leaves it as
 * created.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.view.EmptyView;

public class EmptyRowFactory implements ViewHolderFactory {

    Context context;

    public EmptyRowFactory(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        EmptyView emptyView = new EmptyView(context);
        return new EmptyViewHolder(emptyView);
    }

    public class EmptyViewHolder extends RecordViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing, so the row shows the same EmptyView whatever record or list type is
         * passed.
         */
        @Override
        public void bindRecord(Record record, RecordListType recordListType) {

        }
    }
}
