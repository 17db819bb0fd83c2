/*
 * Runs a contextual action mode either by swapping a toolbar into place or through the activity's
 * own ActionMode, and presents both through one API. A start call stores the menu resource and
 * callback and picks the branch by whether a target toolbar was given. Later calls to getMenu,
 * setTitle, invalidate and finishActionMode branch on the same stored state. Menu creation, item
 * clicks and teardown are forwarded to the Callback in either branch.
 */
package com.peldenia.android_apps.keeper.util;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Allows users to choose to use a custom toolbar-based action mode or the activity's ActionMode
 */
public class ActionModeManager implements ActionMode.Callback {
    private Toolbar targetToolbar;
    private Toolbar toolbarBeingReplaced;
    private int menuResourceId;
    private Callback callback;
    /**
     * Set only in the platform branch and cleared in onDestroyActionMode. getMenu and invalidate
     * use it to pick their branch.
     */
    private ActionMode actionMode;
    /**
     * True only after a start succeeds, and guards finishActionMode against running twice.
     */
    private boolean inActionMode;
    private boolean customActionMode;

    public ActionModeManager() {
    }

    public interface Callback {
        boolean onCreateActionMode(Menu menu);

        boolean onActionItemClicked(MenuItem item);

        void onDestroyActionMode();
    }

    /**
     * Uses the activity's ActionMode
     */
    public void startActionMode(Activity activity, int menuResourceId, ActionModeManager.Callback activityState) {
        startActionMode(activity, menuResourceId, null, null, activityState);
    }

    /**
     * @param targetToolbar        The toolbar that is to be swapped in as an action mode menu.
     * @param toolbarBeingReplaced Sets visibility to GONE
     */
    public void startActionMode(Activity activity, int menuResourceId, Toolbar targetToolbar, Toolbar toolbarBeingReplaced, ActionModeManager.Callback activityState) {
        this.callback = activityState;
        this.toolbarBeingReplaced = toolbarBeingReplaced;
        this.targetToolbar = targetToolbar;
        this.menuResourceId = menuResourceId;
        // A null target toolbar selects the platform ActionMode branch, and the flag keeps that
        // choice until the next start.
        customActionMode = targetToolbar != null;
        startActionMode(activity);
    }

    private void startActionMode(Activity activity) {
        if (isCustomActionMode()) {
            if (toolbarBeingReplaced != null) {
                toolbarBeingReplaced.setVisibility(View.GONE);
            }

            // Clearing first stops items from an earlier start piling up when the same toolbar is
            // reused.
            targetToolbar.getMenu().clear();
            targetToolbar.inflateMenu(menuResourceId);
            // The navigation button ends the mode through finishActionMode.
            targetToolbar.setNavigationOnClickListener((v) -> finishActionMode());
            targetToolbar.setOnMenuItemClickListener(callback::onActionItemClicked);
            callback.onCreateActionMode(targetToolbar.getMenu());

            targetToolbar.invalidate();
            targetToolbar.setVisibility(View.VISIBLE);
        } else {
            actionMode = activity.startActionMode(this);
            // The activity returns null when no mode was started, and returning here leaves
            // inActionMode false.
            if (actionMode == null) {
                return;
            }
        }

        inActionMode = true;
    }

    public Menu getMenu() {
        if (actionMode != null) {
            return actionMode.getMenu();
        } else {
            return targetToolbar.getMenu();
        }
    }

    public void finishActionMode() {
        if (!inActionMode())
            return;

        inActionMode = false;
        if (isCustomActionMode()) {
            callback.onDestroyActionMode();
            targetToolbar.setVisibility(View.GONE);
            targetToolbar = null;

            if (toolbarBeingReplaced != null) {
                toolbarBeingReplaced.setVisibility(View.VISIBLE);
            }
        } else {
            // finish() leads to onDestroyActionMode, which resets the state and notifies the
            // callback.
            actionMode.finish();
        }
    }

    public boolean inActionMode() {
        return inActionMode;
    }

    public void setTitle(String title) {
        if (isCustomActionMode()) {
            targetToolbar.setTitle(title);
        } else if (actionMode != null) {
            actionMode.setTitle(title);
        }
    }

    private boolean isCustomActionMode() {
        return customActionMode;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater actionModeMenuInflater = mode.getMenuInflater();
        actionModeMenuInflater.inflate(menuResourceId, menu);
        return callback.onCreateActionMode(menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed on prepare.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Also runs when the system ends the mode itself, so the state reset lives here rather
        // than in finishActionMode.
        inActionMode = false;
        actionMode = null;
        callback.onDestroyActionMode();
    }

    /**
     * Invalidates the menu of whichever holder is in use: the action mode or the target toolbar.
     */
    public void invalidate() {
        if (actionMode != null) {
            actionMode.invalidate();
        } else {
            targetToolbar.invalidate();
        }
    }
}
