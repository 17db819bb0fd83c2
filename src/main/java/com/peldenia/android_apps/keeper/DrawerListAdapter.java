/*
 * Backs the navigation drawer list: each DrawerItem constant is one row, in declaration order.
 * getView binds each row through ViewHolder, either directly with an icon and title or through the
 * upgrade, chat and breach-watch row binders. A click mostly does not act at once; handleClick
 * stores a PendingAction, which later setCallback calls replace and the host retrieves with
 * takeCallback(), while some items open dialogs right away. A notification dot depends on two
 * per-item flags: enabled, read from preferences in notifyDataSetChanged, and pending, set while
 * the row is bound.
 */
package com.peldenia.android_apps.keeper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.account.AccountActivity;
import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity;
import com.peldenia.android_apps.keeper.chat.logintochat.LoginToChatActivity;
import com.peldenia.android_apps.keeper.help.HelpActivity;
import com.peldenia.android_apps.keeper.login.LoginActivity;
import com.peldenia.android_apps.keeper.onboarding.ImportPasswordsActivity;
import com.peldenia.android_apps.keeper.options.SettingsActivity;
import com.peldenia.android_apps.keeper.options.TwoFactorSettingsActivity;
import com.peldenia.android_apps.keeper.payment.PaymentInfoActivity;
import com.peldenia.android_apps.keeper.referral.ReferralActivity;
import com.peldenia.android_apps.keeper.sync.InternetSyncActivity;
import com.peldenia.android_apps.keeper.versioning.PaidFeatureDialogFragment;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsActivity;

import unnamed.PurchaseRequest;
import unnamed.PurchaseLauncher;
import unnamed.PreferenceStore;
import unnamed.DialogBuilder;
import unnamed.AccountFeatures;
import unnamed.BreachWatchRowBinder;
import unnamed.ChatRowBinder;
import unnamed.UpgradeRowBinder;
import unnamed.Enforcement;
import unnamed.EnforcementPolicy;
import unnamed.ThemeUtils;
import unnamed.PaidFeatureDialogFactory;
import unnamed.DimensionUtils;
import unnamed.DrawableTintUtils;
import unnamed.StringUtils;
import unnamed.MainScheduler;
import unnamed.IoScheduler;
import unnamed.DrawableLoader;
import unnamed.PriceProvider;
import unnamed.SessionManager;
import unnamed.PurchaseAnalyticsLogger;
import unnamed.InAppPurchase;
import unnamed.LogoutTask;

public class DrawerListAdapter extends BaseAdapter {

    private static final String TAG = DrawerListAdapter.class.getSimpleName();
    private final AppCompatActivity activity;
    private final UpgradeRowBinder upgradeRowBinder;
    private final ChatRowBinder chatRowBinder;
    private final BreachWatchRowBinder breachWatchRowBinder;
    /**
     * Holds one pending action; each setCallback overwrites it, so within one click the last
     * assignment wins.
     */
    private PendingAction callback;

    /**
     * One AccountFeatures instance is shared by the three row binders built here.
     */
    public DrawerListAdapter(AppCompatActivity appCompatActivity) {
        AccountFeatures breachWatchPref = new AccountFeatures();
        upgradeRowBinder = new UpgradeRowBinder(breachWatchPref);
        chatRowBinder = new ChatRowBinder(breachWatchPref);
        breachWatchRowBinder = new BreachWatchRowBinder(breachWatchPref);
        activity = appCompatActivity;
    }

    /**
     * Item states are refreshed before the base class tells the list to redraw, so getView sees
     * current preference values.
     */
    @Override
    public void notifyDataSetChanged() {
        refreshItemStates();
        super.notifyDataSetChanged();
    }

    /**
     * Items without a notification key are forced off; among the constants shown, only
     * BREACH_WATCH has a key, so only its dot can be enabled. The boolean stored under the key
     * becomes the enabled flag.
     */
    private void refreshItemStates() {
        for (DrawerItem item : DrawerItem.values()) {
            String itemKey = item.getNotificationKey();
            if (StringUtils.isEmpty(itemKey)) {
                item.setNotificationEnabled(false);
            } else {
                item.setNotificationEnabled(PreferenceStore.getBoolean(itemKey));
            }
        }
    }

