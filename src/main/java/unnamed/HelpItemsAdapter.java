/*
 * Binds a fixed HelpItem array to RecyclerView rows, setting each row's title text and icon from
 * resource ids. Each view holder records its bound position and passes it, with the view, to the
 * shared HelpFragment.OnItemClickListener when the row is tapped.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

public class HelpItemsAdapter extends RecyclerView.Adapter<HelpItemsAdapter.HelpViewHolder>
{

    private static final String TAG = "bga";
    private HelpItem[] items;
    private HelpFragment.OnItemClickListener clickListener;

    /**
     * Keeps the array reference it is given; the item count is its length.
     */
    public HelpItemsAdapter(HelpItem[] aItems, HelpFragment.OnItemClickListener aClickListener)
    {
        items = aItems;
        clickListener = aClickListener;
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558560, parent, false);
        HelpViewHolder viewHolder = new HelpViewHolder(view, clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position)
    {
        // setText with an int treats it as a string resource id, not as text.
        holder.getTitleView().setText(items[position].getMessageId());
        holder.getIconView().setImageResource(items[position].getIconId());
        // The holder reports this stored position on click, so it must be updated at every bind
        // because holders are recycled between rows.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount()
    {
        return items.length;
    }

    public static class HelpViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener
    {

        private final View itemView;
        private final TextView titleView;
        private final ImageView iconView;

        /**
         * May be null, in which case clicks are ignored.
         */
        private HelpFragment.OnItemClickListener clickListener;
        private int position;

        public HelpViewHolder(View aItemView, HelpFragment.OnItemClickListener aListener)
        {
            super(aItemView);
            itemView = aItemView;

            titleView = (TextView) aItemView.findViewById(R.id.help_item_title);
            iconView = (ImageView) aItemView.findViewById(R.id.help_item_icon);

            clickListener = aListener;
            // The whole row is the click target, not just the title or icon.
            itemView.setOnClickListener(this);
        }

        public TextView getTitleView()
        {
            return titleView;
        }

        public ImageView getIconView()
        {
            return iconView;
        }

        @Override
        public void onClick(View v)
        {
            if(clickListener != null)
            {
                clickListener.onItemClick(v, position);
            }
        }

        void setPosition(int aPosition)
        {
            position = aPosition;
        }
    }
}
