/*
 * Holds typed references to the views of the custom_nav layout so callers need no lookups of their
 * own. Either inflate method builds the layout and hands its root to bind. bind looks up each
 * child by id and builds the binding only when all nine are found; otherwise it throws, naming the
 * first id it could not find. The root is kept apart from the children and is what getRoot
 * returns.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.common.R;

public final class CustomNavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alertText;

  @NonNull
  public final TextView navTitle;

  @NonNull
  public final RelativeLayout navTitleOff;

  @NonNull
  public final TextView navTitleOffAlert;

  @NonNull
  public final Button navTitleOffButton;

  @NonNull
  public final TextView navTitleOffNot;

  @NonNull
  public final RelativeLayout navTitleOn;

  @NonNull
  public final TextView navTitleOnText;

  @NonNull
  public final TextView sharePendingNotification;

  private CustomNavBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout alertText,
      @NonNull TextView navTitle, @NonNull RelativeLayout navTitleOff,
      @NonNull TextView navTitleOffAlert, @NonNull Button navTitleOffButton,
      @NonNull TextView navTitleOffNot, @NonNull RelativeLayout navTitleOn,
      @NonNull TextView navTitleOnText, @NonNull TextView sharePendingNotification) {
    this.rootView = rootView;
    this.alertText = alertText;
    this.navTitle = navTitle;
    this.navTitleOff = navTitleOff;
    this.navTitleOffAlert = navTitleOffAlert;
    this.navTitleOffButton = navTitleOffButton;
    this.navTitleOffNot = navTitleOffNot;
    this.navTitleOn = navTitleOn;
    this.navTitleOnText = navTitleOnText;
    this.sharePendingNotification = sharePendingNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand below, so bind receives the
    // layout root itself rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.custom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNavBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break out of the labelled block the message
    // can name the view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null; for example, if nav_title were
      // absent, alert_text would be found, the break would fire at nav_title, and the exception
      // would name that id.
      id = R.id.alert_text;
      RelativeLayout alertText = rootView.findViewById(id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.nav_title;
      TextView navTitle = rootView.findViewById(id);
      if (navTitle == null) {
        break missingId;
      }

      id = R.id.nav_title_off;
      RelativeLayout navTitleOff = rootView.findViewById(id);
      if (navTitleOff == null) {
        break missingId;
      }

      id = R.id.nav_title_off_alert;
      TextView navTitleOffAlert = rootView.findViewById(id);
      if (navTitleOffAlert == null) {
        break missingId;
      }

      id = R.id.nav_title_off_button;
      Button navTitleOffButton = rootView.findViewById(id);
      if (navTitleOffButton == null) {
        break missingId;
      }

      id = R.id.nav_title_off_not;
      TextView navTitleOffNot = rootView.findViewById(id);
      if (navTitleOffNot == null) {
        break missingId;
      }

      id = R.id.nav_title_on;
      RelativeLayout navTitleOn = rootView.findViewById(id);
      if (navTitleOn == null) {
        break missingId;
      }

      id = R.id.nav_title_on_text;
      TextView navTitleOnText = rootView.findViewById(id);
      if (navTitleOnText == null) {
        break missingId;
      }

      id = R.id.share_pending_notification;
      TextView sharePendingNotification = rootView.findViewById(id);
      if (sharePendingNotification == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the root view itself to be
      // a RelativeLayout.
      return new CustomNavBinding((RelativeLayout) rootView, alertText, navTitle, navTitleOff,
          navTitleOffAlert, navTitleOffButton, navTitleOffNot, navTitleOn, navTitleOnText,
          sharePendingNotification);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
