/*
 * Pairs the recent-activity presenter's bind/unbind lifecycle with the view calls that show sync
 * logs or an error.
 */
package com.peldenia.android_apps.keeper.common.account;

import java.util.List;

public class RecentActivityContract {
    public interface Presenter {
        void bind();
        void unbind();
    }
    public interface View {
        void updateSyncLogs(
                List<SyncLog> syncLogs
        );

        void showErrorDialog(String message);
    }
}
