/*
 * Supplies the rows of a navigation drawer list. There is one row per MenuItem constant, in
 * declaration order, and configureRow styles each row as a titled entry with an icon, a spacer or
 * a separator. getView binds a new or recycled row through ViewHolder, marks the current screen's
 * row as selected, and records on the enum constant whether the row is enabled. That enabled flag,
 * together with a dot flag read from AppSettings, decides the row's badge. A tap either queues an
 * Action that getListener hands out once, or shows a dialog at once, and then closes the drawer
 * unless the row is UPGRADES. The enum constants are shared, so their flags are global to every
 * adapter.
 */
package com.peldenia.android_apps.keeper.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.versioning.PaidFeatureDialogFragment;

import unnamed.AccountFeatures;
import unnamed.AccountScreen;
import unnamed.AppSettings;
import unnamed.AppTheme;
import unnamed.BreachWatchRowBinder;
import unnamed.BreachWatchScreen;
import unnamed.ChatsRowBinder;
import unnamed.ChatsScreen;
import unnamed.ColorResources;
import unnamed.DisplayUnits;
import unnamed.DnaScreen;
import unnamed.DrawableResources;
import unnamed.DrawableTinter;
import unnamed.FamilyPlanDialogListener;
import unnamed.Ge;
import unnamed.HelpScreen;
import unnamed.ImportPasswordsScreen;
import unnamed.InviteFriendsScreen;
import unnamed.Jab;
import unnamed.Kdb;
import unnamed.LayoutResources;
import unnamed.LoginScreen;
import unnamed.LogoutRequest;
import unnamed.MessageDialogFragment;
import unnamed.PaidFeatureDialogs;
import unnamed.PasswordAuditScreen;
import unnamed.PaymentInfoAccess;
import unnamed.PaymentInfoScreen;
import unnamed.PlanPrices;
import unnamed.PurchaseTracker;
import unnamed.Restriction;
import unnamed.SessionState;
import unnamed.SettingsScreen;
import unnamed.StorageDialogListener;
import unnamed.StringResources;
import unnamed.SyncScreen;
import unnamed.TextChecks;
import unnamed.TrashScreen;
import unnamed.Upsell;
import unnamed.UpsellEvent;
import unnamed.UpsellEventLogger;
import unnamed.UpsellRowBinder;
import unnamed.VaultDetailScreen;
import unnamed.VaultScreen;

public class DrawerListAdapter extends BaseAdapter {

    /**
     * Used as the fragment-manager tag for both upsell message dialogs.
     */
    public static final String TAG = DrawerListAdapter.class.getSimpleName();

    public final AppCompatActivity activity;
    /**
     * Pending action from the last tap. setListener overwrites it, so the last call during one
     * click wins, and getListener clears it after reading.
     */
    public Action listener;
    public final UpsellRowBinder upsellRows;
    public final ChatsRowBinder chatsRow;
    public final BreachWatchRowBinder breachWatchRow;

    public DrawerListAdapter(AppCompatActivity activity) {
        // One AccountFeatures instance is shared by the three row binders; hasPremium creates its
        // own separately.
        AccountFeatures accountFeatures = new AccountFeatures();
        this.upsellRows = new UpsellRowBinder(accountFeatures);
        this.chatsRow = new ChatsRowBinder(accountFeatures);
        this.breachWatchRow = new BreachWatchRowBinder(accountFeatures);
        this.activity = activity;
    }

    /**
     * Static accessor for activity, equivalent to reading the field.
     */
    public static AppCompatActivity getActivity(DrawerListAdapter adapter) {
        return adapter.activity;
    }

