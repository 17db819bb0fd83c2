/*
 * Runs the navigation drawer of an AppCompatActivity. It wires the DrawerLayout, a list with a
 * profile header, and an ActionBarDrawerToggle on the toolbar, and switches the toolbar icon
 * between the drawer indicator and a back arrow with a 300 ms slide animation. The header shows
 * the stored email, a name taken from the device owner's contact profile when READ_CONTACTS is
 * granted, and an avatar pushed in through the activity's accountSubject. Drawer events go to an
 * optional DrawerCallbacks listener, and a pending adapter action runs once the drawer closes. The
 * activity must be a BaseFragmentActivity whose layout holds the drawer, list, avatar and toolbar
 * ids.
 */
package unnamed;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.DrawerListAdapter;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.AccountActivity;

public class NavigationDrawerManager {
        private static final String TAG = "uh";
        private AppCompatActivity activity;
        private DrawerLayout drawerLayout;
        private DrawerListAdapter drawerAdapter;
        private ListView drawerList;
        private ImageView avatarView;
        private TextView emailView;
        private TextView nameView;
        private ActionBarDrawerToggle drawerToggle;
        private ImageView placeholderIcon;
        private TextView placeholderText;
        /**
         * Set by onDrawerStateChanged: true whenever the drawer is not STATE_IDLE, so isDrawerOpen
         * reports false while it is dragged or settling.
         */
        private boolean drawerMoving;
        private CircleBitmapDrawable avatarDrawable;
        /**
         * Slide offsets fed to the toggle: 1.0 is the fully open position and 0.0 the fully closed
         * one, and the toggle's icon morphs between the two.
         */
        private final float indicatorOn = 1.0f;
        private final float indicatorOff = 0.0f;
        /**
         * Becomes true only when setProfile receives a bitmap; until then every drawer opening
         * calls refreshProfile again.
         */
        private boolean avatarLoaded = false;
        /**
         * Holds the inverse of the constructor flag, so enableDrawerIndicator does nothing when
         * the caller asked for the automatic up indicator.
         */
        private boolean autoDrawerIndicator;
        private FullProfile profile = FullProfile.EMPTY;
        /**
         * Static, so the rationale check runs at most once per process, shared by every instance.
         */
        private static boolean permissionRequested;
        /**
         * Set to true when the user confirms the rationale dialog; only
         * setContactsPermissionPending clears it.
         */
        private boolean contactsPermissionPending = false;
        /**
         * Tooltip that cancelSubscription dismisses when the drawer closes, if it is still
         * showing.
         */
        private TooltipHelper subscription;
        private DrawerCallbacks listener;

        /**
         * The column order matters: refreshProfile reads index 0 as the name and index 1 as the
         * source of that name.
         */
        private static final String[] PROFILE_PROJECTION = {
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.DISPLAY_NAME_SOURCE
        };

        //region <Drawer lifecycle>

        /**
         * @param drawerAutoIndicator when true, the toolbar navigation switches to the up indicator
         *                            after a short delay.
         */
        public NavigationDrawerManager(AppCompatActivity activity, boolean drawerAutoIndicator) {
            this.activity = activity;
            // With drawerAutoIndicator true this stores false, which later makes
            // enableDrawerIndicator return at once.
            autoDrawerIndicator = !drawerAutoIndicator;

            // initViews has to run first, because the profile callback writes into the avatar and
            // placeholder views that initViews looks up.
            initViews();
            observeProfile();

            // Asks for the switch to the back arrow 500 ms from now rather than at once.
            if (drawerAutoIndicator) {
                setupToolbarNavigation(true);
            }
        }

        /**
         * Each account emission replaces the profile, loads the avatar if a bitmap is present, and
         * re-reads the name and email. The empty error handler ignores failures. The cast throws
         * ClassCastException for any activity that is not a BaseFragmentActivity.
         */
        private void observeProfile() {
            ((BaseFragmentActivity) activity).accountSubject.subscribe(accountInfo -> {
                setProfile(accountInfo);
                refreshProfile();
            }, throwable -> { });
        }

        /**
         * Goes back to the drawer icon. It does nothing when the constructor enabled the automatic
         * indicator or when the indicator is already on. Otherwise it turns off home-as-up,
         * re-enables the indicator and animates the offset from 1.0 down to 0.0.
         */
        public void enableDrawerIndicator() {
            if (!autoDrawerIndicator || drawerToggle.isDrawerIndicatorEnabled()) { return; }
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }

            drawerToggle.setDrawerIndicatorEnabled(true);
            animateToBack();
        }

        /**
         * Immediate variant: the icon turns into the arrow now, with no 500 ms wait.
         */
        public void resetToolbarNavigation() {
            setupToolbarNavigation(false);
        }

        /**
         * Acts only while the drawer indicator is still enabled, so calls made after the switch to
         * the arrow are ignored. The toggle uses this click listener only once its indicator is
         * disabled, so a tap on the arrow maps to a back press.
         */
        public void setupToolbarNavigation(boolean delay) {
            if (!isDrawerIndicatorEnabled()) { return; }
            drawerToggle.setToolbarNavigationClickListener(v -> activity.onBackPressed());
            if (delay) {
                postIndicatorReset();
            } else {
                animateToUpIndicator();
            }
        }

        /**
         * Safe to call with no tooltip set, or with one already dismissed.
         */
        private void cancelSubscription() {
            if (subscription == null || !subscription.isShowing()) { return; }

            subscription.dismiss();
        }

        /**
         * Switches to the up indicator after a short delay.
         */
        public void postIndicatorReset() {
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(this::animateToUpIndicator, 500);
        }

        /**
         * Final state of the switch: the toggle's own indicator is off, the action bar shows
         * home-as-up, and a fixed back-arrow drawable replaces the morphing icon.
         */
        public void showUpIndicator() {
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24px);
        }

        /**
         * Reads the toggle directly, so it throws if called before initViews has created the
         * toggle.
         */
        public boolean isDrawerIndicatorEnabled() {
            return drawerToggle.isDrawerIndicatorEnabled();
        }

        /**
         * Animates the offset from 0 to 1 so the icon morphs into an arrow, then installs the
         * static arrow through showUpIndicator once the animation ends.
         */
        private void animateToUpIndicator() {
            animateDrawerSlide(indicatorOff, indicatorOn, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) {
                    showUpIndicator();
                }

                @Override
                public void onAnimationCancel(Animator animation) { }

                @Override
                public void onAnimationRepeat(Animator animation) { }
            });
        }

        /**
         * Needs no end listener because enableDrawerIndicator has already re-enabled the
         * indicator, and the animation leaves it at offset 0.
         */
        private void animateToBack() {
            animateDrawerSlide(indicatorOn, indicatorOff, null);
        }

        /**
         * Feeds each animated value into the toggle's onDrawerSlide, so the icon morphs while the
         * drawer itself stays where it is. Because of the override in initViews, these synthetic
         * offsets also reach listener.onDrawerSlide2. The animation decelerates over 300 ms.
         */
        private void animateDrawerSlide(float from, float to, Animator.AnimatorListener listener) {
            ValueAnimator anim = ValueAnimator.ofFloat(from, to);
            anim.addUpdateListener(valueAnimator -> {
                float slideOffset = (Float) valueAnimator.getAnimatedValue();
                drawerToggle.onDrawerSlide(drawerLayout, slideOffset);
            });

            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(300);
            if (listener != null) {
                anim.addListener(listener);
            }

            anim.start();
        }

        /**
         * Pass null to stop the callbacks; every call site checks for null.
         */
        public void setListener(NavigationDrawerManager.DrawerCallbacks listener) {
            this.listener = listener;
        }

        /**
         * LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and blocks opening it by swipe.
         */
        public void setDrawerEnabled(boolean enabled) {
            drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        /**
         * Position 0 is the header view, so this scrolls the list back to the profile.
         * onDrawerOpened repeats the rationale and profile checks, and the static
         * permissionRequested flag stops the dialog from showing twice.
         */
        public void openDrawer() {
            drawerList.setSelection(0);
            maybeShowPermissionRationale();
            drawerLayout.openDrawer(Gravity.START);
            if (!avatarLoaded) {
                refreshProfile();
            }
        }

        /**
         * A drawer that is still animating or being dragged counts as not open.
         */
        public boolean isDrawerOpen() {
            return drawerLayout.isDrawerOpen(Gravity.START) && !drawerMoving;
        }

        /**
         * The toggle must see configuration changes to keep its icon in step with the drawer.
         */
        public void onConfigurationChanged(Configuration newConfig) {
            drawerToggle.onConfigurationChanged(newConfig);
        }

        /**
         * Call after the activity restores its state, so the icon matches whether the drawer is
         * open.
         */
        public void syncDrawerState() {
            drawerToggle.syncState();
        }

        /**
         * Returns true when the toggle handled the home/navigation item and opened or closed the
         * drawer.
         */
        public boolean onOptionsItemSelected(MenuItem item) {
            return drawerToggle.onOptionsItemSelected(item);
        }

        /**
         * Closing the drawer fires onDrawerClosed, which runs any pending adapter action.
         */
        public void closeDrawer() {
            drawerLayout.closeDrawers();
        }
        //endregion

        //region <Drawer view initialization>
        private void initViews() {
            // Builds every view reference, the header and the toggle. The order below matters
            // because the header must be added before the adapter is set.
            drawerLayout = (DrawerLayout) findView(R.id.drawerLayout);
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
            drawerLayout.setStatusBarBackgroundColor(ActivityCompat.getColor(activity, R.color.base_background));
            drawerList = (ListView) findView(R.id.drawerList);

            // Inflated with a null parent; ListView gives it layout params when the header is
            // added.
            View header = getLayoutInflater().inflate(R.layout.drawer_list_header, null);

            placeholderIcon = header.findViewById(R.id.user_image_placeholder_icon);
            placeholderText = header.findViewById(R.id.user_image_placeholder_text);
            DrawableUtils.applyTint(activity, placeholderIcon);
            DrawableUtils.applyTint(activity, placeholderText);

            // The theme background needs the header's real width and height, so it is built only
            // after the first layout pass.
            ViewUtils.runAfterLayout(header, () ->
                    header.setBackground(ThemeUtil.getCurrentTheme().createHeaderBackground(activity, header.getWidth(), header.getHeight()))
            );

            // Must come before setAdapter, since older ListView versions reject header views added
            // after an adapter is set.
            drawerList.addHeaderView(header);

            nameView = (TextView) header.findViewById(R.id.user_name);
            emailView = (TextView) header.findViewById(R.id.user_email);
            // Looked up in the activity layout, not in the header, because the header is not yet
            // attached to it.
            avatarView = (ImageView) findView(R.id.avatarView);

            // The listener field is a field initializer, so it is already set when the constructor
            // body reaches this point.
            header.setOnClickListener(headerClickListener);

            drawerAdapter = new DrawerListAdapter(activity);
            drawerList.setAdapter(drawerAdapter);

            Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_menu_24px);

            // The two zero string ids mean the toggle has no accessibility descriptions for open
            // and close. Each override calls super first, so the icon state updates before the
            // listener is told.
            drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, 0, 0) {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        super.onDrawerSlide(drawerView, slideOffset);
                        if (listener != null) listener.onDrawerSlide2(drawerView, slideOffset);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                        cancelSubscription();

                        if (listener != null) {
                            listener.onDrawerClosed(drawerView);
                        }

                        // Running the adapter's action only after the close lets it start once the
                        // drawer is out of the way.
                        if (drawerAdapter.hasPendingAction()) {
                            drawerAdapter.takePendingAction().perform();
                        }
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                        maybeShowPermissionRationale();
                        if (!avatarLoaded) {
                            refreshProfile();
                        }

                        if (listener != null) {
                            listener.onDrawerOpened(drawerView);
                        }
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                        // Stores whether the drawer is dragging or settling, which isDrawerOpen
                        // reads.
                        drawerMoving = newState != DrawerLayout.STATE_IDLE;
                        if (listener != null) listener.onDrawerStateChanged2(newState);
                    }
            };

            drawerLayout.setDrawerListener(drawerToggle);
            // Sets the starting icon to match the drawer's current open or closed state.
            drawerToggle.syncState();

            // avatarLoaded is still false at this point because the profile subscription starts
            // later, so this fills in the email and default name at once.
            if (!avatarLoaded) {
                refreshProfile();
            }
        }

        public void refreshAdapter() {
            drawerAdapter.notifyDataSetChanged();
        }

        private View.OnClickListener headerClickListener = (view) -> onHeaderClicked();

        /** Called when the drawer header is clicked (profile view) */
        private void onHeaderClicked() {
            // Already on the account screen: closing the drawer is all that is needed.
            if (activity instanceof AccountActivity) {
                closeDrawer();
                return;
            }

            Intent accountViewIntent = new Intent(activity, AccountActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the account screen as the root of a new task when no
            // existing task matches its affinity.
            accountViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(accountViewIntent);
        }

        private View findView(int id) {
            return activity.findViewById(id);
        }

        private Resources getResources() {
            return activity.getResources();
        }

        private LayoutInflater getLayoutInflater() {
            return activity.getLayoutInflater();
        }
        //endregion

        //region <Contacts permission workflow>
        public void refreshProfile() {
            // The email comes from the stored value under the key "email_address". The name
            // defaults to the title prefix and is replaced only in the profile case below.
            emailView.setText(DatabaseManager.getString("email_address"));

            String titleText = getTitleText();

            // Prefer the device owner's profile name when contacts access is granted.
            if (checkContactsPermission() == PackageManager.PERMISSION_GRANTED) {
                Cursor cursor = null;
                try {
                    ContentResolver contentResolver = getContentResolver();
                    cursor = contentResolver.query(
                            ContactsContract.Profile.CONTENT_URI, PROFILE_PROJECTION,
                            null, null, null);

                    // Only the first profile row is read.
                    if (cursor != null && cursor.moveToNext()) {
                        final int displayNameIndex = cursor.getColumnIndex(PROFILE_PROJECTION[0]);
                        final int displayNameSourceIndex = cursor.getColumnIndex(PROFILE_PROJECTION[1]);

                        // A column index of -1 means the column is absent, and each such check
                        // keeps the default title.
                        if (displayNameSourceIndex != -1) {
                            final int displayNameSource = cursor.getInt(displayNameSourceIndex);
                            if (isSpecialAccountType(displayNameSource)) {
                                if (displayNameIndex != -1) {
                                    titleText = cursor.getString(displayNameIndex);
                                }
                            }
                        }
                    }
                } finally {
                    // Closed in finally so the cursor is released even when a read throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            nameView.setText(titleText);
        }

        /**
         * Accepts only names the owner gave as a nickname or a structured name. A name derived
         * from some other source, such as an email address, leaves the default title in place.
         */
        private boolean isSpecialAccountType(int displayNameSource) {
            return displayNameSource == ContactsContract.DisplayNameSources.NICKNAME
                    || displayNameSource == ContactsContract.DisplayNameSources.STRUCTURED_NAME;
        }

        private String getTitleText() {
            // Keeps the text before the first colon. A resource such as "Name: %s" gives "Name",
            // and a string with no colon is returned whole.
            return activity.getString(R.string.account_activity_name_title).split(":")[0];
        }

        public FullProfile getProfile() {
            return profile;
        }

        /**
         * Resets only the stored profile; the avatar view and avatarLoaded keep their current
         * state.
         */
        public void resetProfile() {
            profile = FullProfile.EMPTY;
        }

        /**
         * The profile is stored even when it carries no bitmap, but the avatar and the hidden
         * placeholders change only when a bitmap exists. getProfilePicture() must not return null.
         */
        private void setProfile(FullProfile profile) {
            this.profile = profile;

            Bitmap bitmap = profile.getProfilePicture().getBitmap();
            if (bitmap == null) {
                return;
            }
            avatarDrawable = new CircleBitmapDrawable(bitmap);
            avatarView.setImageDrawable(avatarDrawable);
            avatarLoaded = true;

            placeholderIcon.setVisibility(View.GONE);
            placeholderText.setVisibility(View.GONE);
        }

        private int checkContactsPermission() {
            return ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        }

        private ContentResolver getContentResolver() {
            return activity.getContentResolver();
        }

        /**
         * Runs at most once per process. The dialog appears only when the platform says a
         * rationale should be shown, that is after an earlier denial without "don't ask again".
         * The flag is set even when no dialog appears, so a first-run user gets no request from
         * here.
         */
        public void maybeShowPermissionRationale() {
            if (permissionRequested) {
                return;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.READ_CONTACTS)) {
                showPermissionDialog();
            }
            permissionRequested = true;
        }

        /**
         * Explains why contacts access is needed and requests it when confirmed.
         */
        private void showPermissionDialog() {
            // The dialog cannot be cancelled and has only a positive button, so the only way out
            // of it is to confirm.
            new MessageDialogFragment.MessageDialogBuilder()
                    .setMessage(getResources().getString(R.string.drawer_contact_permission_rationale))
                    .setPositiveButton(activity.getString(R.string.button_label_ok))
                    .setCancelable(false)
                    .setButtonListener(new MessageDialogFragment.ButtonListener() {
                        @Override
                        public void onPositive(DialogInterface dialogInterface) {
                            // Marked pending before the request, so the activity can tell this
                            // request apart when the result arrives.
                            contactsPermissionPending = true;
                            // The result comes back to the activity's onRequestPermissionsResult
                            // with request code 0.
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.READ_CONTACTS},
                                    0);
                        }
                        @Override
                        public void onNegative(DialogInterface dialogInterface) { }

                        @Override
                        public void onNeutral(DialogInterface dialogInterface) { }
                    })
                    .build()
                    .show(activity.getSupportFragmentManager(), "contacts_permission_dialog");
        }

        /**
         * The activity reads this after the permission result and clears it through the setter.
         */
        public boolean isContactsPermissionPending() {
            return contactsPermissionPending;
        }

        public void setContactsPermissionPending(boolean pending) {
            this.contactsPermissionPending = pending;
        }
        //endregion

        public interface DrawerCallbacks {
            /**
             * Receives both real drags and the offsets that animateDrawerSlide produces for icon
             * changes.
             */
            void onDrawerSlide2(View drawerView, float slideOffset);

            /**
             * Receives the raw DrawerLayout state, after drawerMoving has been updated.
             */
            void onDrawerStateChanged2(int newState);

            void onDrawerClosed(View drawerView);

            void onDrawerOpened(View drawerView);
        }

}
