package com.mimeren.browser.addons;

import android.graphics.Bitmap;

/**
 * 
 * Offer interface to control UI in Dolphin Browser
 *
 */
public interface AddonBarAction {
    void setIcon(Bitmap icon);
    Bitmap getIcon();
    String getTitle();
    void setTitle(String title);
    void setOnClickListener(OnClickListener listener);
    void show();
    void hide();
    /**
     * Retrieve whether this action is showing in browser
     * @return true for showing, false otherwise.
     */
    boolean isShown();
    int getIconBadgeNumber();
    void setIconBadgeNumber(int iconBadgeNumber);
}
