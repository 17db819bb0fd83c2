/*
 * Binds the record_preview_view layout, a CoordinatorLayout root, to one final field per required
 * child view, including a nested header binding. The inflate overloads inflate the layout and hand
 * the root to bind. bind looks up every child in a fixed order, and the first id it cannot find
 * ends the search with an exception naming that id. Once constructed, the binding only holds these
 * references. Callers change the views through the public fields and reach the root through
 * getRoot.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.layout.databinding.VersionHistoryRecordHeaderBinding;
import com.peldenia.android_apps.keeper.view.AssociatedUsersLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class RecordPreviewViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * AssociatedUsersLayout is a custom view class from the app's view package. It is found by id
   * the same way as the platform widgets.
   */
  @NonNull
  public final AssociatedUsersLayout associatedUsersLayout;

  @NonNull
  public final LinearLayout customFieldsLayout;

  @NonNull
  public final ImageView eyeballButton;

  @NonNull
  public final LinearLayout fileOrPhotoLayout;

  @NonNull
  public final TextView linkDetail;

  @NonNull
  public final TextView notesDetail;

  @NonNull
  public final ImageView notesEyeball;

  @NonNull
  public final TextView notesFieldHeader;

  @NonNull
  public final RelativeLayout notesFieldLayout;

  /**
   * Typed as the Material LinearProgressIndicator, so bind's lookup fails with a
   * ClassCastException if the view with this id is another class.
   */
  @NonNull
  public final LinearProgressIndicator passwordStrengthIndicator;

  @NonNull
  public final TextView recordPreviewLastModified;

  @NonNull
  public final TextView recordPreviewPrompt;

  @NonNull
  public final TextView recordPreviewRestore;

  @NonNull
  public final ConstraintLayout restoreBottomTab;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView secret1Detail;

  @NonNull
  public final TextView secret2Detail;

  /**
   * Typed only as View, so anything beyond plain View methods needs a cast by the caller.
   */
  @NonNull
  public final View secret2DetailDivider;

  @NonNull
  public final TextView secret2DetailWarning;

  @NonNull
  public final TextView titleDetail;

  /**
   * Holds a binding, not a View. bind wraps the child with id versionHistoryRecordHeader, so that
   * header's own children are reached through this object's fields.
   */
  @NonNull
  public final VersionHistoryRecordHeaderBinding versionHistoryRecordHeader;

  @NonNull
  public final LinearLayout wrapperForFab;

  /**
   * Private, so instances come only from bind. All 23 arguments must be non-null, and bind makes
   * sure of that before calling.
   */
  private RecordPreviewViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AssociatedUsersLayout associatedUsersLayout,
      @NonNull LinearLayout customFieldsLayout, @NonNull ImageView eyeballButton,
      @NonNull LinearLayout fileOrPhotoLayout, @NonNull TextView linkDetail,
      @NonNull TextView notesDetail, @NonNull ImageView notesEyeball,
      @NonNull TextView notesFieldHeader, @NonNull RelativeLayout notesFieldLayout,
      @NonNull LinearProgressIndicator passwordStrengthIndicator,
      @NonNull TextView recordPreviewLastModified, @NonNull TextView recordPreviewPrompt,
      @NonNull TextView recordPreviewRestore, @NonNull ConstraintLayout restoreBottomTab,
      @NonNull ScrollView scrollView, @NonNull TextView secret1Detail,
      @NonNull TextView secret2Detail, @NonNull View secret2DetailDivider,
      @NonNull TextView secret2DetailWarning, @NonNull TextView titleDetail,
      @NonNull VersionHistoryRecordHeaderBinding versionHistoryRecordHeader,
      @NonNull LinearLayout wrapperForFab) {
    this.rootView = rootView;
    this.associatedUsersLayout = associatedUsersLayout;
    this.customFieldsLayout = customFieldsLayout;
    this.eyeballButton = eyeballButton;
    this.fileOrPhotoLayout = fileOrPhotoLayout;
    this.linkDetail = linkDetail;
    this.notesDetail = notesDetail;
    this.notesEyeball = notesEyeball;
    this.notesFieldHeader = notesFieldHeader;
    this.notesFieldLayout = notesFieldLayout;
    this.passwordStrengthIndicator = passwordStrengthIndicator;
    this.recordPreviewLastModified = recordPreviewLastModified;
    this.recordPreviewPrompt = recordPreviewPrompt;
    this.recordPreviewRestore = recordPreviewRestore;
    this.restoreBottomTab = restoreBottomTab;
    this.scrollView = scrollView;
    this.secret1Detail = secret1Detail;
    this.secret2Detail = secret2Detail;
    this.secret2DetailDivider = secret2DetailDivider;
    this.secret2DetailWarning = secret2DetailWarning;
    this.titleDetail = titleDetail;
    this.versionHistoryRecordHeader = versionHistoryRecordHeader;
    this.wrapperForFab = wrapperForFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToParent is false here. Attaching is
    // done explicitly after inflation, so a true flag with a null parent cannot be satisfied.
    View root = inflater.inflate(R.layout.record_preview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordPreviewViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below.
    // Before each lookup, id is set to the id being searched for, so after a break it holds
    // exactly the id that was not found.
    missingId: {
      id = R.id.associated_users_layout;
      // findChildViewById returns null when no view with this id is found below rootView. Its
      // result takes the declared type of the variable, so a view of the wrong class fails with a
      // ClassCastException, not a null.
      AssociatedUsersLayout associatedUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (associatedUsersLayout == null) {
        break missingId;
      }

      id = R.id.custom_fields_layout;
      LinearLayout customFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsLayout == null) {
        break missingId;
      }

      id = R.id.eyeball_button;
      ImageView eyeballButton = ViewBindings.findChildViewById(rootView, id);
      if (eyeballButton == null) {
        break missingId;
      }

      id = R.id.file_or_photo_layout;
      LinearLayout fileOrPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileOrPhotoLayout == null) {
        break missingId;
      }

      id = R.id.link_detail;
      TextView linkDetail = ViewBindings.findChildViewById(rootView, id);
      if (linkDetail == null) {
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

      id = R.id.password_strength_indicator;
      LinearProgressIndicator passwordStrengthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthIndicator == null) {
        break missingId;
      }

      id = R.id.record_preview_last_modified;
      TextView recordPreviewLastModified = ViewBindings.findChildViewById(rootView, id);
      if (recordPreviewLastModified == null) {
        break missingId;
      }

      id = R.id.record_preview_prompt;
      TextView recordPreviewPrompt = ViewBindings.findChildViewById(rootView, id);
      if (recordPreviewPrompt == null) {
        break missingId;
      }

      id = R.id.record_preview_restore;
      TextView recordPreviewRestore = ViewBindings.findChildViewById(rootView, id);
      if (recordPreviewRestore == null) {
        break missingId;
      }

      // This id and the header id below are camelCase while the others use underscores. Each R.id
      // name must match the layout exactly.
      id = R.id.restoreBottomTab;
      ConstraintLayout restoreBottomTab = ViewBindings.findChildViewById(rootView, id);
      if (restoreBottomTab == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secret1_detail;
      TextView secret1Detail = ViewBindings.findChildViewById(rootView, id);
      if (secret1Detail == null) {
        break missingId;
      }

      id = R.id.secret2_detail;
      TextView secret2Detail = ViewBindings.findChildViewById(rootView, id);
      if (secret2Detail == null) {
        break missingId;
      }

      id = R.id.secret2_detail_divider;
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

      id = R.id.versionHistoryRecordHeader;
      // Fetched as a plain View because only the binding built from it on the next lines is
      // stored.
      View versionHistoryRecordHeader = ViewBindings.findChildViewById(rootView, id);
      if (versionHistoryRecordHeader == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks. If one of them fails, it throws with
      // its own message before this method reaches wrapper_for_fab.
      VersionHistoryRecordHeaderBinding binding_versionHistoryRecordHeader = VersionHistoryRecordHeaderBinding.bind(versionHistoryRecordHeader);

      id = R.id.wrapper_for_fab;
      LinearLayout wrapperForFab = ViewBindings.findChildViewById(rootView, id);
      if (wrapperForFab == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root element is a
      // CoordinatorLayout and throws a ClassCastException otherwise.
      return new RecordPreviewViewBinding((CoordinatorLayout) rootView, associatedUsersLayout,
          customFieldsLayout, eyeballButton, fileOrPhotoLayout, linkDetail, notesDetail,
          notesEyeball, notesFieldHeader, notesFieldLayout, passwordStrengthIndicator,
          recordPreviewLastModified, recordPreviewPrompt, recordPreviewRestore, restoreBottomTab,
          scrollView, secret1Detail, secret2Detail, secret2DetailDivider, secret2DetailWarning,
          titleDetail, binding_versionHistoryRecordHeader, wrapperForFab);
    }
    // getResourceName returns the fully qualified name of id. For example, if title_detail is the
    // first missing view, the message ends in id/title_detail, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