    /**
     * True when any item is both enabled and flagged for a dot. enabled is only set in getView, so
     * an item that has never been bound counts as not shown.
     */
    public boolean hasNotificationDot() {
        for (MenuItem menuItem : MenuItem.values()) {
            if (menuItem.isBadgeShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deferred work queued by a tap, such as starting a screen or an upsell flow.
     */
    public interface Action {

        void execute();
    }

    /**
     * Declaration order is the row order: getCount, getItem and getView index values() by
     * position, so inserting or moving a constant moves its row. Constants with no activity
     * classes get an empty activities array and never count as active. Only BREACH_WATCH has a
     * notification key, and the enabled and notificationDot fields are mutable state on shared
     * constants.
     */
    public enum MenuItem {
        TOP_MARGIN,
        /**
         * VAULT lists two screens, so the vault row is selected and unclickable on either of them,
         * and a tap launches the first.
         */
        VAULT(VaultScreen.activityClass, VaultDetailScreen.activityClass),
        CHATS(ChatsScreen.activityClass),
        PAYMENT_INFO(PaymentInfoScreen.activityClass),
        DNA(DnaScreen.activityClass),
        PASSWORD_AUDIT(PasswordAuditScreen.activityClass),
        BREACH_WATCH("drawer_show_notification_dot_breach_watch", BreachWatchScreen.activityClass),
        SYNC(SyncScreen.activityClass),
        SETTINGS(SettingsScreen.activityClass),
        ACCOUNT(AccountScreen.activityClass),
        TRASH(TrashScreen.activityClass),
        HELP(HelpScreen.activityClass),
        IMPORT_PASSWORDS(ImportPasswordsScreen.activityClass),
        SEPARATOR_ABOVE_UPGRADES,
        UPGRADES,
        GET_KEEPER_UNLIMITED,
        FAMILY_MEMBER,
        SECURE_FILE_STORAGE,
        PROTECT_YOUR_BUSINESS,
        SEPARATOR_BELOW_UPGRADES,
        INVITE_FRIENDS(InviteFriendsScreen.activityClass),
        LOGOUT,
        BOTTOM_MARGIN;

        /**
         * Screens in which this item counts as current; element 0 is the one onItemSelected
         * launches.
         */
        public Class[] activities;
        /**
         * AppSettings boolean key that says whether to show the dot; it is null for every item
         * except BREACH_WATCH.
         */
        public String notificationKey;
        public boolean notificationDot;
        /**
         * getView sets this to whether the row ended up with both icon and title visible, so
         * spacer and separator rows are never enabled.
         */
        public boolean enabled = false;

        /**
         * Delegates with a null key. With no arguments the varargs array is empty, not null.
         */
        MenuItem(Class... activity) {
            this(null, activity);
        }

        MenuItem(String key, Class... activity) {
            this.activities = activity;
            this.notificationKey = key;
        }

        /**
         * Matches by isInstance, so a subclass of a listed screen also counts as active.
         */
        public boolean isActiveIn(Activity activity) {
            for (Class clazz : activities) {
                if (clazz.isInstance(activity)) {
                    return true;
                }
            }

            return false;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setNotificationDot(boolean notificationDot) {
            this.notificationDot = notificationDot;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * A dot flag alone is not enough; the row must also be enabled. For example,
         * notificationDot true with enabled false gives false.
         */
        public boolean isBadgeShown() {
            return notificationDot && enabled;
        }

        public String getNotificationKey() {
            return notificationKey;
        }

        /**
         * Static accessor that returns the activities array field itself.
         */
        public static Class[] getActivities(MenuItem item) {
            return item.activities;
        }
    }

    /**
     * Caches the views of one drawer row and applies one of two styles: a full entry through
     * setIcon and setTitle, or a bare spacer through applyRowStyle. setSelected must be called
     * before setIcon and setTitle, because both read selected when they run.
     */
    public static class ViewHolder {

        public final View row;

        @BindView(R.id.app_info) public TextView title;
        @BindView(R.id.autofillSearchIcon) public ImageView rowIcon;
        @BindView(R.id.button_fill_password) public ImageView notificationDot;
        @BindView(R.id.bottomBar) public ImageView divider;

        /**
         * Theme highlight colour used to tint the icon and title of the selected row.
         */
        public int selectedColor;
        /**
         * Title colour captured once at construction, before any selection tint, and restored for
         * unselected rows when the view is reused.
         */
        public int defaultColor;
        public boolean selected;

        public ViewHolder(View row) {
            this.row = row;
            // Must come before the colour reads below, which use the bound title view.
            ButterKnife.bind(this, row);
            selectedColor = AppTheme.getInstance().getHighlightColor(row.getContext());
            defaultColor = title.getCurrentTextColor();
            // Uses INVISIBLE rather than GONE, so the dot keeps its space in the layout.
            setNotificationDotVisible(false);
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Takes a resource id; 0 clears the background, as applyRowStyle does.
         */
        public void setBackground(int background) {
            row.setBackgroundResource(background);
        }

        public void setIcon(int icon) {
            Drawable vectorDrawable = Ge.c(row.getContext(), icon);
            // Only selected rows are tinted. A null drawable skips tinting and is still set, which
            // leaves the icon empty but visible.
            if (vectorDrawable != null && selected) {
                DrawableTinter.tint(vectorDrawable, selectedColor);
            }

            rowIcon.setImageDrawable(vectorDrawable);
            rowIcon.setVisibility(View.VISIBLE);
        }

        public void hideIcon() {
            rowIcon.setVisibility(View.GONE);
        }

        public void setTitle(int titleResourceId) {
            // Every titled row is forced to 54 dp, which undoes any spacer height a recycled view
            // carried.
            row.getLayoutParams().height = DisplayUnits.dpToPx(row.getContext(), 54);
            title.setTextColor(selected ? selectedColor : defaultColor);
            title.setText(row.getContext().getString(titleResourceId));
            title.setVisibility(View.VISIBLE);
            // Hides a divider that a recycled separator row may have shown; the background and the
            // dot are left to the caller.
            divider.setVisibility(View.GONE);
        }

        /**
         * Spacer row of the given height in dp, without a divider; for example, setHeight(8) gives
         * an empty 8 dp row.
         */
        public void setHeight(int height) {
            applyRowStyle(height, false);
        }

        public void setHeightWithDivider(int height) {
            applyRowStyle(height, true);
        }

        /**
         * getView uses this after configureRow to set MenuItem.enabled.
         */
        public boolean hasIconAndTitle() {
            return title.getVisibility() == View.VISIBLE && rowIcon.getVisibility() == View.VISIBLE;
        }

        /**
         * Turns the row into a bare spacer: height in dp, no background, no title, icon or dot,
         * and a divider only when asked. configureRow sets the background before its switch, so
         * this call removes it again for margin and separator rows.
         */
        public final void applyRowStyle(int height, boolean withDivider) {
            row.getLayoutParams().height = DisplayUnits.dpToPx(row.getContext(), height);
            row.setBackgroundResource(0);
            title.setVisibility(View.GONE);
            hideIcon();
            divider.setVisibility(withDivider ? View.VISIBLE : View.GONE);
            notificationDot.setVisibility(View.GONE);
        }

        /**
         * Hiding uses INVISIBLE, which differs from the GONE that applyRowStyle sets.
         */
        public void setNotificationDotVisible(boolean showDot) {
            notificationDot.setVisibility(showDot ? View.VISIBLE : View.INVISIBLE);
        }

        public void setBoldTitle() {
            // A null family keeps the default typeface with the bold style.
            title.setTypeface(null, Typeface.BOLD);
        }
    }

    /**
     * Checks for a pending action without consuming it.
     */
    public boolean hasListener() {
        return listener != null;
    }

    /**
     * Hands out the pending action once: the field is cleared, so a second call returns null until
     * a new tap queues another action.
     */
    public Action getListener() {
        final Action oneTimeListener = listener;
        listener = null;
        return oneTimeListener;
    }

    public void setListener(Action listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One row per enum constant, spacers and separators included.
        return MenuItem.values().length;
    }

    @Override
    public Object getItem(int position) {
        return MenuItem.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the rows are fixed by enum order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DrawerListAdapter.MenuItem menuItem = MenuItem.values()[position];
        ViewHolder drawerViewHolder;
        // New rows are inflated and get their ViewHolder as the tag. Recycled rows reuse the tag,
        // so any field in the holder may still hold the previous row's state.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(LayoutResources.drawer_list_item, parent, false);
            drawerViewHolder = new ViewHolder(convertView);
            convertView.setTag(drawerViewHolder);
        } else {
            drawerViewHolder = (ViewHolder) convertView.getTag();
        }

        // Selection must be set before configureRow, because its setIcon and setTitle calls read
        // it.
        drawerViewHolder.setSelected(menuItem.isActiveIn(activity));
        // Clears an icon left by a recycled row, so a row whose binder sets no icon stays without
        // one.
        drawerViewHolder.hideIcon();
        configureRow(position, drawerViewHolder);
        // enabled reflects the final look of the row. For example, VAULT gets an icon and a title
        // and is enabled, while TOP_MARGIN gets neither and is not.
        menuItem.setEnabled(drawerViewHolder.hasIconAndTitle());

        // The dot is only updated while it is VISIBLE; a dot that is GONE or INVISIBLE at this
        // point is left as it is.
        if (drawerViewHolder.notificationDot.getVisibility() == View.VISIBLE) {
            drawerViewHolder.setNotificationDotVisible(menuItem.isBadgeShown());
        }

        // The click listener is replaced on every bind, so a recycled view always acts for its
        // current item.
        convertView.setOnClickListener(v -> {
            // Tapping the row of the current screen queues nothing, but the drawer still closes
            // below.
            if (isPositionClickable(position)) {
                // onItemSelected first queues a launch of the item's first screen, and the cases
                // below may replace that action. For example, HELP swaps it for HelpScreen.open,
                // and PAYMENT_INFO swaps it for PaymentInfoAccess.open only when checkRestriction
                // returns true.
                onItemSelected(menuItem);
                switch (menuItem) {
                    case PAYMENT_INFO:
                        if (PaymentInfoAccess.checkRestriction(Restriction.restrictCreateIdentityPaymentRecords)) {
                            setListener(() -> PaymentInfoAccess.open(activity));
                        }
                        break;
                    case HELP:
                        setListener(() -> HelpScreen.open(activity));
                        break;
                    case TRASH:
                        // With premium, TrashScreen.open is queued. Otherwise an upsell dialog
                        // appears at once and nothing is queued, because onItemSelected skips
                        // TRASH without premium.
                        showTrashUpsell();
                        break;
                    case GET_KEEPER_UNLIMITED:
                        // Launches the unlimited upsell and logs an UpsellEvent with the source
                        // menu_unlimited.
                        setListener(() -> {
                            Upsell.Source menuItem1 = Upsell.Source.menu_unlimited;
                            Upsell.launch(activity, menuItem1);
                            UpsellEventLogger.log(activity, new UpsellEvent(2, menuItem1));
                        });
                        break;
                    case FAMILY_MEMBER:
                        showFamilyPlanUpsell();
                        break;
                    case SECURE_FILE_STORAGE:
                        showStorageUpsell();
                        break;
                    case PROTECT_YOUR_BUSINESS:
                        showVideo();
                        break;
                    case LOGOUT:
                        // LOGOUT queues openUpgrades, which runs the logout sequence.
                        setListener(this::openUpgrades);
                        break;
                    default:
                        break;
                }
            }
            // UPGRADES keeps the drawer open; every other tap, clickable or not, closes it. The
            // cast requires the host to be a BaseFragmentActivity.
            if (menuItem != MenuItem.UPGRADES) {
                ((BaseFragmentActivity) activity).closeDrawer();
            }
        });
        return convertView;
    }

    /**
     * With premium, opening the trash screen becomes the pending action. Without it, a
     * paid-feature dialog with the source trash_bin is shown right away.
     */
    public final void showTrashUpsell() {

        if (hasPremium()) {
            setListener(() -> TrashScreen.open(activity));
        }
        else {
            PaidFeatureDialogs.create(
                    activity,
                    DrawableResources.recently_deleted_upsale,
                    StringResources.trash_bin_upsell,
                    StringResources.recently_deleted,
                    StringResources.emergency_check_turn_on_now,
                    StringResources.no_thanks,
                    Upsell.Source.trash_bin
            ).show(activity.getSupportFragmentManager(), PaidFeatureDialogFragment.TAG);
        }
    }

    /**
     * Reloads each item's dot flag from AppSettings using its notificationKey; a key that
     * TextChecks.isEmpty reports as empty gives false.
     */
    public final void refreshNotificationDots() {
        for (MenuItem menuItem : MenuItem.values()) {
            String preferenceKey = menuItem.getNotificationKey();
            if (TextChecks.isEmpty(preferenceKey)) {
                menuItem.setNotificationDot(false);
            }
            else {
                menuItem.setNotificationDot(AppSettings.getBoolean(preferenceKey));
            }
        }
    }

    /**
     * Marks the session as logging out, opens the login screen first when SessionState asks for
     * it, and then always sends a LogoutRequest. Both the success and the error callback call
     * onLogoutFinished, so the session is told the logout ended whichever way the request goes.
     */
    public final void openUpgrades() {
        SessionState.INSTANCE.setLoggingOut(true);

        if (SessionState.INSTANCE.shouldShowLogin()) {
            // This path checks the activity type before closing the drawer, unlike the click
            // handler.
            if (activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) activity).closeDrawer();
            }
            LoginScreen.open(activity);
        }
        new LogoutRequest(activity).send()
                .b(Kdb.b())
                .a(Jab.a())
                .a(
                        () -> SessionState.INSTANCE.onLogoutFinished(),
                        error -> SessionState.INSTANCE.onLogoutFinished()
                );
    }

    public final void showFamilyPlanUpsell() {
        // Body layout: the screen body, a blank line, the second title, a blank line, then seven
        // lines, each a bullet character plus text plus a newline.
        String upsellScreenBodyString = activity.getString(StringResources.inapp_upsell_fp_screen_body) + "\n\n" +
                activity.getString(StringResources.inapp_upsell_fp_screen_title2) + "\n\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_fp_screen_bullet1) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_fp_screen_bullet2) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_fp_screen_bullet3) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_fp_screen_bullet4) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_fp_screen_bullet5) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_fp_screen_bullet6) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_fp_screen_bullet7) + "\n";

        Upsell.Source U2Fmenu = Upsell.Source.menu_family;
        PurchaseTracker tracker = new PurchaseTracker(
                activity,
                Analytics.AnalyticsEventType.app_initiated_purchase,
                U2Fmenu.name()
        );

        // Every XXX in the assembled text becomes the family plan price, whichever of the nine
        // strings it came from.
        upsellScreenBodyString = upsellScreenBodyString.replace("XXX", PlanPrices.INSTANCE.getFamilyPlanPrice());
        // The shown event is recorded before the dialog is built. Cancelling records
        // trackCancelled, and button presses go to FamilyPlanDialogListener with the source
        // menu_family.
        tracker.trackShown();
        MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder();
        builder.setTitle(activity.getString(StringResources.inapp_upsell_fp_screen_title));
        builder.setMessage(upsellScreenBodyString);
        builder.setPositiveButtonText(activity.getString(StringResources.inapp_upsell_fp_screen_activate));
        builder.setNegativeButtonText(activity.getString(StringResources.Cancel));
        builder.setOnButtonClickListener(new FamilyPlanDialogListener(this, tracker, U2Fmenu));
        builder.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> tracker.trackCancelled());
        builder.build().show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void notifyDataSetChanged() {
        // Dots are reloaded before the list rebinds, so getView sees the current flags.
        refreshNotificationDots();
        super.notifyDataSetChanged();
    }

    public final void showVideo() {
        // Shown directly rather than queued as the pending action.
        new VideoDialogFragment().show(activity.getSupportFragmentManager(), VideoDialogFragment.TAG);
    }

    public final void showStorageUpsell() {
        // Same layout as the family plan body, but with no price substitution.
        String upsellScreenBodyString = activity.getString(StringResources.inapp_upsell_storage_screen_body) + "\n\n" +
                activity.getString(StringResources.inapp_upsell_storage_screen_title2) + "\n\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_storage_screen_bullet1) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_storage_screen_bullet2) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_storage_screen_bullet3) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_storage_screen_bullet4) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_storage_screen_bullet5) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_storage_screen_bullet6) + "\n" +
                "\u2022 " + activity.getString(StringResources.inapp_upsell_storage_screen_bullet7) + "\n";

        Upsell.Source BCmenu = Upsell.Source.menu_storage;
        PurchaseTracker storage_tracker = new PurchaseTracker(
                activity,
                Analytics.AnalyticsEventType.app_initiated_purchase,
                BCmenu.name()
        );

        // Recorded before the dialog appears. Cancel and button presses are routed as in
        // showFamilyPlanUpsell, here through StorageDialogListener with the source menu_storage.
        storage_tracker.trackShown();
        MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder();
        builder.setTitle(activity.getString(StringResources.inapp_upsell_storage_screen_title));
        builder.setMessage(upsellScreenBodyString);
        builder.setPositiveButtonText(activity.getString(StringResources.inapp_upsell_storage_screen_activate));
        builder.setNegativeButtonText(activity.getString(StringResources.Cancel));
        builder.setOnButtonClickListener(new StorageDialogListener(this, storage_tracker, BCmenu));
        builder.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> storage_tracker.trackCancelled());
        builder.build().show(activity.getSupportFragmentManager(), TAG);
    }

    public final boolean hasPremium() {
        // Builds a fresh AccountFeatures on every call instead of using the one shared by the row
        // binders.
        return new AccountFeatures().isPaidAccount();
    }

    public final void onItemSelected(MenuItem menuItem) {
        // Items without screens, such as the upsell rows or LOGOUT, queue nothing here, and TRASH
        // queues its screen only with premium.
        if (MenuItem.getActivities(menuItem) != null && MenuItem.getActivities(menuItem).length > 0) {
            if (menuItem != MenuItem.TRASH || hasPremium()) {
                setListener(() -> launchActivity(MenuItem.getActivities(menuItem)[0]));
            }
        }
    }

    /**
     * False only for the row whose screen is the current activity.
     */
    public final boolean isPositionClickable(int position) {
        MenuItem menuItem = MenuItem.values()[position];

        return !menuItem.isActiveIn(activity);
    }

    public final void configureRow(int position, ViewHolder mViewHolder) {
        MenuItem menuItem = MenuItem.values()[position];
        // The current screen's row gets a gray background. UPGRADES, when it is not current, keeps
        // whatever background the view already had.
        if (menuItem.isActiveIn(activity)) {
            mViewHolder.setBackground(ColorResources.selected_gray);
        }
        else if (menuItem != MenuItem.UPGRADES) {
            mViewHolder.setBackground(DrawableResources.row_navigation_tab_ripple);
        }

        // Every constant has a case. Plain entries get an icon and then a title, so both see the
        // selection already set; upsell, chats and breach-watch rows are styled by their binders.
        switch (menuItem) {
            case VAULT:
                mViewHolder.setIcon(DrawableResources.ic_lock_black_24dp);
                mViewHolder.setTitle(StringResources.Data_Vault);
                break;
            case SYNC:
                mViewHolder.setIcon(DrawableResources.ic_sync_black_24dp);
                mViewHolder.setTitle(StringResources.Menu_sync);
                break;
            case SECURE_FILE_STORAGE:
                upsellRows.bindSecureFileStorage(mViewHolder);
                break;
            case PROTECT_YOUR_BUSINESS:
                upsellRows.bindProtectYourBusiness(mViewHolder);
                break;
            case GET_KEEPER_UNLIMITED:
                upsellRows.bindGetKeeperUnlimited(mViewHolder);
                break;
            case CHATS:
                chatsRow.bind(mViewHolder);
                break;
            case FAMILY_MEMBER:
                upsellRows.bindFamilyMember(mViewHolder);
                break;
            case UPGRADES:
                upsellRows.bindUpgrades(mViewHolder);
                break;
            case SEPARATOR_ABOVE_UPGRADES:
                upsellRows.bindSeparatorAboveUpgrades(mViewHolder);
                break;
            case HELP:
                mViewHolder.setIcon(DrawableResources.ic_help_black_24dp);
                mViewHolder.setTitle(StringResources.Help);
                break;
            case LOGOUT:
                mViewHolder.setIcon(DrawableResources.ic_vpn_key_black_36dp);
                mViewHolder.setTitle(StringResources.Logout);
                break;
            case ACCOUNT:
                mViewHolder.setIcon(DrawableResources.ic_account_box_black_24dp);
                mViewHolder.setTitle(StringResources.Account);
                break;
            case INVITE_FRIENDS:
                mViewHolder.setIcon(DrawableResources.ic_send_black_36dp);
                mViewHolder.setTitle(StringResources.invite_friends);
                break;
            case TRASH:
                mViewHolder.setIcon(DrawableResources.ic_delete_black_24dp);
                mViewHolder.setTitle(StringResources.deleted);
                break;
            case DNA:
                mViewHolder.setIcon(DrawableResources.ic_action_dna_helix_icon);
                mViewHolder.setTitle(StringResources.dna);
                break;
            case PASSWORD_AUDIT:
                mViewHolder.setIcon(DrawableResources.ic_security_black_48dp);
                mViewHolder.setTitle(StringResources.sidebar_shortcut_security_audit);
                break;
            case BREACH_WATCH:
                breachWatchRow.bind(mViewHolder);
                break;
            case IMPORT_PASSWORDS:
                mViewHolder.setIcon(DrawableResources.ic_move_to_inbox_black_24dp);
                mViewHolder.setTitle(StringResources.import_passwords);
                break;
            case PAYMENT_INFO:
                mViewHolder.setIcon(DrawableResources.ic_payment_black_24dp);
                mViewHolder.setTitle(StringResources.identity_and_payments_title);
                break;
            case SETTINGS:
                mViewHolder.setIcon(DrawableResources.ic_settings_black_24dp);
                mViewHolder.setTitle(StringResources.fastfill_action_settings);
                break;
            case SEPARATOR_BELOW_UPGRADES:
                // A 16 dp separator with its divider shown.
                mViewHolder.setHeightWithDivider(16);
                break;
            // The top and bottom margins are both empty 8 dp rows.
            case TOP_MARGIN:
                mViewHolder.setHeight(8);
                break;
            case BOTTOM_MARGIN:
                mViewHolder.setHeight(8);
                break;
        }
    }

    public final void launchActivity(Class activityToLaunch) {
        Intent activityIntent = new Intent(activity, activityToLaunch);
        activity.startActivity(activityIntent);

        // Leave the current screen shortly after launching, unless it is the vault
        if (!VaultScreen.activityClass.isInstance(activity)) {
            // The Handler binds to the calling thread's Looper, here the UI thread of the click,
            // and the activity is finished 1000 ms after the start.
            new Handler().postDelayed(() -> activity.finish(), 1000);
        }
    }
}
