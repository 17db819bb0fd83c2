/*
 * Gives typed access to the views of the record_detail_view_view layout, so callers use fields
 * instead of repeated ID lookups. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each listed ID under that root, checks that each one is present, and hands
 * them all to the private constructor; it can also be called directly on a root that was inflated
 * elsewhere. The root must be a CoordinatorLayout, and the same object is returned by getRoot and
 * stored in the coordinatorLayout field. A failed lookup ends binding with an exception that names
 * the first missing ID, so a returned binding never holds a null field.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.layout.Fab;
import com.peldenia.android_apps.keeper.layout.view.ScaleGestureRecognizingScrollView;
import com.peldenia.android_apps.keeper.view.AssociatedUsersLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Instances are immutable, since every field is final and is set once by the private constructor,
 * which only bind calls.
 */
public final class RecordDetailViewViewBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and reached through getRoot; bind passes the same
   * object here and to coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field below is non-null in any instance, because bind null-checks each value
   * before it reaches the constructor.
   */
  @NonNull
  public final AssociatedUsersLayout associatedUsersLayout;

  @NonNull
  public final TextView breachWatchHighRisk;

  @NonNull
  public final ImageView breachWatchHighRiskIcon;

  @NonNull
  public final AppCompatButton breachWatchHighRiskIgnore;

  @NonNull
  public final RelativeLayout breachWatchHighRiskLayout;

  @NonNull
  public final AppCompatButton breachWatchHighRiskResolve;

  @NonNull
  public final ImageView breachWatchIgnoredIcon;

  @NonNull
  public final RelativeLayout breachWatchIgnoredLayout;

  @NonNull
  public final TextView breachWatchResolved;

  @NonNull
  public final TextView breachWatchResolvedDescriptionChanged;

  @NonNull
  public final TextView breachWatchResolvedDescriptionIgnored;

  @NonNull
  public final ImageView breachWatchResolvedIcon;

  @NonNull
  public final TextView breachWatchResolvedIgnored;

  @NonNull
  public final RelativeLayout breachWatchResolvedLayout;

  /**
   * Not found by ID: bind fills it by casting the root itself, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout customFieldsLayout;

  @NonNull
  public final FrameLayout dimOverlay;

  @NonNull
  public final ImageView eyeballButton;

  @NonNull
  public final Fab fabRecordShare;

  @NonNull
  public final CardView fabSheet;

  @NonNull
  public final LinearLayout fileOrPhotoLayout;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final TextView linkDetail;

  @NonNull
  public final TextView linkDetailHeader;

  @NonNull
  public final TextView notesDetail;

  @NonNull
  public final ImageView notesEyeball;

  @NonNull
  public final TextView notesFieldHeader;

  @NonNull
  public final RelativeLayout notesFieldLayout;

  @NonNull
  public final TextView passwordHeader;

  @NonNull
  public final LinearProgressIndicator passwordStrengthIndicatorDetail;

  @NonNull
  public final TextView passwordStrengthIndicatorLabel;

  @NonNull
  public final ScaleGestureRecognizingScrollView scrollView;

  @NonNull
  public final TextView secret1Detail;

  @NonNull
  public final TextView secret1DetailHeader;

  @NonNull
  public final TextView secret2Detail;

  /**
   * Typed as plain View, so a view of any class under this ID satisfies bind.
   */
  @NonNull
  public final View secret2DetailDivider;

  @NonNull
  public final TextView secret2DetailWarning;

  @NonNull
  public final TextView titleDetail;

  @NonNull
  public final RecyclerView totpRecyclerView;

  @NonNull
  public final LinearLayout wrapperForFab;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check;
   * the constructor itself only stores values.
   */
  private RecordDetailViewViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AssociatedUsersLayout associatedUsersLayout, @NonNull TextView breachWatchHighRisk,
      @NonNull ImageView breachWatchHighRiskIcon, @NonNull AppCompatButton breachWatchHighRiskIgnore,
      @NonNull RelativeLayout breachWatchHighRiskLayout,
      @NonNull AppCompatButton breachWatchHighRiskResolve,
      @NonNull ImageView breachWatchIgnoredIcon, @NonNull RelativeLayout breachWatchIgnoredLayout,
      @NonNull TextView breachWatchResolved,
      @NonNull TextView breachWatchResolvedDescriptionChanged,
      @NonNull TextView breachWatchResolvedDescriptionIgnored,
      @NonNull ImageView breachWatchResolvedIcon, @NonNull TextView breachWatchResolvedIgnored,
      @NonNull RelativeLayout breachWatchResolvedLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout customFieldsLayout,
      @NonNull FrameLayout dimOverlay, @NonNull ImageView eyeballButton,
      @NonNull Fab fabRecordShare, @NonNull CardView fabSheet,
      @NonNull LinearLayout fileOrPhotoLayout, @NonNull RecyclerView itemsRecyclerView,
      @NonNull TextView linkDetail, @NonNull TextView linkDetailHeader,
      @NonNull TextView notesDetail, @NonNull ImageView notesEyeball,
      @NonNull TextView notesFieldHeader, @NonNull RelativeLayout notesFieldLayout,
      @NonNull TextView passwordHeader,
      @NonNull LinearProgressIndicator passwordStrengthIndicatorDetail,
      @NonNull TextView passwordStrengthIndicatorLabel,
      @NonNull ScaleGestureRecognizingScrollView scrollView, @NonNull TextView secret1Detail,
      @NonNull TextView secret1DetailHeader, @NonNull TextView secret2Detail,
      @NonNull View secret2DetailDivider, @NonNull TextView secret2DetailWarning,
      @NonNull TextView titleDetail, @NonNull RecyclerView totpRecyclerView,
      @NonNull LinearLayout wrapperForFab) {
    // bind passes the same CoordinatorLayout for rootView and coordinatorLayout, so both fields
    // alias one view.
    this.rootView = rootView;
    this.associatedUsersLayout = associatedUsersLayout;
    this.breachWatchHighRisk = breachWatchHighRisk;
    this.breachWatchHighRiskIcon = breachWatchHighRiskIcon;
    this.breachWatchHighRiskIgnore = breachWatchHighRiskIgnore;
    this.breachWatchHighRiskLayout = breachWatchHighRiskLayout;
    this.breachWatchHighRiskResolve = breachWatchHighRiskResolve;
    this.breachWatchIgnoredIcon = breachWatchIgnoredIcon;
    this.breachWatchIgnoredLayout = breachWatchIgnoredLayout;
    this.breachWatchResolved = breachWatchResolved;
    this.breachWatchResolvedDescriptionChanged = breachWatchResolvedDescriptionChanged;
    this.breachWatchResolvedDescriptionIgnored = breachWatchResolvedDescriptionIgnored;
    this.breachWatchResolvedIcon = breachWatchResolvedIcon;
    this.breachWatchResolvedIgnored = breachWatchResolvedIgnored;
    this.breachWatchResolvedLayout = breachWatchResolvedLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.customFieldsLayout = customFieldsLayout;
    this.dimOverlay = dimOverlay;
    this.eyeballButton = eyeballButton;
    this.fabRecordShare = fabRecordShare;
    this.fabSheet = fabSheet;
    this.fileOrPhotoLayout = fileOrPhotoLayout;
    this.itemsRecyclerView = itemsRecyclerView;
    this.linkDetail = linkDetail;
    this.linkDetailHeader = linkDetailHeader;
    this.notesDetail = notesDetail;
    this.notesEyeball = notesEyeball;
    this.notesFieldHeader = notesFieldHeader;
    this.notesFieldLayout = notesFieldLayout;
    this.passwordHeader = passwordHeader;
    this.passwordStrengthIndicatorDetail = passwordStrengthIndicatorDetail;
    this.passwordStrengthIndicatorLabel = passwordStrengthIndicatorLabel;
    this.scrollView = scrollView;
    this.secret1Detail = secret1Detail;
    this.secret1DetailHeader = secret1DetailHeader;
    this.secret2Detail = secret2Detail;
    this.secret2DetailDivider = secret2DetailDivider;
    this.secret2DetailWarning = secret2DetailWarning;
    this.titleDetail = titleDetail;
    this.totpRecyclerView = totpRecyclerView;
    this.wrapperForFab = wrapperForFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDetailViewViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout_ attributes have no
    // container to build LayoutParams from, and the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent is dereferenced by
   * addView.
   */
  @NonNull
  public static RecordDetailViewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build the root's LayoutParams from
    // the parent's type and leaves attaching to the step below.
    View root = inflater.inflate(R.layout.record_detail_view_view, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the inflated layout root; an attaching inflate call would
      // return the parent instead.
      parent.addView(root);
    }
    // Binding runs after any attach, so if a lookup fails the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means, but the root must be a CoordinatorLayout and every ID
   * below must be found beneath it.
   */
  @NonNull
  public static RecordDetailViewViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // Reaching the return at the end of this block means every lookup succeeded; after any break,
    // id still holds the ID that failed.
    missingId: {
      // Lookups run in field-name order and stop at the first miss, so if both notes_detail and
      // title_detail are absent, only notes_detail is reported.
      id = R.id.associated_users_layout;
      // findChildViewById is generic and searches the root's descendants, so a view found under
      // this ID with a different class throws ClassCastException here rather than producing null.
      AssociatedUsersLayout associatedUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (associatedUsersLayout == null) {
        break missingId;
      }

      id = R.id.breach_watch_high_risk;
      TextView breachWatchHighRisk = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchHighRisk == null) {
        break missingId;
      }

      id = R.id.breach_watch_high_risk_icon;
      ImageView breachWatchHighRiskIcon = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchHighRiskIcon == null) {
        break missingId;
      }

      id = R.id.breach_watch_high_risk_ignore;
      AppCompatButton breachWatchHighRiskIgnore = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchHighRiskIgnore == null) {
        break missingId;
      }

      id = R.id.breach_watch_high_risk_layout;
      RelativeLayout breachWatchHighRiskLayout = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchHighRiskLayout == null) {
        break missingId;
      }

      id = R.id.breach_watch_high_risk_resolve;
      AppCompatButton breachWatchHighRiskResolve = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchHighRiskResolve == null) {
        break missingId;
      }

      id = R.id.breach_watch_ignored_icon;
      ImageView breachWatchIgnoredIcon = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchIgnoredIcon == null) {
        break missingId;
      }

      id = R.id.breach_watch_ignored_layout;
      RelativeLayout breachWatchIgnoredLayout = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchIgnoredLayout == null) {
        break missingId;
      }

      id = R.id.breach_watch_resolved;
      TextView breachWatchResolved = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchResolved == null) {
        break missingId;
      }

      id = R.id.breach_watch_resolved_description_changed;
      TextView breachWatchResolvedDescriptionChanged = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchResolvedDescriptionChanged == null) {
        break missingId;
      }

      id = R.id.breach_watch_resolved_description_ignored;
      TextView breachWatchResolvedDescriptionIgnored = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchResolvedDescriptionIgnored == null) {
        break missingId;
      }

      id = R.id.breach_watch_resolved_icon;
      ImageView breachWatchResolvedIcon = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchResolvedIcon == null) {
        break missingId;
      }

      id = R.id.breach_watch_resolved_ignored;
      TextView breachWatchResolvedIgnored = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchResolvedIgnored == null) {
        break missingId;
      }

      id = R.id.breach_watch_resolved_layout;
      RelativeLayout breachWatchResolvedLayout = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchResolvedLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root; a root of another type throws ClassCastException here, after the fourteen lookups
      // above have succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.custom_fields_layout;
      LinearLayout customFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsLayout == null) {
        break missingId;
      }

      id = R.id.dim_overlay;
      FrameLayout dimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dimOverlay == null) {
        break missingId;
      }

      id = R.id.eyeball_button;
      ImageView eyeballButton = ViewBindings.findChildViewById(rootView, id);
      if (eyeballButton == null) {
        break missingId;
      }

      id = R.id.fab_record_share;
      Fab fabRecordShare = ViewBindings.findChildViewById(rootView, id);
      if (fabRecordShare == null) {
        break missingId;
      }

      id = R.id.fab_sheet;
      CardView fabSheet = ViewBindings.findChildViewById(rootView, id);
      if (fabSheet == null) {
        break missingId;
      }

      id = R.id.file_or_photo_layout;
      LinearLayout fileOrPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileOrPhotoLayout == null) {
        break missingId;
      }

      id = R.id.items_recycler_view;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.link_detail;
      TextView linkDetail = ViewBindings.findChildViewById(rootView, id);
      if (linkDetail == null) {
        break missingId;
      }

      id = R.id.link_detail_header;
      TextView linkDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (linkDetailHeader == null) {
        break missingId;
      }

      id = R.id.notes_detail;
      TextView notesDetail = ViewBindings.findChildViewById(rootView, id);
      if (notesDetail == null) {
        break missingId;
      }

      id = R.id.notes_eyeball;
      ImageView notesEyeball = ViewBindings.findChildViewById(rootView, id);
      if (notesEyeball == null) {
        break missingId;
      }

      id = R.id.notes_field_header;
      TextView notesFieldHeader = ViewBindings.findChildViewById(rootView, id);
      if (notesFieldHeader == null) {
        break missingId;
      }

      id = R.id.notes_field_layout;
      RelativeLayout notesFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesFieldLayout == null) {
        break missingId;
      }

      id = R.id.password_header;
      TextView passwordHeader = ViewBindings.findChildViewById(rootView, id);
      if (passwordHeader == null) {
        break missingId;
      }

      id = R.id.password_strength_indicator_detail;
      LinearProgressIndicator passwordStrengthIndicatorDetail = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthIndicatorDetail == null) {
        break missingId;
      }

      id = R.id.password_strength_indicator_label;
      TextView passwordStrengthIndicatorLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthIndicatorLabel == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScaleGestureRecognizingScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secret1_detail;
      TextView secret1Detail = ViewBindings.findChildViewById(rootView, id);
      if (secret1Detail == null) {
        break missingId;
      }

      id = R.id.secret1_detail_header;
      TextView secret1DetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (secret1DetailHeader == null) {
        break missingId;
      }

      id = R.id.secret2_detail;
      TextView secret2Detail = ViewBindings.findChildViewById(rootView, id);
      if (secret2Detail == null) {
        break missingId;
      }

      id = R.id.secret2_detail_divider;
      // Looked up as plain View, so any view class under this ID passes the check.
      View secret2DetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (secret2DetailDivider == null) {
        break missingId;
      }

      id = R.id.secret2_detail_warning;
      TextView secret2DetailWarning = ViewBindings.findChildViewById(rootView, id);
      if (secret2DetailWarning == null) {
        break missingId;
      }

      id = R.id.title_detail;
      TextView titleDetail = ViewBindings.findChildViewById(rootView, id);
      if (titleDetail == null) {
        break missingId;
      }

      id = R.id.totpRecyclerView;
      RecyclerView totpRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (totpRecyclerView == null) {
        break missingId;
      }

      id = R.id.wrapper_for_fab;
      LinearLayout wrapperForFab = ViewBindings.findChildViewById(rootView, id);
      if (wrapperForFab == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is passed twice, as the private root and
      // as coordinatorLayout.
      return new RecordDetailViewViewBinding((CoordinatorLayout) rootView, associatedUsersLayout,
          breachWatchHighRisk, breachWatchHighRiskIcon, breachWatchHighRiskIgnore,
          breachWatchHighRiskLayout, breachWatchHighRiskResolve, breachWatchIgnoredIcon,
          breachWatchIgnoredLayout, breachWatchResolved, breachWatchResolvedDescriptionChanged,
          breachWatchResolvedDescriptionIgnored, breachWatchResolvedIcon, breachWatchResolvedIgnored,
          breachWatchResolvedLayout, coordinatorLayout, customFieldsLayout, dimOverlay, eyeballButton,
          fabRecordShare, fabSheet, fileOrPhotoLayout, itemsRecyclerView, linkDetail, linkDetailHeader,
          notesDetail, notesEyeball, notesFieldHeader, notesFieldLayout, passwordHeader,
          passwordStrengthIndicatorDetail, passwordStrengthIndicatorLabel, scrollView, secret1Detail,
          secret1DetailHeader, secret2Detail, secret2DetailDivider, secret2DetailWarning, titleDetail,
          totpRecyclerView, wrapperForFab);
    }
    // Reached only through a break; getResourceName turns the int ID into its full
    // package:type/entry name, for example one ending in :id/dim_overlay.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound object; the message carries the
    // resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
