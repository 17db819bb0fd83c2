/*
 * Static helpers that install the layout's toolbar as the support action bar and switch its custom
 * title view between a default state and a payment warning state. setupTitleBar picks the state.
 * When logged out it shows the default logo and trial title. When logged in it shows the warning
 * only if the emergency check asks for it and the network is available. The warning state's icon
 * launches payment, while the default state's icon does nothing. The title text helpers prefer a
 * toolbar_title TextView and fall back to the toolbar's own title.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

public class ToolbarUtils {

  public static void setupToolbar(final AppCompatActivity activity, boolean showBackButton) {
    Toolbar toolbar = activity.findViewById(R.id.toolbar);

    // Without a toolbar in the layout nothing is set up.
    if (toolbar != null) {
      activity.setSupportActionBar(toolbar);
      ActionBar actionBar = activity.getSupportActionBar();

      // setDisplayOptions with a single flag replaces all display flags, so it must come before
      // the calls that switch home-as-up and title on or off.
      actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      actionBar.setDisplayHomeAsUpEnabled(showBackButton);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
      // The up slot shows the menu drawable whenever showBackButton enables it.
      actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
    }
  }

  public static void setupTitleBar(String title, ActionBar actionBar, final Activity activity) {
    if (actionBar != null) {
      actionBar.setDisplayUseLogoEnabled(true);
      // When logged out, the default logo and trial title are always shown, and the warning flag is
      // not checked.
      if (!SessionManager.INSTANCE.isLoggedIn()) {
        // The logged-out branch sets the logo and the title visibility but leaves the warning
        // icon's click listener unchanged.
        actionBar.setLogo(R.drawable.ic_site_logo_colored);
        //Always show default title bar when logged out
        if(actionBar.getCustomView() != null){
          actionBar.getCustomView().findViewById(R.id.trial_warning_title).setVisibility(View.VISIBLE);
          actionBar.getCustomView().findViewById(R.id.upgrade_warning_title).setVisibility(View.GONE);
        }
      } else { //show  payment warning
        // The warning appears only when both the emergency check flag and the network check hold;
        // otherwise the default bar is used.
        if (EmergencyCheckHolder.emergencyCheck.isShowTitleWarning()
            && new NetworkChecker(activity).isNetworkAvailable()) {
          setupWarningTitleBar(title, actionBar, activity);
        } else {
          setupDefaultTitleBar(title, actionBar);
        }
      }
    }
  }

  public static void setupDefaultTitleBar(String title, ActionBar actionBar) {
    if (actionBar != null) {
      actionBar.setLogo(R.drawable.ic_site_logo_colored);

      if (actionBar.getCustomView() != null) {
        actionBar.getCustomView().findViewById(R.id.trial_warning_title).setVisibility(View.VISIBLE);
        actionBar.getCustomView().findViewById(R.id.upgrade_warning_title).setVisibility(View.GONE);
        // Replacing the listener with a no-op stops a warning listener set earlier from firing
        // after the bar switches back.
        actionBar.getCustomView().findViewById(R.id.upgrade_warning_icon).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            // do nothing. Don't launch payment warning
          }
        });
      }
    }
  }

  public static void setupWarningTitleBar(String title, ActionBar actionBar, final Activity activity) {
    if (actionBar != null) {
      actionBar.setLogo(R.drawable.ic_site_logo_warning);
      if (actionBar.getCustomView() != null) {
        actionBar.getCustomView().findViewById(R.id.trial_warning_title).setVisibility(View.GONE);
        actionBar.getCustomView().findViewById(R.id.upgrade_warning_title).setVisibility(View.VISIBLE);
        actionBar.getCustomView().findViewById(R.id.upgrade_warning_icon).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            // The alert is tracked before the payment screen is launched with the same alert.
            AuthEvents.AuthFailure alert = AuthEvents.AuthFailure.alert;
            AuthEvents.trackEvent(activity, alert);
            PaymentLauncher.launchPayment(activity, 1, alert);
          }
        });
        // The plain toolbar title is hidden only when a custom view exists, leaving the warning
        // title as the visible one.
        hideToolbarTitle(activity);
      }
    }
  }

  public static void setToolbarTitle(Activity activity, String toolbarTitle) {
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    if (toolbar != null) {
      TextView toolbarTitleView = toolbar.findViewById(R.id.toolbar_title);
      // With a custom title view, its text is set and the view is made visible; otherwise the
      // toolbar's own title is used.
      if (toolbarTitleView != null) {
        toolbarTitleView.setText(toolbarTitle);
        toolbarTitleView.setVisibility(View.VISIBLE);
      } else {
        toolbar.setTitle(toolbarTitle);
      }
    }
  }

  static void hideToolbarTitle(Activity activity) {
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    if (toolbar != null) {
      TextView toolbarTitleView = toolbar.findViewById(R.id.toolbar_title);
      if (toolbarTitleView != null) {
        toolbarTitleView.setVisibility(View.GONE);
      } else {
        // Without a custom title view, the title is hidden by setting it to an empty string.
        toolbar.setTitle("");
      }
    }
  }
}
