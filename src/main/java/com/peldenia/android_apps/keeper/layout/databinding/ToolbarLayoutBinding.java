/*
 * Inflates or binds toolbar_layout, whose ConstraintLayout root holds a title image, a spinner,
 * and a notification dot, text and Group, each found by ID. The root is stored twice, as rootView
 * and as customToolbarTitleLayout. Both inflate overloads end in bind, which builds the binding
 * only when all five children are found; otherwise it throws naming the first one that is missing.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as getRoot(), since bind fills it from the root view, not
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout customToolbarTitleLayout;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ImageView titleNotificationDot;

  /**
   * A constraint-layout Group is still a View with its own ID, so it is found and held just like
   * the other children.
   */
  @NonNull
  public final Group titleNotificationGroup;

  @NonNull
  public final TextView titleNotificationText;

  @NonNull
  public final Spinner titleSpinner;

  /**
   * Private; only bind creates instances, after every lookup has passed.
   */
  private ToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customToolbarTitleLayout, @NonNull ImageView titleImage,
      @NonNull ImageView titleNotificationDot, @NonNull Group titleNotificationGroup,
      @NonNull TextView titleNotificationText, @NonNull Spinner titleSpinner) {
    this.rootView = rootView;
    this.customToolbarTitleLayout = customToolbarTitleLayout;
    this.titleImage = titleImage;
    this.titleNotificationDot = titleNotificationDot;
    this.titleNotificationGroup = titleNotificationGroup;
    this.titleNotificationText = titleNotificationText;
    this.titleSpinner = titleSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for the root without attaching
    // it; attaching is done below only when requested, and then the parent must not be null.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are also missing.
      ConstraintLayout customToolbarTitleLayout = (ConstraintLayout) rootView;

      // The children are checked in this order: titleImage, titleNotificationDot,
      // titleNotificationGroup, titleNotificationText, titleSpinner. Only the first one missing is
      // reported.
      id = R.id.titleImage;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.titleNotificationDot;
      ImageView titleNotificationDot = ViewBindings.findChildViewById(rootView, id);
      if (titleNotificationDot == null) {
        break missingId;
      }

      id = R.id.titleNotificationGroup;
      Group titleNotificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleNotificationGroup == null) {
        break missingId;
      }

      id = R.id.titleNotificationText;
      TextView titleNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (titleNotificationText == null) {
        break missingId;
      }

      id = R.id.titleSpinner;
      // Assigning to Spinner means a view with this ID of another class throws ClassCastException
      // rather than counting as missing.
      Spinner titleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (titleSpinner == null) {
        break missingId;
      }

      // Both rootView and customToolbarTitleLayout receive the same root instance.
      return new ToolbarLayoutBinding((ConstraintLayout) rootView, customToolbarTitleLayout,
          titleImage, titleNotificationDot, titleNotificationGroup, titleNotificationText,
          titleSpinner);
    }
    // id is the one whose lookup failed, for example R.id.titleNotificationGroup when the dot was
    // found but the group was not, and the message gives that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
