/*
 * Wires each view of a records-tab row holder to its resource id and later clears those links. The
 * constructor finds each view inside the source view and stores it in the matching holder field.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another type. unbind
 * nulls every field and the stored target, so it may run only once per binding.
 */
package com.peldenia.android_apps.keeper.row;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ResultsTabRow$RecordRowDelegate$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; set to null once unbind has run.
   */
  private ResultsTabRow.RecordRowDelegate.ViewHolder target;

  public ResultsTabRow$RecordRowDelegate$ViewHolder_ViewBinding(ResultsTabRow.RecordRowDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rowIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'rowIcon'", ImageView.class);
    target.iconAttachment = Utils.findRequiredViewAsType(source, R.id.icon_attachment, "field 'iconAttachment'", ImageView.class);
    target.iconShared = Utils.findRequiredViewAsType(source, R.id.icon_shared, "field 'iconShared'", ImageView.class);
    target.iconFavorite = Utils.findRequiredViewAsType(source, R.id.icon_favorite, "field 'iconFavorite'", ImageView.class);
    target.iconTotp = Utils.findRequiredViewAsType(source, R.id.icon_totp, "field 'iconTotp'", ImageView.class);
    target.timeAgo = Utils.findRequiredViewAsType(source, R.id.record_time_ago, "field 'timeAgo'", TextView.class);
    target.iconOverflow = Utils.findRequiredViewAsType(source, R.id.icon_overflow, "field 'iconOverflow'", ImageView.class);
    // Bound as a plain ViewGroup, so selected_icon_layout may be any layout container.
    target.selectedIconLayout = Utils.findRequiredViewAsType(source, R.id.selected_icon_layout, "field 'selectedIconLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ResultsTabRow.RecordRowDelegate.ViewHolder target = this.target;
    // A second unbind fails here instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder no longer keeps the row's views reachable.
    target.title = null;
    target.rowIcon = null;
    target.iconAttachment = null;
    target.iconShared = null;
    target.iconFavorite = null;
    target.iconTotp = null;
    target.timeAgo = null;
    target.iconOverflow = null;
    target.selectedIconLayout = null;
  }
}
