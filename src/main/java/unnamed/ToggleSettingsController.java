/*
 * Settings controller whose enabled state also turns the items of its menu on or off, by passing
 * the same flag to the menu after the base class has handled it.
 */
package unnamed;

import android.content.Context;

public class ToggleSettingsController extends BaseSettingsController
{

    public ToggleSettingsController(Context context, MenuWithSubMenus aMenu ,SettingsListener aSettingsListener)
    {
        super(context, aMenu , aSettingsListener);
    }

    @Override
    public void setEnabled(boolean aChanged)
    {
        // getMenu() must return a MenuBase, or the cast below throws.
        super.setEnabled(aChanged);
        ((MenuBase)getMenu()).setItemsEnabled(aChanged);
    }
}
