/*
 * Binds a list of sync log entries to RecyclerView rows. Each row shows the device name, a
 * relative "time ago" label and the IP address with its country code. The list is kept by
 * reference and only read.
 */
package com.peldenia.android_apps.keeper.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.account.databinding.ItemRecentActivityBinding;
import com.peldenia.android_apps.keeper.common.account.SyncLog;
import com.peldenia.android_apps.keeper.utils.DateUtil;

import java.util.List;

public class RecentActivityAdapter extends RecyclerView.Adapter<RecentActivityAdapter.ViewHolder> {
    private List<SyncLog> syncLogs;
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemRecentActivityBinding binding;

        public ViewHolder(ItemRecentActivityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    RecentActivityAdapter(Context context, List<SyncLog> syncLogs) {
        this.context = context;
        this.syncLogs = syncLogs;
    }

    @Override
    public RecentActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attaching because RecyclerView adds the row to the parent itself. The
        // parent is still used so the layout parameters resolve.
        ItemRecentActivityBinding itemBinding = ItemRecentActivityBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RecentActivityAdapter.ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecentActivityAdapter.ViewHolder holder, int position) {
        SyncLog syncLog = syncLogs.get(position);
        holder.binding.deviceName.setText(syncLog.getDeviceName());
        // Turns the elapsed seconds into an absolute time at bind time for DateUtil. For example,
        // 90 seconds becomes the current time minus 90000 ms. Multiplying by 1000L keeps the
        // arithmetic in long.
        long lastActive = System.currentTimeMillis() - (syncLog.getSecondsAgo() * 1000L);
        holder.binding.secondsAgo.setText(DateUtil.getTimeAgo(lastActive, context, true));
        holder.binding.ipAddress.setText(String.format("%s (%s)", syncLog.getIpAddress(), syncLog.getCountryCode()));
    }

    @Override
    public int getItemCount() {
        return syncLogs.size();
    }

}
