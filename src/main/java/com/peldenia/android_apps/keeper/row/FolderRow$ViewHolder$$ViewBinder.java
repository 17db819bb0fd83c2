/*
 * Fills a folder row holder's imageView and titleView from the iconView and titleView ids,
 * throwing if either is missing. unbind sets both fields to null so the holder no longer refers to
 * the views.
 */
package com.peldenia.android_apps.keeper.row;

import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

public class FolderRow$ViewHolder$$ViewBinder<T extends FolderRow$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.iconView, "field 'imageView'"), R.id.iconView, "field 'imageView'");
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.titleView, "field 'titleView'"), R.id.titleView, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.titleView = null;
  }
}
