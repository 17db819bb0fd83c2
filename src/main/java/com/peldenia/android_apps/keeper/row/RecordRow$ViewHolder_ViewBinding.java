/*
 * Attaches the record row's view holder to its layout. The constructor looks up nine child views
 * by id: the title, the icons, the time label, the colour strip, and the reuse icon and count. It
 * stores each one on the holder and throws if one is missing or has the wrong type. unbind sets
 * all nine back to null, and it may be called only once.
 */
package com.peldenia.android_apps.keeper.row;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class RecordRow$ViewHolder_ViewBinding implements Unbinder {
  private RecordRow.ViewHolder target;

  public RecordRow$ViewHolder_ViewBinding(RecordRow.ViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.rowIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'rowIcon'", ImageView.class);
    target.iconAttachment = Utils.findRequiredViewAsType(source, R.id.attachmentIcon, "field 'iconAttachment'", ImageView.class);
    target.iconShared = Utils.findRequiredViewAsType(source, R.id.sharedIcon, "field 'iconShared'", ImageView.class);
    target.iconFavorite = Utils.findRequiredViewAsType(source, R.id.favoriteIcon, "field 'iconFavorite'", ImageView.class);
    target.timeAgo = Utils.findRequiredViewAsType(source, R.id.timeAgo, "field 'timeAgo'", TextView.class);
    // The colour strip is fetched as a plain View with no type check, matching the holder's
    // View-typed field, so any view class at that id is accepted.
    target.rowColor = Utils.findRequiredView(source, R.id.rowColor, "field 'rowColor'");
    target.iconReuse = Utils.findRequiredViewAsType(source, R.id.reuseIcon, "field 'iconReuse'", ImageView.class);
    target.reuseText = Utils.findRequiredViewAsType(source, R.id.reuseCount, "field 'reuseText'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordRow.ViewHolder target = this.target;
    // The first unbind sets target to null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rowIcon = null;
    target.iconAttachment = null;
    target.iconShared = null;
    target.iconFavorite = null;
    target.timeAgo = null;
    target.rowColor = null;
    target.iconReuse = null;
    target.reuseText = null;
  }
}
