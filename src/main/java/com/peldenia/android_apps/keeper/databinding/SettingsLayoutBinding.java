/*
 * Holds direct references to every view the settings layout must contain, so screen code can reach
 * each row, switch, spinner and list without doing its own lookups. Callers get an instance
 * through inflate, which builds the tree from R.layout.settings_layout and then calls bind, or
 * through bind alone on a tree that already exists. bind looks up each required ID below the root
 * in a fixed sequence, wraps four included sub-layouts in their own binding objects, and passes
 * everything to the private constructor. If any lookup returns null, bind stops at once and throws
 * a NullPointerException that names that resource, so an instance either has every field set or is
 * never created. The root must be a NestedScrollView, and that same object is both what getRoot
 * returns and the contentWrapper field.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

/**
 * All view fields are public, final and set once in the constructor. They are non-null by the time
 * any caller sees them, so screen code can use them without null checks. Implementing ViewBinding
 * lets generic code reach the root through getRoot.
 */
public final class SettingsLayoutBinding implements ViewBinding {
  /**
   * The scroll view at the top of the inflated tree. getRoot returns it, and it is also exposed as
   * contentWrapper, so both names refer to the same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Rows follow a pattern visible in the field types: a ConstraintLayout per row, TextView title
   * and summary fields, a SwitchCompat or AppCompatSpinner as the control, and plain View fields
   * for the dividers between rows. Fields are declared alphabetically, which is also the order in
   * which bind checks them.
   */
  @NonNull
  public final View autoLogoutBottomDivider;

  @NonNull
  public final ConstraintLayout autoLogoutLayout;

  @NonNull
  public final TextView autoLogoutTitle;

  @NonNull
  public final TextView biometricAuthenticationSummary;

  @NonNull
  public final TextView biometricAuthenticationTitle;

  /**
   * This is a SwitchCompat despite the name. Listener and checked-state calls go through the
   * CompoundButton API that it shares with CheckBox.
   */
  @NonNull
  public final SwitchCompat biometricCheckbox;

  @NonNull
  public final ConstraintLayout biometricLayout;

  @NonNull
  public final View biometricsAutoLogoutDivider;

  @NonNull
  public final View changeEmailAddressTopDivider;

  @NonNull
  public final TextView chooseTheme;

  @NonNull
  public final View clipboardExpirationBottomDivider;

  @NonNull
  public final ConstraintLayout clipboardExpirationLayout;

  /**
   * Only the reference is stored here. This class sets no adapter, selection or listener on the
   * spinner; all of that is left to the screen code.
   */
  @NonNull
  public final AppCompatSpinner clipboardExpirationSpinner;

  @NonNull
  public final TextView clipboardExpirationTitle;

  /**
   * bind fills this by casting the root itself rather than searching below it, so it is never a
   * separate child view of rootView.
   */
  @NonNull
  public final NestedScrollView contentWrapper;

  @NonNull
  public final View hidePasswordsBottomDivider;

  @NonNull
  public final SwitchCompat hidePasswordsCheckbox;

  @NonNull
  public final ConstraintLayout hidePasswordsLayout;

  @NonNull
  public final TextView hidePasswordsSummary;

  @NonNull
  public final TextView hidePasswordsTitle;

  @NonNull
  public final View keeperFillBottomDivider;

  @NonNull
  public final SwitchCompat keeperFillCheckbox;

  @NonNull
  public final ConstraintLayout keeperFillLayout;

  @NonNull
  public final TextView keeperFillLearnMore;

  @NonNull
  public final TextView keeperFillSummary;

  @NonNull
  public final TextView keeperFillTitle;

  @NonNull
  public final View keeperFillTopDivider;

  @NonNull
  public final View loginOptionsBottomDivider;

  @NonNull
  public final TextView loginOptionsTitle;

  /**
   * Like clipboardExpirationSpinner, this is handed over with no adapter or listener set by this
   * class.
   */
  @NonNull
  public final AppCompatSpinner logoutSpinner;

  @NonNull
  public final TextView logoutTimerSummary;

  @NonNull
  public final View preventScreenshotsBottomDivider;