    /**
     * True when any item is both enabled and pending; pending is written only in getView, so an
     * item whose row has never been bound counts as false.
     */
    public boolean hasVisibleNotificationDot() {
        for (DrawerItem drawerItem : DrawerItem.values()) {
            if (drawerItem.isNotificationDotShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Row count and positions come straight from the enum, so reordering the DrawerItem constants
     * reorders the drawer.
     */
    @Override
    public int getCount() {
        return DrawerItem.values().length;
    }

    @Override
    public Object getItem(int i) {
        return DrawerItem.values()[i];
    }

    /**
     * The position doubles as the id; the enum order is fixed, so ids stay stable.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup container) {
        final DrawerItem item = DrawerItem.values()[pos];

        ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder kept in the view tag; a new row is inflated without
        // being attached to the container, because the list attaches it itself.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(2131624033, container, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The highlight must be set before bindRow, because setIcon and setTitleRes read it to
        // choose the tint and text color. Hiding the icon first clears a recycled row's old icon
        // unless this row sets a new one.
        viewHolder.setHighlighted(item.matchesActivity(activity));
        viewHolder.hideRowIcon();
        bindRow(pos, viewHolder);

        // A row counts as pending only when binding left both title and icon visible; spacer,
        // divider and title-only rows get false, which isNotificationDotShown then honors.
        item.setNotificationPending(viewHolder.isRowVisible());
        // Only rows with a visible title and icon are re-evaluated; spacer and divider rows keep
        // their GONE dot.
        if (viewHolder.isRowVisible()) {
            viewHolder.setNotificationDotVisible(item.isNotificationDotShown());
        }

        // The listener is reset on every bind, so a recycled view acts for its current position.
        convertView.setOnClickListener(view -> handleClick(pos, item, view));

        return convertView;
    }

    /**
     * Only items whose activities don't include the current one do anything beyond closing the
     * drawer. openItem first queues a launch of the item's first activity, and the switch may then
     * replace it. Example: for HELP, openItem queues HelpActivity, then setCallback swaps in
     * launchHelp. PAYMENT_INFO keeps its activity launch unless the identity-payment enforcement
     * is active. LOGOUT has no activities, so only the switch sets its action. Every item except
     * UPGRADES then closes the drawer, which requires the activity to be a BaseFragmentActivity.
     */
    private void handleClick(int pos, DrawerItem item, View view) {
        if (isItemHidden(pos)) {
            openItem(item);

            switch (item) {
                case LOGOUT:
                    setCallback(() -> logout());
                    break;
                case PAYMENT_INFO:
                    if (EnforcementPolicy.isEnforced(Enforcement.restrictCreateIdentityPaymentRecords)) {
                        setCallback(() -> showIdentityPaymentRestriction());
                    }
                    break;
                case TRASH:
                    openTrashBin();
                    break;
                case HELP:
                    setCallback(() -> launchHelp());
                    break;
                case PROTECT_YOUR_BUSINESS:
                    // These three items show dialogs immediately and queue no new action.
                    showVideoDialog();
                    break;
                case FAMILY_MEMBER:
                    showFamilyPlanDialog();
                    break;
                case SECURE_FILE_STORAGE:
                    showStorageDialog();
                    break;
                case GET_KEEPER_UNLIMITED:
                    setCallback(() -> showUnlimitedPurchase());
                    break;
            }
        }
        if (item != DrawerItem.UPGRADES) {
            ((BaseFragmentActivity) activity).closeDrawer();
        }
    }

    private void showIdentityPaymentRestriction() {
        EnforcementPolicy.showRestrictedDialog(activity);
    }

    /**
     * Records the purchase intent for the menu source before handing the request to
     * PurchaseLauncher.
     */
    private void showUnlimitedPurchase() {
        InAppPurchase.Source inAppPurchaseType = InAppPurchase.Source.menu_unlimited;
        InAppPurchase.trackPurchaseIntent(activity, inAppPurchaseType);
        PurchaseRequest mJsonObjectMessage = new PurchaseRequest(2, inAppPurchaseType);
        PurchaseLauncher.launch(activity, mJsonObjectMessage);
    }

    private void launchHelp() {
        ((BaseFragmentActivity) activity).openHelp(activity);
    }

    private void showVideoDialog() {
        VideoDialogFragment dialog = new VideoDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), VideoDialogFragment.TAG);
    }

    /**
     * The message is the two intro strings followed by seven bullet lines, and every "XXX" in it
     * is replaced with the current family-plan price. The logger records the offer before the
     * dialog opens. Accepting logs the acceptance and launches the purchase, while both the
     * negative button and cancelling log a decline.
     */
    private void showFamilyPlanDialog() {
        String message = activity.getString(2131821400) + "\n\n" +
                activity.getString(2131821409) + "\n\n" +
                "\u2022 " + activity.getString(2131821401) + "\n" +
                "\u2022 " + activity.getString(2131821402) + "\n" +
                "\u2022 " + activity.getString(2131821403) + "\n" +
                "\u2022 " + activity.getString(2131821404) + "\n" +
                "\u2022 " + activity.getString(2131821405) + "\n" +
                "\u2022 " + activity.getString(2131821406) + "\n" +
                "\u2022 " + activity.getString(2131821407) + "\n";

        InAppPurchase.Source inAppPurchaseType = InAppPurchase.Source.menu_family;
        final PurchaseAnalyticsLogger amplitudeLogger = new PurchaseAnalyticsLogger(
                activity,
                Analytics.AnalyticsEventType.app_initiated_purchase,
                inAppPurchaseType.name());
        message = message.replace("XXX", PriceProvider.INSTANCE.getFamilyPlanPrice());
        amplitudeLogger.logOffered();

        new DialogBuilder.Builder()
                .setTitle(activity.getString(2131821408))
                .setMessage(message)
                .setPositiveText(activity.getString(2131821399))
                .setNegativeText(activity.getString(2131820578))
                .setListener(new DialogBuilder.Listener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        amplitudeLogger.logAccepted();
                        PurchaseRequest mJsonObjectMessage = new PurchaseRequest(6, inAppPurchaseType);
                        PurchaseLauncher.launch(activity, mJsonObjectMessage);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        amplitudeLogger.logDeclined();
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }

                })
                .setOnCancelListener(dialog -> cancelFamilyPurchase(amplitudeLogger, dialog))
                .build()
                .show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * The cancel path uses the same decline logging as the negative button.
     */
    private static void cancelFamilyPurchase(final PurchaseAnalyticsLogger amplitudeLogger, DialogInterface dialog) {
        amplitudeLogger.logDeclined();
    }

