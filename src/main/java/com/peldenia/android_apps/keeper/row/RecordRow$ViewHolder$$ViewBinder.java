/*
 * Binds the nine views of a record row, including the audit color strip and the reuse icon and
 * text, into the holder's fields, and sets all nine to null on unbind. Every lookup is required,
 * so the layout must contain each id even for rows that never use the audit views.
 */
package com.peldenia.android_apps.keeper.row;

import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

public class RecordRow$ViewHolder$$ViewBinder<T extends RecordRow$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.titleView, "field 'titleView'"), R.id.titleView, "field 'titleView'");
    target.rowIcon = finder.castView(finder.findRequiredView(source, R.id.iconView, "field 'rowIcon'"), R.id.iconView, "field 'rowIcon'");
    // The lockdown view goes into iconAttachment and the cloud view into iconShared; changing
    // either id means changing these lines.
    target.iconAttachment = finder.castView(finder.findRequiredView(source, R.id.lockdown, "field 'iconAttachment'"), R.id.lockdown, "field 'iconAttachment'");
    target.iconShared = finder.castView(finder.findRequiredView(source, R.id.cloud, "field 'iconShared'"), R.id.cloud, "field 'iconShared'");
    target.iconFavorite = finder.castView(finder.findRequiredView(source, R.id.icon_favorite, "field 'iconFavorite'"), R.id.icon_favorite, "field 'iconFavorite'");
    target.timeAgo = finder.castView(finder.findRequiredView(source, R.id.timeAgo, "field 'timeAgo'"), R.id.timeAgo, "field 'timeAgo'");
    // rowColor is kept as a plain View, so no cast is needed.
    target.rowColor = finder.findRequiredView(source, R.id.audit_row_color, "field 'rowColor'");
    target.iconReuse = finder.castView(finder.findRequiredView(source, R.id.audit_reuse_icon, "field 'iconReuse'"), R.id.audit_reuse_icon, "field 'iconReuse'");
    target.reuseText = finder.castView(finder.findRequiredView(source, R.id.audit_reuse_text, "field 'reuseText'"), R.id.audit_reuse_text, "field 'reuseText'");
  }

  @Override
  public void unbind(T target) {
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