  @NonNull
  public final SwitchCompat preventScreenshotsCheckbox;

  @NonNull
  public final ConstraintLayout preventScreenshotsLayout;

  @NonNull
  public final TextView preventScreenshotsSummary;

  @NonNull
  public final TextView preventScreenshotsTitle;

  @NonNull
  public final View quickModeLoginBottomDivider;

  @NonNull
  public final SwitchCompat quickModeLoginCheckbox;

  @NonNull
  public final ConstraintLayout quickModeLoginLayout;

  @NonNull
  public final TextView quickModeLoginSummary;

  @NonNull
  public final TextView quickModeLoginTitle;

  @NonNull
  public final TextView securityTitle;

  @NonNull
  public final View selfDestructBottomDivider;

  @NonNull
  public final SwitchCompat selfDestructCheckbox;

  @NonNull
  public final ConstraintLayout selfDestructLayout;

  @NonNull
  public final TextView selfDestructSummary;

  @NonNull
  public final TextView selfDestructTitle;

  /**
   * This field and the next three hold binding objects rather than raw views. Each is built by
   * passing the view found under its ID to that class's static bind method, so callers reach the
   * nested object, not the view that carries the ID.
   */
  @NonNull
  public final SettingsAccountRecoveryViewBinding settingsAccountRecoveryLayout;

  @NonNull
  public final SettingsChangeEmailViewBinding settingsChangeEmailAddressLayout;

  @NonNull
  public final SettingsResetMasterPasswordViewBinding settingsResetMasterPasswordLayout;

  @NonNull
  public final SettingsVersionViewBinding settingsVersionLayout;

  /**
   * The only LinearLayout among the fields. If the XML element under this ID were of another
   * class, the failure would show in bind as a ClassCastException, not as a missing-view error.
   */
  @NonNull
  public final LinearLayout sortRecordTypesLayout;

  @NonNull
  public final View themeAndLoginOptionsDivider;

  @NonNull
  public final ConstraintLayout themeLayout;

  /**
   * This class sets neither an adapter nor a layout manager on the list.
   */
  @NonNull
  public final RecyclerView themeRecyclerView;

  @NonNull
  public final TextView themeTitle;

  @NonNull
  public final TextView twoFactorAuthTitle;

  @NonNull
  public final View twoFactorBiometricsDivider;

  @NonNull
  public final TextView twoFactorDescription;

  @NonNull
  public final ConstraintLayout twoFactorLayout;

