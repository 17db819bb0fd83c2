/*
 * Binds the shared-with permissions view, whose ScrollView root is also exposed as contentWrapper,
 * and eleven required child views: two labels, a row layout, two permission switches, an icon, an
 * email text and four buttons. inflate creates the view and may attach it, then bind looks up each
 * child by id in a fixed order inside one labelled block. The first child not found ends the
 * lookup and turns into a NullPointerException naming its resource; when all are found the twelve
 * references go to the private constructor, which stores them unchanged.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class SharedWithPermissionsViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView canEditLabel;

  @NonNull
  public final TextView canShareLabel;

  /**
   * The same object as the private rootView; bind assigns it from the root rather than by a
   * lookup.
   */
  @NonNull
  public final ScrollView contentWrapper;

  @NonNull
  public final AppCompatButton makeOwnerButton;

  @NonNull
  public final RelativeLayout shareCanEdit;

  @NonNull
  public final SwitchCompat shareCanEditToggle;

  @NonNull
  public final SwitchCompat shareCanShareToggle;

  @NonNull
  public final ImageView shareIconTitle;

  @NonNull
  public final TextView sharePasswordRecordPermissionsEmail;

  @NonNull
  public final AppCompatButton shareRemoveFromAllRecordsButton;

  @NonNull
  public final AppCompatButton shareRemoveFromRecordButton;

  @NonNull
  public final AppCompatButton shareResendInvite;

  /**
   * Takes every reference already resolved; only bind calls it, after each lookup has succeeded.
   */
  private SharedWithPermissionsViewBinding(@NonNull ScrollView rootView,
      @NonNull TextView canEditLabel, @NonNull TextView canShareLabel,
      @NonNull ScrollView contentWrapper, @NonNull AppCompatButton makeOwnerButton,
      @NonNull RelativeLayout shareCanEdit, @NonNull SwitchCompat shareCanEditToggle,
      @NonNull SwitchCompat shareCanShareToggle, @NonNull ImageView shareIconTitle,
      @NonNull TextView sharePasswordRecordPermissionsEmail,
      @NonNull AppCompatButton shareRemoveFromAllRecordsButton,
      @NonNull AppCompatButton shareRemoveFromRecordButton,
      @NonNull AppCompatButton shareResendInvite) {
    this.rootView = rootView;
    this.canEditLabel = canEditLabel;
    this.canShareLabel = canShareLabel;
    this.contentWrapper = contentWrapper;
    this.makeOwnerButton = makeOwnerButton;
    this.shareCanEdit = shareCanEdit;
    this.shareCanEditToggle = shareCanEditToggle;
    this.shareCanShareToggle = shareCanShareToggle;
    this.shareIconTitle = shareIconTitle;
    this.sharePasswordRecordPermissionsEmail = sharePasswordRecordPermissionsEmail;
    this.shareRemoveFromAllRecordsButton = shareRemoveFromAllRecordsButton;
    this.shareRemoveFromRecordButton = shareRemoveFromRecordButton;
    this.shareResendInvite = shareResendInvite;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedWithPermissionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedWithPermissionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters; attachment happens only in the next
    // step, and a null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.shared_with_permissions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedWithPermissionsViewBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id for the error message.
    int id;
    // The order of lookups fixes which id is reported: if make_owner_button and share_icon_title
    // were both absent, the two labels are found, id becomes R.id.make_owner_button, the break
    // skips every later lookup, and the message names only that id.
    missingId: {
      id = R.id.can_edit_label;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking to the message.
      TextView canEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (canEditLabel == null) {
        break missingId;
      }

      id = R.id.can_share_label;
      TextView canShareLabel = ViewBindings.findChildViewById(rootView, id);
      if (canShareLabel == null) {
        break missingId;
      }

      // No lookup and no id change: the root is the content wrapper, so a non-ScrollView root
      // fails this cast with ClassCastException.
      ScrollView contentWrapper = (ScrollView) rootView;

      id = R.id.make_owner_button;
      AppCompatButton makeOwnerButton = ViewBindings.findChildViewById(rootView, id);
      if (makeOwnerButton == null) {
        break missingId;
      }

      id = R.id.share_can_edit;
      RelativeLayout shareCanEdit = ViewBindings.findChildViewById(rootView, id);
      if (shareCanEdit == null) {
        break missingId;
      }

      id = R.id.share_can_edit_toggle;
      SwitchCompat shareCanEditToggle = ViewBindings.findChildViewById(rootView, id);
      if (shareCanEditToggle == null) {
        break missingId;
      }

      id = R.id.share_can_share_toggle;
      SwitchCompat shareCanShareToggle = ViewBindings.findChildViewById(rootView, id);
      if (shareCanShareToggle == null) {
        break missingId;
      }

      id = R.id.share_icon_title;
      ImageView shareIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareIconTitle == null) {
        break missingId;
      }

      id = R.id.share_password_record_permissions_email;
      TextView sharePasswordRecordPermissionsEmail = ViewBindings.findChildViewById(rootView, id);
      if (sharePasswordRecordPermissionsEmail == null) {
        break missingId;
      }

      id = R.id.share_remove_from_all_records_button;
      AppCompatButton shareRemoveFromAllRecordsButton = ViewBindings.findChildViewById(rootView, id);
      if (shareRemoveFromAllRecordsButton == null) {
        break missingId;
      }

      id = R.id.share_remove_from_record_button;
      AppCompatButton shareRemoveFromRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (shareRemoveFromRecordButton == null) {
        break missingId;
      }

      id = R.id.share_resend_invite;
      AppCompatButton shareResendInvite = ViewBindings.findChildViewById(rootView, id);
      if (shareResendInvite == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the root appears twice, as rootView
      // and as contentWrapper.
      return new SharedWithPermissionsViewBinding((ScrollView) rootView, canEditLabel, canShareLabel,
          contentWrapper, makeOwnerButton, shareCanEdit, shareCanEditToggle, shareCanShareToggle,
          shareIconTitle, sharePasswordRecordPermissionsEmail, shareRemoveFromAllRecordsButton,
          shareRemoveFromRecordButton, shareResendInvite);
    }
    // id still holds the value set just before the failed lookup, never one from a later step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
