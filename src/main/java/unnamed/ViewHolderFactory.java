/*
 * A one-method factory that makes a RecyclerView view holder for a parent view.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ViewHolderFactory {
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
}
