/*
 * Toolbar that lets several fragments contribute menus at once, keyed by menu resource id. Each
 * added menu is inflated into the shared toolbar menu, and its listener is handed that menu.
 * Removing one clears the whole menu and inflates the rest again. One click listener offers each
 * tapped item to the listeners in turn.
 */
package com.peldenia.android_apps.keeper.common.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

public class DetailPaneToolbar extends Toolbar {
    /**
     * Values may be null; such a menu is still shown, but no callbacks reach it.
     */
    private Map<Integer, DetailPaneToolbarListener> menuToListenerMap = new HashMap<>();

    public DetailPaneToolbar(Context context) {
        super(context);
    }

    public DetailPaneToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPaneToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first listener to return true stops the search; HashMap order is not fixed, so which
     * listener gets an item that two of them handle is not fixed either.
     */
    OnMenuItemClickListener mMenuListener = item -> {
        for (DetailPaneToolbarListener m : menuToListenerMap.values()) {
            if (m != null && m.onMenuItemClick(item)) {
                return true;
            }
        }
        return false;
    };

    public void addFragmentMenu(int menuId, DetailPaneToolbarListener listener) {
        // A menu id already present is ignored, so adding it again does not inflate it twice.
        if (menuToListenerMap.containsKey(menuId)) {
            return;
        }

        menuToListenerMap.put(menuId, listener);
        setMenu(menuId, listener);
    }

    public void removeFragmentMenu(int menuId) {
        if (menuToListenerMap.remove(menuId) != null) { // If value was removed, reset the menu
            // The menu cannot drop just one inflated resource, so it is cleared, and every
            // remaining menu is inflated again with its listener notified again.
            getMenu().clear();

            for (Map.Entry<Integer, DetailPaneToolbarListener> entry : menuToListenerMap.entrySet()) {
                setMenu(entry.getKey(), entry.getValue());
            }
        }
    }

    private void setMenu(int menuId, DetailPaneToolbarListener listener) {
        setOnMenuItemClickListener(mMenuListener);
        inflateMenu(menuId);

        if (listener!= null) {
            listener.onMenuInflated(getMenu());
        }
    }

    public void clearFragmentMenu() {
        getMenu().clear();
        menuToListenerMap.clear();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Each non-null listener is handed the current menu again.
        for (DetailPaneToolbarListener m : menuToListenerMap.values()) {
            if (m != null) {
                m.onMenuInflated(getMenu());
            }
        }
    }

    public interface DetailPaneToolbarListener {

        void onMenuInflated(Menu menu);

        boolean onMenuItemClick(MenuItem item);
    }
}