  @NonNull
  public final TextView twoFactorStatusTextView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * parameter order matches the field declarations and the argument list in bind, so adding a view
   * means updating all three places in step.
   */
  private SettingsLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull View autoLogoutBottomDivider, @NonNull ConstraintLayout autoLogoutLayout,
      @NonNull TextView autoLogoutTitle, @NonNull TextView biometricAuthenticationSummary,
      @NonNull TextView biometricAuthenticationTitle, @NonNull SwitchCompat biometricCheckbox,
      @NonNull ConstraintLayout biometricLayout, @NonNull View biometricsAutoLogoutDivider,
      @NonNull View changeEmailAddressTopDivider, @NonNull TextView chooseTheme,
      @NonNull View clipboardExpirationBottomDivider,
      @NonNull ConstraintLayout clipboardExpirationLayout,
      @NonNull AppCompatSpinner clipboardExpirationSpinner,
      @NonNull TextView clipboardExpirationTitle, @NonNull NestedScrollView contentWrapper,
      @NonNull View hidePasswordsBottomDivider, @NonNull SwitchCompat hidePasswordsCheckbox,
      @NonNull ConstraintLayout hidePasswordsLayout, @NonNull TextView hidePasswordsSummary,
      @NonNull TextView hidePasswordsTitle, @NonNull View keeperFillBottomDivider,
      @NonNull SwitchCompat keeperFillCheckbox, @NonNull ConstraintLayout keeperFillLayout,
      @NonNull TextView keeperFillLearnMore, @NonNull TextView keeperFillSummary,
      @NonNull TextView keeperFillTitle, @NonNull View keeperFillTopDivider,
      @NonNull View loginOptionsBottomDivider, @NonNull TextView loginOptionsTitle,
      @NonNull AppCompatSpinner logoutSpinner, @NonNull TextView logoutTimerSummary,
      @NonNull View preventScreenshotsBottomDivider,
      @NonNull SwitchCompat preventScreenshotsCheckbox,
      @NonNull ConstraintLayout preventScreenshotsLayout,
      @NonNull TextView preventScreenshotsSummary, @NonNull TextView preventScreenshotsTitle,
      @NonNull View quickModeLoginBottomDivider, @NonNull SwitchCompat quickModeLoginCheckbox,
      @NonNull ConstraintLayout quickModeLoginLayout, @NonNull TextView quickModeLoginSummary,
      @NonNull TextView quickModeLoginTitle, @NonNull TextView securityTitle,
      @NonNull View selfDestructBottomDivider, @NonNull SwitchCompat selfDestructCheckbox,
      @NonNull ConstraintLayout selfDestructLayout, @NonNull TextView selfDestructSummary,
      @NonNull TextView selfDestructTitle,
      @NonNull SettingsAccountRecoveryViewBinding settingsAccountRecoveryLayout,
      @NonNull SettingsChangeEmailViewBinding settingsChangeEmailAddressLayout,
      @NonNull SettingsResetMasterPasswordViewBinding settingsResetMasterPasswordLayout,
      @NonNull SettingsVersionViewBinding settingsVersionLayout,
      @NonNull LinearLayout sortRecordTypesLayout, @NonNull View themeAndLoginOptionsDivider,
      @NonNull ConstraintLayout themeLayout, @NonNull RecyclerView themeRecyclerView,
      @NonNull TextView themeTitle, @NonNull TextView twoFactorAuthTitle,
      @NonNull View twoFactorBiometricsDivider, @NonNull TextView twoFactorDescription,
      @NonNull ConstraintLayout twoFactorLayout, @NonNull TextView twoFactorStatusTextView) {
    // Plain assignments with no checks of their own. The non-null guarantee comes from bind, not
    // from here.
    this.rootView = rootView;
    this.autoLogoutBottomDivider = autoLogoutBottomDivider;
    this.autoLogoutLayout = autoLogoutLayout;
    this.autoLogoutTitle = autoLogoutTitle;
    this.biometricAuthenticationSummary = biometricAuthenticationSummary;
    this.biometricAuthenticationTitle = biometricAuthenticationTitle;
    this.biometricCheckbox = biometricCheckbox;
    this.biometricLayout = biometricLayout;
    this.biometricsAutoLogoutDivider = biometricsAutoLogoutDivider;
    this.changeEmailAddressTopDivider = changeEmailAddressTopDivider;
    this.chooseTheme = chooseTheme;
    this.clipboardExpirationBottomDivider = clipboardExpirationBottomDivider;
    this.clipboardExpirationLayout = clipboardExpirationLayout;
    this.clipboardExpirationSpinner = clipboardExpirationSpinner;
    this.clipboardExpirationTitle = clipboardExpirationTitle;
    this.contentWrapper = contentWrapper;
    this.hidePasswordsBottomDivider = hidePasswordsBottomDivider;
    this.hidePasswordsCheckbox = hidePasswordsCheckbox;
    this.hidePasswordsLayout = hidePasswordsLayout;
    this.hidePasswordsSummary = hidePasswordsSummary;
    this.hidePasswordsTitle = hidePasswordsTitle;
    this.keeperFillBottomDivider = keeperFillBottomDivider;
    this.keeperFillCheckbox = keeperFillCheckbox;
    this.keeperFillLayout = keeperFillLayout;
    this.keeperFillLearnMore = keeperFillLearnMore;
    this.keeperFillSummary = keeperFillSummary;
    this.keeperFillTitle = keeperFillTitle;
    this.keeperFillTopDivider = keeperFillTopDivider;
    this.loginOptionsBottomDivider = loginOptionsBottomDivider;
    this.loginOptionsTitle = loginOptionsTitle;
    this.logoutSpinner = logoutSpinner;
    this.logoutTimerSummary = logoutTimerSummary;
    this.preventScreenshotsBottomDivider = preventScreenshotsBottomDivider;
    this.preventScreenshotsCheckbox = preventScreenshotsCheckbox;
    this.preventScreenshotsLayout = preventScreenshotsLayout;
    this.preventScreenshotsSummary = preventScreenshotsSummary;
    this.preventScreenshotsTitle = preventScreenshotsTitle;
    this.quickModeLoginBottomDivider = quickModeLoginBottomDivider;
    this.quickModeLoginCheckbox = quickModeLoginCheckbox;
    this.quickModeLoginLayout = quickModeLoginLayout;
    this.quickModeLoginSummary = quickModeLoginSummary;
    this.quickModeLoginTitle = quickModeLoginTitle;
    this.securityTitle = securityTitle;
    this.selfDestructBottomDivider = selfDestructBottomDivider;
    this.selfDestructCheckbox = selfDestructCheckbox;
    this.selfDestructLayout = selfDestructLayout;
    this.selfDestructSummary = selfDestructSummary;
    this.selfDestructTitle = selfDestructTitle;
    this.settingsAccountRecoveryLayout = settingsAccountRecoveryLayout;
    this.settingsChangeEmailAddressLayout = settingsChangeEmailAddressLayout;
    this.settingsResetMasterPasswordLayout = settingsResetMasterPasswordLayout;
    this.settingsVersionLayout = settingsVersionLayout;
    this.sortRecordTypesLayout = sortRecordTypesLayout;
    this.themeAndLoginOptionsDivider = themeAndLoginOptionsDivider;
    this.themeLayout = themeLayout;
    this.themeRecyclerView = themeRecyclerView;
    this.themeTitle = themeTitle;
    this.twoFactorAuthTitle = twoFactorAuthTitle;
    this.twoFactorBiometricsDivider = twoFactorBiometricsDivider;
    this.twoFactorDescription = twoFactorDescription;
    this.twoFactorLayout = twoFactorLayout;
    this.twoFactorStatusTextView = twoFactorStatusTextView;
  }

  /**
   * Returns the NestedScrollView itself, which is the view to hand to setContentView or return
   * from a fragment's view-creation callback. The return type is narrowed from View, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created detached. The layout_* attributes on the root
   * element are not turned into LayoutParams until the caller attaches the view somewhere.
   */
  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build LayoutParams that fit that parent's type, even when
   * the view is not attached to it.
   */
  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call always passes attachToRoot false, so the returned View is the layout's own root
    // rather than the parent. Attaching is done by hand below, only when it was asked for.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise addView is called on null
    // and throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment. If a required view is missing, the inflated tree is already
    // in the parent when bind throws.
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a NestedScrollView with every listed ID below it.
   * Lookups stop at the first null, so only the first missing view is reported. For example, if
   * both keeperFillTitle and themeTitle are absent, the exception names keeperFillTitle, because
   * its check comes earlier. A view of the wrong class is not caught here: the generic lookup
   * result is cast on assignment and fails with ClassCastException instead.
   */
  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // The labeled block is the single exit for all failures. Each break missingId skips the
    // remaining lookups and lands on the throw after the block. The success path returns from
    // inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.autoLogoutBottomDivider;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. It returns null when nothing has the given ID.
      View autoLogoutBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (autoLogoutBottomDivider == null) {
        break missingId;
      }

      id = R.id.autoLogoutLayout;
      ConstraintLayout autoLogoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoLogoutLayout == null) {
        break missingId;
      }

      id = R.id.autoLogoutTitle;
      TextView autoLogoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoLogoutTitle == null) {
        break missingId;
      }

      id = R.id.biometricAuthenticationSummary;
      TextView biometricAuthenticationSummary = ViewBindings.findChildViewById(rootView, id);
      if (biometricAuthenticationSummary == null) {
        break missingId;
      }

      id = R.id.biometricAuthenticationTitle;
      TextView biometricAuthenticationTitle = ViewBindings.findChildViewById(rootView, id);
      if (biometricAuthenticationTitle == null) {
        break missingId;
      }

      id = R.id.biometricCheckbox;
      SwitchCompat biometricCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (biometricCheckbox == null) {
        break missingId;
      }

      id = R.id.biometricLayout;
      ConstraintLayout biometricLayout = ViewBindings.findChildViewById(rootView, id);
      if (biometricLayout == null) {
        break missingId;
      }

      id = R.id.biometricsAutoLogoutDivider;
      View biometricsAutoLogoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (biometricsAutoLogoutDivider == null) {
        break missingId;
      }

      id = R.id.changeEmailAddressTopDivider;
      View changeEmailAddressTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailAddressTopDivider == null) {
        break missingId;
      }

      id = R.id.chooseTheme;
      TextView chooseTheme = ViewBindings.findChildViewById(rootView, id);
      if (chooseTheme == null) {
        break missingId;
      }

      id = R.id.clipboardExpirationBottomDivider;
      View clipboardExpirationBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (clipboardExpirationBottomDivider == null) {
        break missingId;
      }

      id = R.id.clipboardExpirationLayout;
      ConstraintLayout clipboardExpirationLayout = ViewBindings.findChildViewById(rootView, id);
      if (clipboardExpirationLayout == null) {
        break missingId;
      }

      id = R.id.clipboardExpirationSpinner;
      AppCompatSpinner clipboardExpirationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (clipboardExpirationSpinner == null) {
        break missingId;
      }

      id = R.id.clipboardExpirationTitle;
      TextView clipboardExpirationTitle = ViewBindings.findChildViewById(rootView, id);
      if (clipboardExpirationTitle == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root is reused as contentWrapper. The cast
      // throws ClassCastException if bind was given a root of another class, and that happens only
      // after the fourteen lookups above have all found their views.
      NestedScrollView contentWrapper = (NestedScrollView) rootView;

      id = R.id.hidePasswordsBottomDivider;
      View hidePasswordsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (hidePasswordsBottomDivider == null) {
        break missingId;
      }

      id = R.id.hidePasswordsCheckbox;
      SwitchCompat hidePasswordsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (hidePasswordsCheckbox == null) {
        break missingId;
      }

      id = R.id.hidePasswordsLayout;
      ConstraintLayout hidePasswordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hidePasswordsLayout == null) {
        break missingId;
      }

      id = R.id.hidePasswordsSummary;
      TextView hidePasswordsSummary = ViewBindings.findChildViewById(rootView, id);
      if (hidePasswordsSummary == null) {
        break missingId;
      }

      id = R.id.hidePasswordsTitle;
      TextView hidePasswordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (hidePasswordsTitle == null) {
        break missingId;
      }

      id = R.id.keeperFillBottomDivider;
      View keeperFillBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (keeperFillBottomDivider == null) {
        break missingId;
      }

      id = R.id.keeperFillCheckbox;
      SwitchCompat keeperFillCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (keeperFillCheckbox == null) {
        break missingId;
      }

      id = R.id.keeperFillLayout;
      ConstraintLayout keeperFillLayout = ViewBindings.findChildViewById(rootView, id);
      if (keeperFillLayout == null) {
        break missingId;
      }

      id = R.id.keeperFillLearnMore;
      TextView keeperFillLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (keeperFillLearnMore == null) {
        break missingId;
      }

      id = R.id.keeperFillSummary;
      TextView keeperFillSummary = ViewBindings.findChildViewById(rootView, id);
      if (keeperFillSummary == null) {
        break missingId;
      }

      id = R.id.keeperFillTitle;
      TextView keeperFillTitle = ViewBindings.findChildViewById(rootView, id);
      if (keeperFillTitle == null) {
        break missingId;
      }

      id = R.id.keeperFillTopDivider;
      View keeperFillTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (keeperFillTopDivider == null) {
        break missingId;
      }

      id = R.id.loginOptionsBottomDivider;
      View loginOptionsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (loginOptionsBottomDivider == null) {
        break missingId;
      }

      id = R.id.loginOptionsTitle;
      TextView loginOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginOptionsTitle == null) {
        break missingId;
      }

      id = R.id.logoutSpinner;
      AppCompatSpinner logoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (logoutSpinner == null) {
        break missingId;
      }

      id = R.id.logoutTimerSummary;
      TextView logoutTimerSummary = ViewBindings.findChildViewById(rootView, id);
      if (logoutTimerSummary == null) {
        break missingId;
      }

      id = R.id.preventScreenshotsBottomDivider;
      View preventScreenshotsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (preventScreenshotsBottomDivider == null) {
        break missingId;
      }

      id = R.id.preventScreenshotsCheckbox;
      SwitchCompat preventScreenshotsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (preventScreenshotsCheckbox == null) {
        break missingId;
      }

      id = R.id.preventScreenshotsLayout;
      ConstraintLayout preventScreenshotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (preventScreenshotsLayout == null) {
        break missingId;
      }

      id = R.id.preventScreenshotsSummary;
      TextView preventScreenshotsSummary = ViewBindings.findChildViewById(rootView, id);
      if (preventScreenshotsSummary == null) {
        break missingId;
      }

      id = R.id.preventScreenshotsTitle;
      TextView preventScreenshotsTitle = ViewBindings.findChildViewById(rootView, id);
      if (preventScreenshotsTitle == null) {
        break missingId;
      }

      id = R.id.quickModeLoginBottomDivider;
      View quickModeLoginBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (quickModeLoginBottomDivider == null) {
        break missingId;
      }

      id = R.id.quickModeLoginCheckbox;
      SwitchCompat quickModeLoginCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (quickModeLoginCheckbox == null) {
        break missingId;
      }

      id = R.id.quickModeLoginLayout;
      ConstraintLayout quickModeLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickModeLoginLayout == null) {
        break missingId;
      }

      id = R.id.quickModeLoginSummary;
      TextView quickModeLoginSummary = ViewBindings.findChildViewById(rootView, id);
      if (quickModeLoginSummary == null) {
        break missingId;
      }

      id = R.id.quickModeLoginTitle;
      TextView quickModeLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickModeLoginTitle == null) {
        break missingId;
      }

      id = R.id.securityTitle;
      TextView securityTitle = ViewBindings.findChildViewById(rootView, id);
      if (securityTitle == null) {
        break missingId;
      }

      id = R.id.selfDestructBottomDivider;
      View selfDestructBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (selfDestructBottomDivider == null) {
        break missingId;
      }

      id = R.id.selfDestructCheckbox;
      SwitchCompat selfDestructCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selfDestructCheckbox == null) {
        break missingId;
      }

      id = R.id.selfDestructLayout;
      ConstraintLayout selfDestructLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfDestructLayout == null) {
        break missingId;
      }

      id = R.id.selfDestructSummary;
      TextView selfDestructSummary = ViewBindings.findChildViewById(rootView, id);
      if (selfDestructSummary == null) {
        break missingId;
      }

      id = R.id.selfDestructTitle;
      TextView selfDestructTitle = ViewBindings.findChildViewById(rootView, id);
      if (selfDestructTitle == null) {
        break missingId;
      }

      id = R.id.settingsAccountRecoveryLayout;
      // Looked up as a plain View because only its nested binding is kept. The null check runs
      // before the nested bind, so an absent include is reported under this ID.
      View settingsAccountRecoveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsAccountRecoveryLayout == null) {
        break missingId;
      }
      // The included view is passed to the nested class's bind, and the object returned is what
      // gets stored in the field. At this level nothing is verified beyond the null check above.
      SettingsAccountRecoveryViewBinding binding_settingsAccountRecoveryLayout = SettingsAccountRecoveryViewBinding.bind(settingsAccountRecoveryLayout);

      id = R.id.settingsChangeEmailAddressLayout;
      View settingsChangeEmailAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangeEmailAddressLayout == null) {
        break missingId;
      }
      // Same order as the account recovery include: null check first, then wrap the view in its
      // nested binding.
      SettingsChangeEmailViewBinding binding_settingsChangeEmailAddressLayout = SettingsChangeEmailViewBinding.bind(settingsChangeEmailAddressLayout);

      id = R.id.settingsResetMasterPasswordLayout;
      View settingsResetMasterPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsResetMasterPasswordLayout == null) {
        break missingId;
      }
      // Same pattern again: check the include for null before passing it to the nested bind.
      SettingsResetMasterPasswordViewBinding binding_settingsResetMasterPasswordLayout = SettingsResetMasterPasswordViewBinding.bind(settingsResetMasterPasswordLayout);

      id = R.id.settingsVersionLayout;
      View settingsVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsVersionLayout == null) {
        break missingId;
      }
      // Last of the four includes. Its nested binding object, not the view, goes to the
      // constructor.
      SettingsVersionViewBinding binding_settingsVersionLayout = SettingsVersionViewBinding.bind(settingsVersionLayout);

      id = R.id.sortRecordTypesLayout;
      LinearLayout sortRecordTypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortRecordTypesLayout == null) {
        break missingId;
      }

      id = R.id.themeAndLoginOptionsDivider;
      View themeAndLoginOptionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (themeAndLoginOptionsDivider == null) {
        break missingId;
      }

      id = R.id.themeLayout;
      ConstraintLayout themeLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeLayout == null) {
        break missingId;
      }

      id = R.id.themeRecyclerView;
      RecyclerView themeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (themeRecyclerView == null) {
        break missingId;
      }

      id = R.id.themeTitle;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      id = R.id.twoFactorAuthTitle;
      TextView twoFactorAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorAuthTitle == null) {
        break missingId;
      }

      id = R.id.twoFactorBiometricsDivider;
      View twoFactorBiometricsDivider = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorBiometricsDivider == null) {
        break missingId;
      }

      id = R.id.twoFactorDescription;
      TextView twoFactorDescription = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorDescription == null) {
        break missingId;
      }

      id = R.id.twoFactorLayout;
      ConstraintLayout twoFactorLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorLayout == null) {
        break missingId;
      }

      id = R.id.twoFactorStatusTextView;
      TextView twoFactorStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorStatusTextView == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast again for the rootView
      // parameter, and contentWrapper is the same object, so the two fields always match.
      // Arguments follow the constructor's parameter order, with the four nested bindings passed
      // in place of their raw views.
      return new SettingsLayoutBinding((NestedScrollView) rootView, autoLogoutBottomDivider,
          autoLogoutLayout, autoLogoutTitle, biometricAuthenticationSummary,
          biometricAuthenticationTitle, biometricCheckbox, biometricLayout, biometricsAutoLogoutDivider,
          changeEmailAddressTopDivider, chooseTheme, clipboardExpirationBottomDivider,
          clipboardExpirationLayout, clipboardExpirationSpinner, clipboardExpirationTitle,
          contentWrapper, hidePasswordsBottomDivider, hidePasswordsCheckbox, hidePasswordsLayout,
          hidePasswordsSummary, hidePasswordsTitle, keeperFillBottomDivider, keeperFillCheckbox,
          keeperFillLayout, keeperFillLearnMore, keeperFillSummary, keeperFillTitle,
          keeperFillTopDivider, loginOptionsBottomDivider, loginOptionsTitle, logoutSpinner,
          logoutTimerSummary, preventScreenshotsBottomDivider, preventScreenshotsCheckbox,
          preventScreenshotsLayout, preventScreenshotsSummary, preventScreenshotsTitle,
          quickModeLoginBottomDivider, quickModeLoginCheckbox, quickModeLoginLayout,
          quickModeLoginSummary, quickModeLoginTitle, securityTitle, selfDestructBottomDivider,
          selfDestructCheckbox, selfDestructLayout, selfDestructSummary, selfDestructTitle,
          binding_settingsAccountRecoveryLayout, binding_settingsChangeEmailAddressLayout,
          binding_settingsResetMasterPasswordLayout, binding_settingsVersionLayout,
          sortRecordTypesLayout, themeAndLoginOptionsDivider, themeLayout, themeRecyclerView,
          themeTitle, twoFactorAuthTitle, twoFactorBiometricsDivider, twoFactorDescription,
          twoFactorLayout, twoFactorStatusTextView);
    }
    // id still holds the last ID assigned before the break, which is the one whose lookup returned
    // null. getResourceName turns it into the full name in package:type/entry form, so the message
    // points at the entry in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended. There is no partial
    // binding to fall back on, because the constructor was never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
