/*
 * A toolbar that keeps menu actions keyed by menu resource id and rebuilds its menu from them.
 * Registering inflates that resource and lets the action add its own items; unregistering clears
 * the menu and re-inflates every remaining entry. One click listener offers each selected item to
 * the actions until one handles it.
 */
package com.peldenia.android_apps.keeper.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

public class DetailPaneToolbar extends Toolbar {

    public interface ToolbarAction {
        void inflateMenu(Menu menu);
        boolean onMenuItemSelected(MenuItem item);
    }

    /**
     * A HashMap, so rebuild and dispatch order do not follow registration order.
     */
    private Map<Integer, ToolbarAction> actions = new HashMap<>();

    Toolbar.OnMenuItemClickListener menuItemClickListener = item -> DetailPaneToolbar.this.dispatchMenuItem(item);

    public DetailPaneToolbar(Context context) {
        super(context);
    }

    public DetailPaneToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPaneToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerAction(int menuId, ToolbarAction action) {
        // A duplicate id is ignored and the first action is kept.
        if (actions.containsKey(menuId)) {
            return;
        }

        actions.put(menuId, action);
        bindAction(menuId, action);
    }

    public void unregisterAction(int menuId) {
        // The menu is rebuilt only when an entry was actually removed.
        if (actions.remove(menuId) != null) {
            getMenu().clear();
            for (Map.Entry<Integer, ToolbarAction> item : actions.entrySet()) {
                bindAction(item.getKey(), item.getValue());
            }
        }
    }

    private void bindAction(int menuId, ToolbarAction action) {
        setOnMenuItemClickListener(menuItemClickListener);
        inflateMenu(menuId);

        // A null action is allowed; its menu resource is still inflated.
        if (action != null) {
            action.inflateMenu(getMenu());
        }
    }

    public void clearActions() {
        getMenu().clear();
        // The click listener set in bindAction stays attached.
        actions.clear();
    }


    private boolean dispatchMenuItem(MenuItem item) {
        for (ToolbarAction action : actions.values()) {
            if (action != null && action.onMenuItemSelected(item)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Each action adds its items to the current menu again without clearing it first.
        for (ToolbarAction item : actions.values()) {
            if (item != null) {
                item.inflateMenu(getMenu());
            }
        }
    }
}