    /**
     * Follows the same flow as the family dialog, using the storage strings and purchase source;
     * no placeholder is replaced in this message.
     */
    private void showStorageDialog() {
        String message = activity.getString(2131821411) + "\n\n" +
                activity.getString(2131821420) + "\n\n" +
                "\u2022 " + activity.getString(2131821412) + "\n" +
                "\u2022 " + activity.getString(2131821413) + "\n" +
                "\u2022 " + activity.getString(2131821414) + "\n" +
                "\u2022 " + activity.getString(2131821415) + "\n" +
                "\u2022 " + activity.getString(2131821416) + "\n" +
                "\u2022 " + activity.getString(2131821417) + "\n" +
                "\u2022 " + activity.getString(2131821418) + "\n";

        InAppPurchase.Source inAppPurchaseType = InAppPurchase.Source.menu_storage;
        final PurchaseAnalyticsLogger amplitudeLogger = new PurchaseAnalyticsLogger(
                activity,
                Analytics.AnalyticsEventType.app_initiated_purchase,
                inAppPurchaseType.name());

        amplitudeLogger.logOffered();

        new DialogBuilder.Builder()
                .setTitle(activity.getString(2131821419))
                .setMessage(message)
                .setPositiveText(activity.getString(2131821410))
                .setNegativeText(activity.getString(2131820578))
                .setListener(new DialogBuilder.Listener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        amplitudeLogger.logAccepted();
                        PurchaseRequest mJsonObjectMessage = new PurchaseRequest(3, inAppPurchaseType);
                        PurchaseLauncher.launch(activity, mJsonObjectMessage);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        amplitudeLogger.logDeclined();
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }

                })
                .setOnCancelListener(dialog -> cancelStoragePurchase(amplitudeLogger, dialog))
                .build()
                .show(activity.getSupportFragmentManager(), TAG);
    }

    private static void cancelStoragePurchase(final PurchaseAnalyticsLogger amplitudeLogger, DialogInterface dialog) {
        amplitudeLogger.logDeclined();
    }

    /**
     * With premium, the deleted-records screen is queued and replaces openItem's generic launch.
     * Without premium, nothing is queued and a paid-feature dialog tagged with the trash_bin
     * purchase source is shown instead.
     */
    private void openTrashBin() {
        final boolean premiumSubscriptionEnabled = isPaidFeatureAvailable();
        if (premiumSubscriptionEnabled) {
            setCallback(() -> launchTrashBin());
        } else {
            PaidFeatureDialogFactory.create(activity, 2131231107,
                    2131821904,
                    2131821635,
                    2131821132,
                    2131821539,
                    InAppPurchase.Source.trash_bin).show(activity.getSupportFragmentManager(), PaidFeatureDialogFragment.TAG);
        }
    }

    private void launchTrashBin() {
        ((BaseFragmentActivity) activity).openDeletedRecords(activity);
    }

    /**
     * Queues a launch only for items with at least one activity, and TRASH additionally needs
     * premium. The margin, separator, upgrade and logout constants have empty arrays, so they
     * never queue anything here.
     */
    private void openItem(DrawerItem item) {
        if (item.activities != null && item.activities.length > 0) {
            boolean isTrashAndHasPaidFeature = item == DrawerItem.TRASH && isPaidFeatureAvailable();
            boolean isNotTrash = item != DrawerItem.TRASH;
            if (isNotTrash || isTrashAndHasPaidFeature) {
                setCallback(() -> launchItemActivity(item));
            }
        }
    }

    /**
     * Only the first listed activity is launched; VAULT's second class is used only for matching.
     */
    private void launchItemActivity(DrawerItem item) {
        startActivityAndClose(item.activities[0]);
    }

    /**
     * Builds a fresh AccountFeatures on each call rather than reusing the instance given to the
     * row binders.
     */
    private boolean isPaidFeatureAvailable() {
        AccountFeatures breachWatchPref = new AccountFeatures();
        return breachWatchPref.isPremiumEnabled();
    }

    public void setCallback(PendingAction runnable) {
        callback = runnable;
    }

    public boolean hasCallback() {
        return callback != null;
    }

    /**
     * Hands out the queued action and empties the slot, so the same action is returned only once;
     * returns null when nothing is queued.
     */
    public PendingAction takeCallback() {
        PendingAction ret = callback;
        callback = null;
        return ret;
    }

    /**
     * True when the item's activities don't include the current activity; handleClick acts only in
     * that case.
     */
    private boolean isItemHidden(int pos) {
        return !DrawerItem.values()[pos].matchesActivity(activity);
    }

    /**
     * Rows for the current activity get one background and other rows get another. UPGRADES has no
     * activities, so it never matches and its background is never set here.
     */
    private void bindRow(int pos, ViewHolder viewHolder) {
        DrawerItem item = DrawerItem.values()[pos];

        if (item.matchesActivity(activity)) {
            viewHolder.setBackgroundRes(2131100101);
        } else if (item != DrawerItem.UPGRADES) {
            viewHolder.setBackgroundRes(2131231114);
        }

        switch (item) {
            case TOP_MARGIN:
                // Margin rows shrink to 8 units converted to pixels and hide the title, icon,
                // divider and dot; SEPARATOR_BELOW_UPGRADES does the same at 16 but shows the
                // centered divider.
                viewHolder.setCompactRow(8);
                break;
            case VAULT:
                viewHolder.setIcon(2131230929);
                viewHolder.setTitleRes(2131820591);
                break;
            case CHATS:
                chatRowBinder.bind(viewHolder);
                break;
            case PAYMENT_INFO:
                viewHolder.setIcon(2131231027);
                viewHolder.setTitleRes(2131821389);
                break;
            case DNA:
                viewHolder.setIcon(2131230917);
                viewHolder.setTitleRes(2131821070);
                break;
            case PASSWORD_AUDIT:
                viewHolder.setIcon(2131231036);
                viewHolder.setTitleRes(2131821803);
                break;
            case BREACH_WATCH:
                breachWatchRowBinder.bind(viewHolder);
                break;
            case SYNC:
                viewHolder.setIcon(2131230952);
                viewHolder.setTitleRes(2131820694);
                break;
            case SETTINGS:
                viewHolder.setIcon(2131230949);
                viewHolder.setTitleRes(2131821188);
                break;
            case ACCOUNT:
                viewHolder.setIcon(2131230900);
                viewHolder.setTitleRes(2131820547);
                break;
            case TRASH:
                viewHolder.setIcon(2131230916);
                viewHolder.setTitleRes(2131821061);
                break;
            case HELP:
                viewHolder.setIcon(2131230923);
                viewHolder.setTitleRes(2131820646);
                break;
            case IMPORT_PASSWORDS:
                viewHolder.setIcon(2131231022);
                viewHolder.setTitleRes(2131821392);
                break;
            case SEPARATOR_ABOVE_UPGRADES:
                upgradeRowBinder.bindSeparatorAbove(viewHolder);
                break;
            case UPGRADES:
                upgradeRowBinder.bindUpgradesHeader(viewHolder);
                break;
            case GET_KEEPER_UNLIMITED:
                upgradeRowBinder.bindUnlimited(viewHolder);
                break;
            case FAMILY_MEMBER:
                upgradeRowBinder.bindFamilyMember(viewHolder);
                break;
            case SECURE_FILE_STORAGE:
                upgradeRowBinder.bindFileStorage(viewHolder);
                break;
            case PROTECT_YOUR_BUSINESS:
                upgradeRowBinder.bindBusiness(viewHolder);
                break;
            case SEPARATOR_BELOW_UPGRADES:
                viewHolder.setDividerRow(16);
                break;
            case INVITE_FRIENDS:
                viewHolder.setIcon(2131231007);
                viewHolder.setTitleRes(2131821427);
                break;
            case LOGOUT:
                viewHolder.setIcon(2131231046);
                viewHolder.setTitleRes(2131820682);
                break;
            case BOTTOM_MARGIN:
                viewHolder.setCompactRow(8);
                break;
        }
    }

    /**
     * Unless the current screen is ResultsActivity, the current activity finishes 1000 ms after
     * the new one starts, so it leaves the back stack; a ResultsActivity stays behind the new
     * screen.
     */
    private void startActivityAndClose(Class activityClass) {
        Intent intent = new Intent(activity, activityClass);
        activity.startActivity(intent);
        if (!(activity instanceof ResultsActivity)) {
            new Handler().postDelayed(() -> finishActivity(), 1000);
        }
    }

    private void finishActivity() {
        activity.finish();
    }

    /**
     * The logout flag is set first. When login is required, the drawer closes and the login screen
     * opens before the logout task starts. The task runs on the IO scheduler and reports back on
     * the main one; success and error both end in completeLogout, so completion happens either
     * way.
     */
    private void logout() {
        SessionManager.INSTANCE.setLogoutRequested(true);
        if (SessionManager.INSTANCE.isLoginRequired()) {
            if (activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) activity).closeDrawer();
            }
            LoginActivity.startLogin(activity);
        }
        new LogoutTask(activity)
                .logout()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(() ->
                        DrawerListAdapter.onLogoutSuccess(),
                        e -> DrawerListAdapter.onLogoutError(e));
    }

    private static void onLogoutSuccess() throws Exception {
        SessionManager.INSTANCE.completeLogout();
    }

    private static void onLogoutError(Throwable e) throws Exception {
        SessionManager.INSTANCE.completeLogout();
    }

    // Deferred drawer action, picked up through takeCallback().
    public interface PendingAction {
        void execute();
    }

    /**
     * Drawer rows in display order. Each constant lists the activities it belongs to, which are
     * used for highlighting, for skipping clicks and for launching, plus an optional preferences
     * key for its notification dot.
     */
    public enum DrawerItem {
        TOP_MARGIN,
        VAULT(ResultsActivity.class, DetailActivity.class),
        CHATS(LoginToChatActivity.class),
        PAYMENT_INFO(PaymentInfoActivity.class),
        DNA(TwoFactorSettingsActivity.class),
        PASSWORD_AUDIT(PasswordAuditActivity.class),
        BREACH_WATCH("drawer_show_notification_dot_breach_watch", BreachWatchActivity.class),
        SYNC(InternetSyncActivity.class),
        SETTINGS(SettingsActivity.class),
        ACCOUNT(AccountActivity.class),
        TRASH(DeletedRecordsActivity.class),
        HELP(HelpActivity.class),
        IMPORT_PASSWORDS(ImportPasswordsActivity.class),
        SEPARATOR_ABOVE_UPGRADES,
        UPGRADES,
        GET_KEEPER_UNLIMITED,
        FAMILY_MEMBER,
        SECURE_FILE_STORAGE,
        PROTECT_YOUR_BUSINESS,
        SEPARATOR_BELOW_UPGRADES,
        INVITE_FRIENDS(ReferralActivity.class),
        LOGOUT,
        BOTTOM_MARGIN;

        /**
         * Never null: constants given no classes get an empty array from the varargs constructor.
         */
        private Class[] activities;
        /**
         * The enabled flag comes from preferences; pending reflects whether the row was last bound
         * with both title and icon. The dot shows only when both hold.
         */
        private boolean notificationEnabled;
        private boolean notificationPending;
        private String notificationKey;

        DrawerItem(Class... activities) {
            this(null, activities);
        }

        DrawerItem(String notificationKey, Class... activities) {
            this.activities = activities;
            this.notificationKey = notificationKey;
        }

        /**
         * Uses isInstance, so a subclass of a listed activity also matches.
         */
        boolean matchesActivity(Activity activity) {
            for (Class activityClass : activities) {
                if (activityClass.isInstance(activity)) {
                    return true;
                }
            }
            return false;
        }

        boolean isNotificationDotShown() {
            return notificationEnabled && notificationPending;
        }

        void setNotificationEnabled(boolean enabled) {
            notificationEnabled = enabled;
        }

        void setNotificationPending(boolean pending) {
            notificationPending = pending;
        }

        public boolean isNotificationPending() {
            return notificationPending;
        }

        String getNotificationKey() {
            return notificationKey;
        }
    }

    /**
     * Caches a drawer row's views along with its accent and default text colors. Its methods
     * change visibility, height and colors directly on the recycled row, so each bind has to reset
     * every property an earlier bind changed.
     */
    public static class ViewHolder {

        @BindView(R.id.nav_divider)
        ImageView divider;

        @BindView(R.id.nav_icon_title)
        TextView title;

        @BindView(butterknife.R.id.icon)
        ImageView rowIcon;

        @BindView(R.id.drawer_notification_dot)
        ImageView notificationDot;

        private final View itemView;
        private int accentColor;
        private int defaultTextColor;
        private boolean highlighted;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);

            // Both colors are captured once per row, before any tint is applied, so unhighlighted
            // rows can restore the original title color.
            accentColor = ThemeUtils.getInstance().getAccentColor(itemView.getContext());
            defaultTextColor = title.getCurrentTextColor();

            // The dot starts INVISIBLE, keeping its space, while applyRowStyle uses GONE for
            // spacer rows.
            setNotificationDotVisible(false);
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        public void setBackgroundRes(int drawerBackground) {
            itemView.setBackgroundResource(drawerBackground);
        }

        public void setCompactRow(int spValue) {
            applyRowStyle(spValue, false);
        }

        public void setDividerRow(int spValue) {
            applyRowStyle(spValue, true);
        }

        /**
         * Example: setCompactRow(8) sets the row height to 8 converted through
         * DimensionUtils.toPixels, clears the background and hides every child except, for divider
         * rows, the divider.
         */
        private void applyRowStyle(int spValue, boolean showCenteredDivider) {
            itemView.getLayoutParams().height = DimensionUtils.toPixels(itemView.getContext(), spValue);
            itemView.setBackgroundResource(0);
            title.setVisibility(View.GONE);
            hideRowIcon();
            divider.setVisibility(showCenteredDivider ? View.VISIBLE : View.GONE);
            notificationDot.setVisibility(View.GONE);
        }

        void hideRowIcon() {
            rowIcon.setVisibility(View.GONE);
        }

        /**
         * Tinting applies only to highlighted rows with a loaded drawable; a null drawable still
         * makes the icon view visible, which isRowVisible then counts.
         */
        public void setIcon(int resId) {
            Drawable icon = DrawableLoader.load(itemView.getContext(), resId);
            if (icon != null && highlighted) {
                DrawableTintUtils.tintDrawable(icon, accentColor);
            }
            rowIcon.setImageDrawable(icon);
            rowIcon.setVisibility(View.VISIBLE);
        }

        void setNotificationDotVisible(boolean visible) {
            notificationDot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Standard rows are 54 units tall after conversion; the text color follows the highlight
         * flag set before binding.
         */
        public void setTitleRes(int resId) {
            itemView.getLayoutParams().height = DimensionUtils.toPixels(itemView.getContext(), 54);
            title.setTextColor(highlighted ? accentColor : defaultTextColor);
            title.setText(itemView.getContext().getString(resId));
            title.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        }

        public void boldTitle() {
            title.setTypeface(null, Typeface.BOLD);
        }

        /**
         * Title and icon must both be visible; a title-only or icon-only row returns false.
         */
        boolean isRowVisible() {
            return title.getVisibility() == View.VISIBLE && rowIcon.getVisibility() == View.VISIBLE;
        }

    }
}
