/*
 * Merges menu resources from several clients into one toolbar menu, keyed by resource id with one
 * listener each. Adding a menu inflates it on top of the existing items. Removing one clears the
 * whole menu and reinflates the rest. Clicks go through one shared listener that offers the item
 * to each registered listener until one consumes it. invalidate also calls back every listener so
 * each can refresh its items.
 */
package com.peldenia.android_apps.keeper.layout.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * Toolbar that collects the menus of client fragments and passes menu item clicks
 * on to the listeners registered with those menus.
 */
public class DetailPaneToolbar extends MaterialToolbar {
  /**
   * A null listener is allowed. Its menu is still inflated, but it gets no callbacks.
   */
  private Map<Integer, DetailPaneToolbarListener> menuToListenerMap = new HashMap<>();
  /**
   * The first listener returning true consumes the click. Listeners are tried in HashMap iteration
   * order, not in the order they were registered.
   */
  Toolbar.OnMenuItemClickListener mMenuListener = item -> {
    for(DetailPaneToolbarListener listener: menuToListenerMap.values()) {
      if(listener != null && listener.onMenuItemClick(item)) {
        return true;
      }
    }
    return false;
  };

  public DetailPaneToolbar(Context context) {
    super(context);
  }

  public DetailPaneToolbar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public DetailPaneToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void addFragmentMenu(int menuRes, DetailPaneToolbarListener listener) {
    // A resource that is already registered is ignored, so its menu is not inflated twice and the
    // first listener is kept.
    if(menuToListenerMap.containsKey(menuRes)) {
      return;
    }
    menuToListenerMap.put(menuRes, listener);
    setMenu(menuRes, listener);
  }

  public void removeFragmentMenu(int menuRes) {
    // Only a removed entry with a non-null listener triggers the rebuild. Absent ids, and ids
    // registered with a null listener, leave the menu as it is. Reinflation follows map order, so
    // the item order can change.
    if(menuToListenerMap.remove(menuRes) != null) {
      getMenu().clear();
      for(Map.Entry<Integer, DetailPaneToolbarListener> entry: menuToListenerMap.entrySet()) {
        setMenu(entry.getKey(), entry.getValue());
      }
    }
  }

  private void setMenu(int menuRes, DetailPaneToolbarListener listener) {
    // The shared click listener is set again on every inflation. This keeps it installed even if
    // the first menu added had no listener.
    setOnMenuItemClickListener(mMenuListener);
    inflateMenu(menuRes);
    if(listener != null) {
      listener.onMenuInflated(getMenu());
    }
  }

  /**
   * Listeners are dropped without being notified.
   */
  public void clearFragmentMenu() {
    getMenu().clear();
    menuToListenerMap.clear();
  }

  public interface DetailPaneToolbarListener {
    void onMenuInflated(Menu menu);
    boolean onMenuItemClick(MenuItem item);
  }

  @Override
  public void invalidate() {
    super.invalidate();
    // let listeners refresh their menu items
    for(DetailPaneToolbarListener listener: menuToListenerMap.values()) {
      if(listener != null) {
        listener.onMenuInflated(getMenu());
      }
    }
  }
}
