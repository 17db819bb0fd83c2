/*
 * Runs an in-app browser that opens a stored record's link, or a custom link from the launching
 * intent, and offers to type the record's username and password into the page's login fields.
 * onCreate builds the WebView, a logo and a "loading" placeholder. onResume checks the session: it
 * either shows the master-password dialog (id 3) or loads the URL. onPageLoaded injects a
 * detection script that calls the JavaScript interface "keeper" with an input index and frame
 * index when a field gains focus. fillUsername and fillPassword then use those indexes to write
 * into that field. Static accessor pairs let the helper listeners and runnables built with this
 * activity read and change its private state.
 */
package com.peldenia.android_apps.keeper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AppFlags;
import unnamed.SessionManager2;
import unnamed.SharedItemAdapter;
import unnamed.LinkItem;
import unnamed.WebProgressUpdater;
import unnamed.WebNavClickListener;
import unnamed.WebActionClickListener;
import unnamed.WebChoiceClickListener;
import unnamed.WebDismissListener;
import unnamed.WebFinishRunnable;
import unnamed.WebTitleRunnable;
import unnamed.OwnerPermissionHandler;
import unnamed.WebCancelClickListener;
import unnamed.WebRestoreDismissListener;
import unnamed.WebCancelListener;
import unnamed.WebChromeHandler;
import unnamed.WebOkClickListener;
import unnamed.WebFinishOnDismissListener;
import unnamed.WebTouchFocusListener;
import unnamed.WebPageClient;
import unnamed.WebDownloadListener;
import unnamed.SearchClickListener;
import unnamed.EnterKeyListener;
import unnamed.ClearButtonTouchListener;
import unnamed.NavClickListener;
import unnamed.WebBridge;
import unnamed.SettingsDatabase;
import unnamed.RecordStore;
import unnamed.RecordRequest;
import unnamed.InternetSyncTask;
import unnamed.ThemeUtil;
import unnamed.JsonTextFields;
import unnamed.TrackedAlertBuilder;
import unnamed.StringUtils;
import unnamed.LaunchHelper;
import unnamed.AppEncryptionParams;
import unnamed.NavigationCallback;
import unnamed.ToolbarHelper;

/**
 * Needed because onCreate calls setJavaScriptEnabled(true); both page scripts built in this class
 * run only with JavaScript on.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends AppCompatActivity implements NavigationCallback {

	// Indicates that page loading is complete
	private boolean loaded = false;

	// When set, the next showRecordPanel() call is skipped
	private boolean ignoreNextLoad = false;
	
	// Used to track the which input in the DOM we care about
	private int inputIndex = -1;
	/**
	 * A value of -1 means the focused input is in the top document rather than in a frame.
	 * inputIndex of -1 means no field is selected, so fillUsername and fillPassword do nothing.
	 */
	private int frameIndex = -1;

	// Currently loaded URL
	private String currentUrl = "";

	// This activity, used as a context
	private Activity hostActivity;

	/**
	 * Hiding and re-showing the master-password dialog makes its full-screen window lay out again
	 * for the new configuration. This only happens while the dialog is showing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.hide();
			loginDialog.show();
		}
	}

	// All layouts that control this activity
	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	private LinearLayout pageLayout;
	/**
	 * recordPanel and pageLayout are shown alternately: showLoginFields shows the panel and hides
	 * pageLayout, and showRecordPanel does the reverse.
	 */
	private LinearLayout recordPanel;

	// General UI elements
	private EditText urlEditText;

	// UI elements for auto-inserting record values
	private Button usernameButton;
	private Button passwordButton;

	// Login submit button
	private View submitButton;

	/**
	 * openUrl resets this to false. onResume reveals the WebView only while it is still false;
	 * other code changes it through setPageReady.
	 */
	private boolean pageReady = false;

	// Used to track the progress of the WebView component
	private int progress = 100;

	// User's account and service login info
	private Record record = null;

	// Intent extra holding the UID of the record to open
	public static final String RECORD_UID_FLAG = "com.peldenia.android_apps.keeper.DETAIL_RECORD_UID";
	/**
	 * Stays empty unless the intent carries a record UID. The record itself is loaded on the first
	 * resume that passes the login check.
	 */
	private String recordUid = "";

	// Intent extra holding a custom link to open
	public static final String CUSTOM_LINK_FLAG = "com.peldenia.android_apps.keeper.CUSTOM_LINK";
	/**
	 * When both a record UID and this link are given, onResume opens this link instead of the
	 * record's stored link.
	 */
	private String customLink = "";

	// Master password login dialog
	private Dialog loginDialog = null;

	// Set to true only when record was opened directly
	// Don't allow saving links from custom link launches
	private boolean fromRecord = false;

	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	public final Handler handler = new Handler();

	/**
	 * Run directly each time progress is reset to 0 (onCreate, onStop, onPause, openUrl), so the
	 * shown progress follows the field at once.
	 */
	public Runnable progressRunnable = new WebProgressUpdater(this);

	public final Runnable idleRunnable = new WebTitleRunnable(this);

	// Forces the normal title bar
	private boolean forceNormalTitleBar = false;

	// Items offered in the link chooser
	private final List linkList = new LinkedList();

	// Adapter for the link chooser
	private SharedItemAdapter linkAdapter;

	// UI elements for initial start page (indicates that's it's loading)
	private ImageView logoImage;
	/**
	 * Shown together with logoImage until the first real page load. onPageLoaded then hides both
	 * and shows the WebView.
	 */
	private TextView statusText;

	// Message displayed in dialog box
	private String dialogMessage;

	// Progress dialog
	private ProgressDialog progressDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Apply the current theme
		ThemeUtil.applyTheme(this);
		// Window features must be requested before the content view is set, so this comes before
		// super.onCreate and setContentView.
		supportRequestWindowFeature(Window.FEATURE_PROGRESS);

		// Parent actions..
		super.onCreate(savedInstanceState);

		// Set the flags to (or clear) different window settings
		LaunchHelper.applySecureFlag(this);

		hostActivity = this;

		linkAdapter = new SharedItemAdapter(this, linkList);

		// A non-empty account id marks the session as logged in for now. onResume recomputes the
		// flag from the session timeout.
		if (!TextUtils.isEmpty(AppEncryptionParams.INSTANCE.getAccountId())) {
			SessionManager2.INSTANCE.setLoggedIn(true);
		}

		// Make sure any parent activity knows this is successful
		this.setResult(Activity.RESULT_OK);
		// Show the view to the user
		setContentView(R.layout.web_main);

		// Resources used to create layout
		contentLayout = (LinearLayout) findViewById(R.id.webViewLinear);
		rootLayout = (LinearLayout) findViewById(R.id.webLinear);
		
		// Set advanced attributes
		contentLayout.setVerticalScrollBarEnabled(true);
		contentLayout.setHorizontalScrollBarEnabled(true);

		contentLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		// Created in code rather than in the layout. It is added to contentLayout below, and
		// onDestroy removes and destroys it.
		webView = new WebView(this);
		webView.setId(R.id.web_view);

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		// The WebView's own password and form-data saving is turned off, and the next settings
		// load pages without the HTTP cache or app cache.
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setGeolocationEnabled(true);
		// Kept hidden while the logo and status text are shown; onPageLoaded makes it visible.
		webView.setVisibility(View.GONE);

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setUserAgentString(AppFlags.userAgent);

		webView.getSettings().setDomStorageEnabled(true);
		// Exposes WebBridge to page scripts as window.keeper. The injected scripts call its uu, ut
		// and sb methods.
		webView.addJavascriptInterface(new WebBridge(this), "keeper");
		webView.setWebChromeClient(new WebChromeHandler(this));
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setOnTouchListener(new WebTouchFocusListener(this));
		webView.setWebViewClient(new WebPageClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));

		// Starts the progress display at 0 before any page is loaded.
		progress = 0;
		progressRunnable.run();
		
		// MATCH_PARENT with a weight of 0 lets the WebView fill the content layout.
		contentLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));

		logoImage = new ImageView(hostActivity);
		logoImage.setImageResource(ThemeUtil.resolveAttrResource(this, R.attr.keeperLogo));
		logoImage.setPadding(0, 0, 0, 0);
		logoImage.setMinimumWidth(AppFlags.dpToPx(hostActivity, 100));
		logoImage.setMaxWidth(AppFlags.dpToPx(hostActivity, 200));
		logoImage.setAdjustViewBounds(true);
		logoImage.setId(R.id.IvLogo);
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Puts 20 dp above and below the logo and no side margins.
		logoParams.setMargins(AppFlags.dpToPx(hostActivity, 0), AppFlags.dpToPx(hostActivity, 20), AppFlags.dpToPx(hostActivity, 0), AppFlags.dpToPx(hostActivity, 20));

		contentLayout.addView(logoImage, logoParams);

		statusText = new TextView(hostActivity);
		statusText.setId(R.id.TvStatus);
		statusText.setText(getString(R.string.ui_text_loading));
		statusText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
		statusText.setTextSize(18);
		statusText.setGravity(Gravity.CENTER);

		contentLayout.addView(statusText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		urlEditText = (EditText) findViewById(R.id.urlEb);
		pageLayout = (LinearLayout) findViewById(R.id.pageRl);

		// setCompoundDrawables uses the drawable's current bounds, so the icon is given a 20 dp
		// square before it is attached as the right-hand drawable.
		clearIcon = getResources().getDrawable(R.drawable.ic_clear_black_24dp);
		clearIcon.setBounds(0, 0, AppFlags.dpToPx(hostActivity, 20), AppFlags.dpToPx(hostActivity, 20));
		urlEditText.setCompoundDrawables(null, null, clearIcon, null);
		urlEditText.setMaxLines(1);
		urlEditText.setTextSize(14);
		// Selecting all text on focus lets a new address replace the old one in a single edit.
		urlEditText.setSelectAllOnFocus(true);

		Button searchButton = (Button) findViewById(R.id.searchIb);
		searchButton.setFocusable(true);
		searchButton.setFocusableInTouchMode(false);
		searchButton.setOnClickListener(new SearchClickListener(this));

		urlEditText.setOnKeyListener(new EnterKeyListener(this));
		urlEditText.setOnTouchListener(new ClearButtonTouchListener(this));

		// UI for auto-login record
		recordPanel = (LinearLayout) findViewById(R.id.recordPanelRl);
		recordPanel.setVisibility(View.GONE);

		usernameButton = (Button) findViewById(R.id.usernameButton);
		passwordButton = (Button) findViewById(R.id.passwordButton);

		usernameButton.setText("");
		usernameButton.setFocusable(true);
		usernameButton.setFocusableInTouchMode(false);
		usernameButton.setVisibility(View.VISIBLE);
		usernameButton.setOnClickListener(new NavClickListener(this));

		passwordButton.setText("");
		passwordButton.setFocusable(true);
		passwordButton.setFocusableInTouchMode(false);
		passwordButton.setVisibility(View.VISIBLE);
		passwordButton.setOnClickListener(new WebNavClickListener(this));

		// The buttons end up INVISIBLE, not GONE, so they keep their layout space. showLoginFields
		// sets their text and visibility from the record later.
		usernameButton.setVisibility(View.INVISIBLE);
		passwordButton.setVisibility(View.INVISIBLE);

		// Check for data passed into this activity
		Bundle extras = getIntent().getExtras();

		// Decide what to display based on whether link is from a custom LINK or Record
		if (extras != null) {

			// Each extra is copied only when it is non-empty; otherwise the field keeps its empty
			// default.
			if (!StringUtils.isEmpty(extras.getString(RECORD_UID_FLAG))) {
				recordUid = extras.getString(RECORD_UID_FLAG);
			}

			if (!TextUtils.isEmpty(extras.getString(CUSTOM_LINK_FLAG))) {
				customLink = extras.getString(CUSTOM_LINK_FLAG);
			}

			// The containsKey check keeps the default of false when the extra is absent.
			if (extras.containsKey("force_normal_title_bar_extra")) {
				forceNormalTitleBar = extras.getBoolean("force_normal_title_bar_extra");
			}

		}

		linkList.clear();

		submitButton = findViewById(R.id.loginButton);
		submitButton.setOnClickListener(new WebActionClickListener(this));

        // Customize the action bar
        ToolbarHelper.setupToolbar(this, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping hides the WebView and both panels and resets progress. onResume then decides
		// which views become visible again.
		webView.setVisibility(View.GONE);
		pageLayout.setVisibility(View.GONE);
		recordPanel.setVisibility(View.GONE);
		progress = 0;
		progressRunnable.run();
	}

	@Override
	public void onPause() {
		// When the exitOnPause flag is set, the app exits on every pause before the rest of this
		// method runs.
		if (AppFlags.exitOnPause) {
			LaunchHelper.exitApp((Context) this);
		}

        // The logout time is recorded and the logged-in flag cleared. onResume rebuilds the flag
        // from isTimedOut, so returning before the timeout skips the password dialog.
        SessionManager2.INSTANCE.updateLogoutTime();
		SessionManager2.INSTANCE.setLoggedIn(false);

		webView.setVisibility(View.GONE);
		pageLayout.setVisibility(View.GONE);
		recordPanel.setVisibility(View.GONE);

		progress = 0;
		progressRunnable.run();

		((KeeperApp) getApplication()).dismissDialogs();

		try {
			AppFlags.activityPaused = true;
			// Removing dialog 3 (master password) makes the next showDialog(3) build it again
			// through onCreateDialog. Any exception here is ignored.
			this.removeDialog(3);
		} catch (Exception ignored) {
		}

		super.onPause();
	}

	@Override
	public void onResume() {

		// Parent actions...
		super.onResume();

		LaunchHelper.applySecureFlag(this);

		// A missing or empty encryption password, or the first_time setting equal to 1, ends the
		// activity without loading anything.
		if (AppEncryptionParams.INSTANCE.getEncPass() == null || AppEncryptionParams.INSTANCE.getEncPass().length == 0) {
			finish();
		} else if (SettingsDatabase.getInt("first_time") == 1) {
			finish();
		} else {
			SessionManager2.INSTANCE.setLoggedIn(!SessionManager2.INSTANCE.isTimedOut());
			if (!SessionManager2.INSTANCE.isLoggedIn()) {
				// Shows the master-password dialog. onCreateDialog hides the activity content
				// while it is up.
				showDialog(3);
			} else {
				getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.VISIBLE);
			}
			// If no data, generate the record based on the passed data - custom LINK or Record
			if (record == null) {
				if (!TextUtils.isEmpty(recordUid)) {
					record = RecordStore.loadRecord(recordUid, false);
					// Set for any record UID, even when a custom link is opened instead. This flag
					// alone decides whether the save menu item is shown.
					fromRecord = true;
					if (!TextUtils.isEmpty(customLink)) {
						openUrl(customLink);
					} else if (record != null && !TextUtils.isEmpty(record.getLink())) {
						openUrl(record.getLink());
					}
				} else if (!TextUtils.isEmpty(customLink)) {
					fromRecord = false;
					openUrl(customLink);
				}
			} else if (SessionManager2.INSTANCE.isLoggedIn()) {
				// If the data is not NULL, resume from the stored state
				if (!pageReady) {
					webView.setVisibility(View.VISIBLE);
				}
				pageLayout.setVisibility(View.VISIBLE);
			}

			// The logo and title are refreshed on every resume, and the menu is rebuilt so its
			// items follow the login state.
			ToolbarHelper.updateLogo("WebActivity", getSupportActionBar(), this);
			if (forceNormalTitleBar) {
				ToolbarHelper.showLogo("WebActivity", getSupportActionBar());
			}
			if (record != null) {
				ToolbarHelper.setToolbarTitle(this, record.getTitle());
			}
			invalidateMenu();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated web_menu appear.
		super.onCreateOptionsMenu(menu);

		// Establish the menu structure
		MenuInflater menuFactory = getMenuInflater();
		// Inflate the XML to the standard menu layout
		menuFactory.inflate(R.menu.web_menu, menu);
		// Done...
		return true;
	}

	private MenuItem backMenuItem;
	private MenuItem forwardMenuItem;
	private MenuItem shareMenuItem;
	private MenuItem saveMenuItem;
	/**
	 * Becomes true only after onPrepareOptionsMenu has looked up the four items, so
	 * updateMenuVisibility never touches null items.
	 */
	private boolean optionsMenuReady;
	private boolean canGoBack = false;
	private boolean canGoForward = false;

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Returning false while logged out means no options menu is shown at all.
		if (!SessionManager2.INSTANCE.isLoggedIn()) {
			return false;
		}
		backMenuItem = menu.findItem(R.id.action_back);
		forwardMenuItem = menu.findItem(R.id.action_forward);
		shareMenuItem = menu.findItem(R.id.action_share);
		saveMenuItem = menu.findItem(R.id.action_save);
		optionsMenuReady = true;
		updateMenuVisibility();
		return true;
	}

	/**
	 * Back and forward follow the navigation state cached by onPageLoaded. Share is always shown
	 * when logged in, and save only when the page was opened from a record.
	 */
	private void updateMenuVisibility() {
		if (!optionsMenuReady)
			return;

		if (!SessionManager2.INSTANCE.isLoggedIn()) {
			backMenuItem.setVisible(false);
			forwardMenuItem.setVisible(false);
			shareMenuItem.setVisible(false);
			saveMenuItem.setVisible(false);
		} else {
			backMenuItem.setVisible(canGoBack);
			forwardMenuItem.setVisible(canGoForward);
			shareMenuItem.setVisible(true);
			saveMenuItem.setVisible(fromRecord);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home button goes through hideKeyboard, which also posts WebFinishRunnable 500 ms
			// later.
			case android.R.id.home:
				hideKeyboard();
				return true;
			case R.id.action_back:
				if (webView != null) {
					// On the user-guide page the back action does nothing, matching the back key
					// and the cached canGoBack flag.
					if (webView.canGoBack() && !isGuideUrl()) {
						webView.goBack();
					}
				}
				return true;
			case R.id.action_forward:
				if (webView != null) {
					if (webView.canGoForward()) {
						webView.goForward();
					}
				}
				return true;
			case R.id.action_save:
				saveCurrentPage();
				return true;
			case R.id.action_share:
				// Shares the URL of the current page as plain text through a chooser. Exceptions
				// from starting the chooser are ignored.
				currentUrl = webView.getUrl();
				if (!TextUtils.isEmpty(currentUrl)) {
					try {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_TEXT, currentUrl);
						startActivity(Intent.createChooser(shareIntent, getString(R.string.send_to)));
					} catch (Exception ignored) {

					}
				}
				return true;
		}
		return false;
	}

	/**
	 * Runs only when checkRecordAccess returns true. It stores the current page URL as the
	 * record's link, saves the record, and starts a sync on the serial executor so syncs run one
	 * at a time, then shows a toast.
	 */
	private void saveCurrentPage() {
		if (checkRecordAccess(record, hostActivity)) {
			currentUrl = webView.getUrl();
			if (!TextUtils.isEmpty(currentUrl)) {
				record.setLink(currentUrl);
				RecordStore.saveRecord(record);
				new InternetSyncTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
				Toast.makeText(hostActivity, getString(R.string.web_url_saved), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Returns true only for a record with a UID that the user owns. For a record the user does not
	 * own, it sends an async shares request handled by OwnerPermissionHandler and returns false. A
	 * null record or empty UID also returns false.
	 */
	public static boolean checkRecordAccess(Record record, Context context) {
		if (record == null) {
			return false;
		}
		if (TextUtils.isEmpty(record.getUid())) {
			return false;
		}
		if (record.isOwner()) {
			return true;
		} else {
			new RecordRequest(context).withShares().addRecordUid(record.getUid()).sendRequestAsync(new OwnerPermissionHandler());
			return false;
		}
	}

	/**
	 * Rebuilds the options menu, which calls onPrepareOptionsMenu again.
	 */
	private void invalidateMenu() {
		invalidateOptionsMenu();
	}

	/**
	 * Lists the LinkItems in linkList, which onPageLoaded fills through rebuildLinkList. A choice
	 * is handled by WebChoiceClickListener and dismissal by WebDismissListener.
	 */
	public void showLinkChooser() {
		final android.app.AlertDialog.Builder alertBuilder = new TrackedAlertBuilder(this);

		alertBuilder.setTitle(this.getString(R.string.ui_text_play));
		alertBuilder.setCancelable(true);
		alertBuilder.setAdapter(linkAdapter, new WebChoiceClickListener(this));

		final android.app.AlertDialog alertDialog = alertBuilder.create();
		alertDialog.setOnDismissListener(new WebDismissListener(this));
		alertDialog.show();
	}

	/**
	 * The back key is always consumed on ACTION_DOWN. It goes back in history unless there is none
	 * or the user-guide page is shown; in those two cases it calls hideKeyboard instead. Other
	 * keys and actions go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCodeValue, KeyEvent keyEvent) {

		// Determine what to do based on action performed
		switch (keyEvent.getAction()) {

			case KeyEvent.ACTION_DOWN:

				// Determine what to do based on which key was pressed
				switch (keyCodeValue) {

					// If the back key was pressed for the WebView component,
					// handle event and change state
					case KeyEvent.KEYCODE_BACK:
						if (webView.canGoBack()) {
							if (isGuideUrl()) {
								hideKeyboard();
							} else {
								webView.goBack();
							}
						} else {
							hideKeyboard();
						}
						return true;
				}
				break;
		}
		return super.onKeyDown(keyCodeValue, keyEvent);
	}

	/**
	 * Hides the soft keyboard using contentLayout's window token, ignoring any failure. It then
	 * posts WebFinishRunnable 500 ms later on a new Handler bound to the calling thread's looper.
	 */
	public void hideKeyboard() {
        final Handler inputMethodHandler = new Handler();
        try {
            final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(contentLayout.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
        inputMethodHandler.postDelayed(new WebFinishRunnable(this), 500);
	}

	/**
	 * A null view is ignored, and so are null or javascript: URLs, so loading an injected script
	 * does not start this chain again. For a real page it marks the page loaded, puts the URL in
	 * the address box, caches navigation state, swaps the placeholder for the WebView, rebuilds
	 * the link list and injects the detection script.
	 */
	public void onPageLoaded(WebView view) {

		if (view != null) {

			// The user-guide page always gets the keyboard hidden, even when the rest of the
			// method is skipped.
			if (isGuideUrl()) {
				try {
					final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(contentLayout.getWindowToken(), 0);
				} catch (Exception ignored) {
				}
			}

			// Do not do anything on javascript call
			if (view.getUrl() == null || view.getUrl().startsWith("javascript:")) {

			} else {

				if (isLoaded()) {
				}
				setLoaded(true);
				urlEditText.setText(view.getUrl());

				if (webView != null) {
					// The user-guide page never counts as able to go back, so the back item stays
					// hidden there.
					canGoBack = webView.canGoBack() && !isGuideUrl();
					if (backMenuItem != null) {
						backMenuItem.setVisible(canGoBack);
					}
					canGoForward = webView.canGoForward();
					if (forwardMenuItem != null) {
						forwardMenuItem.setVisible(canGoForward);
					}
					// Rebuilds the menu so updateMenuVisibility applies the new flags as well.
					invalidateMenu();
				}

				// Now hide the status text
				statusText.setVisibility(View.GONE);
				// The placeholder views are set to GONE here, after which the WebView takes their
				// place.
				logoImage.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);

				rebuildLinkList();

				// Call the JavaScript method
				webView.loadUrl(buildDetectionScript());
			}
		}
	}

	/**
	 * Returns false for a null record and true when the username or password is non-empty. When
	 * both are empty, the auto-submit flag decides. For example, a record with empty username and
	 * password and autoSubmit false gives false.
	 */
	public boolean needsAutoLogin() {
		if (record == null) {
			return false;
		} else {
			if (TextUtils.isEmpty(record.getUsername()) && TextUtils.isEmpty(record.getPassword())) {
				return record.isAutoSubmit();
			} else {
				return true;
			}
		}
	}

	/**
	 * Each value of each custom field becomes one LinkItem titled with the field name. For
	 * example, a field "Site" with two values adds two items, both titled "Site". The list is
	 * cleared first, so a null record leaves it empty.
	 */
	public void rebuildLinkList() {
		linkList.clear();
		if (record == null) {
			return;
		}
		Map<String, List<String>> values = JsonTextFields.parseTextFields(record.getCustomFields());
		for (Map.Entry<String, List<String>> entry : values.entrySet()) {
			int size = entry.getValue().size();
			for (int i = 0; i < size; i++) {
				String title = entry.getKey();
				String value = entry.getValue().get(i);
				linkList.add(new LinkItem(title, value));
			}
		}
	}

	/**
	 * Builds the dialogs for DIALOG_EXIT (2), DIALOG_MASTER_PASSWORD (3) and DIALOG_ERROR (4). Any
	 * other id returns null.
	 */
	@Override
	public Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		switch(id) {
			case DIALOG_EXIT: {
				AlertDialog.Builder builder = new TrackedAlertBuilder(this);
				builder.setTitle(getString(R.string.ui_text_close));
				builder.setMessage(getString(R.string.ui_text_empty_login));
				builder.setNeutralButton(getString(R.string.ui_text_ok), new WebCancelClickListener(this));
				dialog = builder.create();
				break;
			}
			// Prompt user for master password
			case DIALOG_MASTER_PASSWORD: {
				// The password dialog fills the screen with a LoginView, and tapping outside it
				// does not close it. It also keeps the loginDialog reference that
				// onConfigurationChanged uses.
				loginDialog = new Dialog(this, R.style.NoBorderDialog);
				loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The activity content is hidden while the password is asked for, and the menu is
				// rebuilt; onPrepareOptionsMenu returns false while logged out.
				getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.GONE);
				invalidateMenu();
				ToolbarHelper.updateLogo("WebActivity", getSupportActionBar(), this);
				loginDialog.setCanceledOnTouchOutside(false);
				loginDialog.addContentView(new LoginView(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				loginDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
				loginDialog.setOnDismissListener(new WebRestoreDismissListener(this));
				loginDialog.setOnCancelListener(new WebCancelListener(this));
				dialog = loginDialog;
				break;
			}
			// Code error
			case DIALOG_ERROR : {
				// The message shown is whatever dialogMessage holds now; onPrepareDialog sets it
				// again before every later show.
				AlertDialog.Builder builder = new TrackedAlertBuilder(this);
				builder.setMessage(dialogMessage);
				builder.setNeutralButton(getString(R.string.ui_text_ok), new WebOkClickListener(this));
				dialog = builder.create();
				break;
			}
		}

		return dialog;
	}

	/**
	 * Callback that hides the activity content.
	 */
	@Override
	public void onComplete() {
		getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.GONE);
	}

	@Override
	public void onBegin() {
		// Callback that drops the password dialog and shows the activity content again.
		removeDialog(3);
		getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.VISIBLE);
	}

	/**
	 * An empty message keeps the previous dialogMessage. The error dialog (id 4) is then shown.
	 */
	@Override
	public void onFailure(String message) {
		if (!TextUtils.isEmpty(message)) {
			dialogMessage = message;
		}
		showDialog(4);
	}

	@Override
	public void onPrepareDialog(int id, Dialog d) {
		// onCreateDialog runs only once per id while the dialog is cached, so the message and
		// dismiss listener are applied here on every show.
		if (id == 4) {
			d.setOnDismissListener(new WebFinishOnDismissListener(this));
			((AlertDialog)d).setMessage(dialogMessage);
		}
	}

	@Override
	public void onDestroy() {
		// The WebView is removed from its parent before destroy(), and only if onCreate created
		// it.
		super.onDestroy();
		if (webView != null) {
			contentLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * These static pairs give the helper classes access to private fields. Each setter returns the
	 * value it assigned.
	 */
	public static int getProgress(WebActivity webActivity) {
		return webActivity.progress;
	}

	public static int setProgress(WebActivity webActivity, int progress) {
		webActivity.progress = progress;
		return progress;
	}

	public static ProgressDialog setProgressDialog(WebActivity webActivity, ProgressDialog progressDialog) {
		webActivity.progressDialog = progressDialog;
		return progressDialog;
	}

	public static String setCurrentUrl(WebActivity webActivity, String currentUrl) {
		webActivity.currentUrl = currentUrl;
		return currentUrl;
	}

	public static boolean setLoadingFinished(WebActivity webActivity, boolean loadingFinished) {
		webActivity.loadingFinished = loadingFinished;
		return loadingFinished;
	}

	public static int setInputIndex(WebActivity webActivity, int inputIndex) {
		webActivity.inputIndex = inputIndex;
		return inputIndex;
	}

	public static boolean isPageReady(WebActivity webActivity) {
		return webActivity.pageReady;
	}

	public static boolean setPageReady(WebActivity webActivity, boolean pageReady) {
		webActivity.pageReady = pageReady;
		return pageReady;
	}

	public static int setFrameIndex(WebActivity webActivity, int frameIndex) {
		webActivity.frameIndex = frameIndex;
		return frameIndex;
	}

	public static LinearLayout getContentLayout(WebActivity webActivity) {
		return webActivity.contentLayout;
	}

	/**
	 * Setting this to true makes the next showRecordPanel call, which openUrl makes, leave the
	 * panels unchanged.
	 */
	public static boolean setIgnoreNextLoad(WebActivity webActivity, boolean ignoreNextLoad) {
		webActivity.ignoreNextLoad = ignoreNextLoad;
		return ignoreNextLoad;
	}

	public static Activity getHostActivity(WebActivity webActivity) {
		return webActivity.hostActivity;
	}

	public static ProgressDialog getProgressDialog(WebActivity webActivity) {
		return webActivity.progressDialog;
	}

	public static WebView getWebView(WebActivity webActivity) {
		return webActivity.webView;
	}

	public static Record getRecord(WebActivity webActivity) {
		return webActivity.record;
	}

	public static boolean isLoadingFinished(WebActivity webActivity) {
		return webActivity.loadingFinished;
	}

	public static TextView getStatusText(WebActivity webActivity) {
		return webActivity.statusText;
	}

	public static ImageView getLogoImage(WebActivity webActivity) {
		return webActivity.logoImage;
	}

	public static EditText getUrlEditText(WebActivity webActivity) {
		return webActivity.urlEditText;
	}

	public static Drawable getClearIcon(WebActivity webActivity) {
		return webActivity.clearIcon;
	}

	public static SharedItemAdapter getLinkAdapter(WebActivity webActivity) {
		return webActivity.linkAdapter;
	}

	public static int getInputIndex(WebActivity webActivity) {
		return webActivity.inputIndex;
	}

	public static int getFrameIndex(WebActivity webActivity) {
		return webActivity.frameIndex;
	}

	public static String getCurrentUrl(WebActivity webActivity) {
		return webActivity.currentUrl;
	}

	public static LinearLayout getRootLayout(WebActivity webActivity) {
		return webActivity.rootLayout;
	}

	public static void refreshMenu(WebActivity webActivity) {
		webActivity.invalidateMenu();
	}

	public static String getDialogMessage(WebActivity webActivity) {
		return webActivity.dialogMessage;
	}

	public static boolean isIgnoreNextLoad(WebActivity webActivity) {
		return webActivity.ignoreNextLoad;
	}

	/**
	 * Uses up ignoreNextLoad once: if it is set, the flag is cleared and nothing else changes.
	 * Otherwise the record panel is hidden and the page layout shown.
	 */
	public void showRecordPanel() {
		// If loading the page needs to be masked, do so, otherwise, reverse the state
		if (ignoreNextLoad) {
			ignoreNextLoad = false;
		} else {
			recordPanel.setVisibility(View.GONE);
			pageLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Swaps the page layout for the record panel. The username button shows the username, and the
	 * password button shows a fixed row of asterisks whatever the password's length. Each button
	 * is INVISIBLE when its value is empty. The submit button is shown only for auto-submit
	 * records.
	 */
	public void showLoginFields() {
		pageLayout.setVisibility(View.GONE);
		recordPanel.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(record.getUsername())) {
			usernameButton.setVisibility(View.VISIBLE);
			usernameButton.setText(record.getUsername());
		} else {
			usernameButton.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(record.getPassword())) {
			passwordButton.setVisibility(View.VISIBLE);
			passwordButton.setText("***********");
		} else {
			passwordButton.setVisibility(View.INVISIBLE);
		}

		if (record != null && record.isAutoSubmit()) {
			submitButton.setVisibility(View.VISIBLE);
		} else {
			submitButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes only when a field has been reported as focused (inputIndex > -1) and the username is
	 * non-empty.
	 */
	public void fillUsername() {
		// If an input field has been selected, attempt to fill in the data automatically
		if ((inputIndex > -1) && (!TextUtils.isEmpty(record.getUsername()))) {
			fillFormField(record.getUsername(), inputIndex, frameIndex);
		}
	}

	public void fillPassword() {
		// If an input field has been selected, attempt to fill in the data automatically
		if ((inputIndex > -1) && (!TextUtils.isEmpty(record.getPassword()))) {
			fillFormField(record.getPassword(), inputIndex, frameIndex);
		}
	}

	/**
	 * Skips empty values and the value equal to the ui_text_play string, which is also the link
	 * chooser's title. Otherwise it loads a javascript: URL that finds the target document, sets
	 * the element's value and fires keydown, keypress and keyup. Any error in the page shows an
	 * alert with ui_text_unable.
	 */
	public void fillFormField(String value, int inputIndex, int frameIndex) {
		if (!TextUtils.isEmpty(value)) {
			if (!value.equals(this.getString(R.string.ui_text_play))) {
				try {
					StringBuffer jsBuffer = new StringBuffer();

					// Create the function to automatically fill-in the value
					jsBuffer.append("javascript:(function(){");
					jsBuffer.append("try {");

					// Determine if the selected input is an iFrame
					jsBuffer.append("    if (" + frameIndex + " > -1) { ");
					jsBuffer.append("      var kIframes = top.document.getElementsByTagName('iframe');");
					// Falls back to frame elements when there are no iframes, the same way the
					// detection script assigns frame indexes, so the two indexes match.
					jsBuffer.append("      if( kIframes.length == 0 ) {");
					jsBuffer.append("        kIframes = top.document.getElementsByTagName('frame');");
					jsBuffer.append("      }");

					jsBuffer.append("      kDoc = kIframes[" + frameIndex + "].contentDocument; ");
					jsBuffer.append("      if(kIframes[" + frameIndex + "].contentDocument) {");
					jsBuffer.append("      \tkDoc = kIframes[" + frameIndex + "].contentDocument;");
					jsBuffer.append("      } else {");
					jsBuffer.append("      \tkDoc = kIframes[" + frameIndex + "].contentWindow.top.document;");
					jsBuffer.append("      }");

					jsBuffer.append("    }");
					jsBuffer.append("    else { kDoc = top.document; }");

					// Use the currently "in-focus" element
					jsBuffer.append("    if (kDoc) ");
					jsBuffer.append("    {");
					// The focused element is used first; inputs[inputIndex] is used only when no
					// element is active.
					jsBuffer.append("\t\t  var kElem = kDoc.activeElement;");

					// Fall back to traditional method
					jsBuffer.append("        if (!kElem) { ");
					jsBuffer.append("          var kInputs = kDoc.getElementsByTagName('input');");
					jsBuffer.append("\t\t\tkElem = kInputs[" + inputIndex + "];");
					jsBuffer.append("\t  \t  }");

					// The value is escaped so quotes or backslashes in it cannot end the
					// JavaScript string literal early.
					jsBuffer.append("        kElem.value='" + StringUtils.escapeJavaScript(value) + "';");

					// Now add a KeyDown event
					jsBuffer.append("        var event1 = document.createEvent('HTMLEvents');");
					jsBuffer.append("        event1.initEvent('keydown', true, true);");
					jsBuffer.append("        kElem.dispatchEvent(event1);");

					// Now send a KeyPress event
					jsBuffer.append("        var event3 = document.createEvent('HTMLEvents');");
					jsBuffer.append("        event3.initEvent('keypress', true, true);");
					jsBuffer.append("        kElem.dispatchEvent(event3);");

					// Now add a KeyUp event
					jsBuffer.append("        var event2 = document.createEvent('HTMLEvents');");
					jsBuffer.append("        event2.initEvent('keyup', true, true);");
					jsBuffer.append("        kElem.dispatchEvent(event2);");
					jsBuffer.append("        return;");
					jsBuffer.append("    }");
					jsBuffer.append("} catch (err) {");
					jsBuffer.append("    alert('" + StringUtils.escapeJavaScript(getString(R.string.ui_text_unable)) + "');");
					jsBuffer.append("}");
					jsBuffer.append("})()");

					// Send the new JS function to the browser
					webView.loadUrl(jsBuffer.toString());

				} catch (Exception notfound) {
					// Ignored
				}
			}
		}
	}

	/**
	 * Returns a javascript: URL that defines kDetect, runs it once, and then runs it every 2000 ms
	 * so inputs added later are found. Each run scans the inputs of every frame first, then those
	 * of the top document.
	 */
	public String buildDetectionScript() {
		StringBuffer jsBuffer = new StringBuffer();

		// Create the keeper detection function
		jsBuffer.append("javascript:(function(){");
		jsBuffer.append("function kDetect() {");
		jsBuffer.append("\ttry {");
		// Variables used for the JS driver
		jsBuffer.append("    var kFrameId = -1;var kElemId = -1;var kL1 = 0;");
		jsBuffer.append("    var kL2=0; var kDoc;var kInputs;var kElem;var kType;");
		// Report the page URL
		jsBuffer.append("    window.keeper.uu(top.document.location.href);");
		// Report the page title
		jsBuffer.append("    window.keeper.ut(top.document.title);");
		// Store any iframes on the page
		jsBuffer.append("    var kIframes = top.document.getElementsByTagName('iframe');");
		jsBuffer.append("    if( kIframes.length == 0 ) {");
		jsBuffer.append("        kIframes = top.document.getElementsByTagName('frame');");
		jsBuffer.append("    }");

		// Walk any iFrames to look for form fields
		jsBuffer.append("    if( kIframes.length > 0 ) {");
		jsBuffer.append("        for(kL1=0; kL1<kIframes.length; kL1++) {");

		// Get the document of the iFrame
		jsBuffer.append("            if(kIframes[kL1].contentDocument) {");
		jsBuffer.append("                kDoc = kIframes[kL1].contentDocument;");
		jsBuffer.append("            } else {");
		jsBuffer.append("                kDoc = kIframes[kL1].contentWindow.top.document;");
		jsBuffer.append("            }");

		// Walk the input fields, looking for inputs that may be login/passwords
		jsBuffer.append("            kInputs = kDoc.getElementsByTagName('input');");
		jsBuffer.append("            for(kL2=0; kL2<kInputs.length; kL2++) {");
		// The input list is looked up again on each iteration instead of reusing kInputs.
		jsBuffer.append("                kElem = kDoc.getElementsByTagName('input')[kL2];");
		jsBuffer.append("                kType = kElem.getAttribute('type');");
		jsBuffer.append("                if (kType) { kType = kType.toLowerCase(); }");

		// If the input is a text/password/e-mail/number/no type, and it does not yet
		// have a valid event listener, create one
		jsBuffer.append("                if( (kType == 'text') || (kType == 'password') || (kType == 'email') || (kType == 'number') || (!kType) ) {");
		// The hasKeeperEventListener mark stops the repeated 2-second runs from adding duplicate
		// listeners.
		jsBuffer.append("                    if( !kElem.hasKeeperEventListener ) {");
		jsBuffer.append("                        kElem.elemId = kL2;");
		jsBuffer.append("                        kElem.frameId = kL1;");
		// The closures capture the indexes at the time they are attached. Focus reports (elemId,
		// frameId) and blur reports (-1, -1), which clears the selection.
		jsBuffer.append("                        kElem.addEventListener('focus', (function(a ,b){return function(){ window.keeper.sb(a, b); }})(kElem.elemId, kElem.frameId));");
		jsBuffer.append("                        kElem.addEventListener('blur',  (function(a, b){return function(){ window.keeper.sb(a, b); }})(-1, -1));");
		jsBuffer.append("                        kElem.hasKeeperEventListener=true;");
		// Determine if a field has focus - if so, notify Keeper
		jsBuffer.append("\t\t\t  \t\t\t  if (kElem == kDoc.activeElement) {");
		jsBuffer.append("                \t\t\twindow.keeper.sb(kElem.elemId, kElem.frameId);");
		jsBuffer
				.append("            \t\t\t  }");
		jsBuffer.append("                    }");
		jsBuffer.append("                }");
		jsBuffer.append("            }");
		jsBuffer.append("        }");
		jsBuffer.append("    }");
		// Errors are only logged, so a failure in the frame scan does not stop the top-document
		// scan that follows.
		jsBuffer.append("\t} catch(err) { ");
		jsBuffer.append("    console.log('Err: ' + err);");
		jsBuffer.append("\t}");

		jsBuffer.append("\ttry {");
		// Walk the input fields, looking for inputs that may be login/passwords
		jsBuffer.append("    kDoc = top.document;");
		jsBuffer.append("    kInputs = kDoc.getElementsByTagName('input');");
		jsBuffer.append("    for(kL2=0; kL2<kInputs.length; kL2++) {");
		jsBuffer.append("        kElem = kDoc.getElementsByTagName('input')[kL2];");
		jsBuffer.append("        kType = kElem.getAttribute('type');");
		jsBuffer.append("        if (kType) { kType = kType.toLowerCase(); }");

		// If the input is a text/password/e-mail/number/no type, and it does not yet
		// have a valid event listener, create one
		jsBuffer.append("        if( (kType == 'text') || (kType == 'password') || (kType == 'email') || (kType == 'number') || (!kType) ) {");
		jsBuffer.append("            if( !kElem.hasKeeperEventListener ) {");
		jsBuffer.append("                kElem.elemId = kL2;");
		// Inputs in the top document are reported with frame index -1, which fillFormField reads
		// as top.document.
		jsBuffer.append("                kElem.frameId = -1;");
		jsBuffer.append("                kElem.addEventListener('focus',(function(a, b) {return function(){ window.keeper.sb(a, b); }})(kElem.elemId, kElem.frameId));");
		jsBuffer.append("                kElem.addEventListener('blur', (function(a, b) {return function(){ window.keeper.sb(a, b);}})(-1, -1));");
		jsBuffer.append("                kElem.hasKeeperEventListener=true;");

		// Determine if a field already has focus - if so, notify Keeper
		jsBuffer.append("\t\t\t  \t  if (kElem == kDoc.activeElement) {");
		jsBuffer.append("                  window.keeper.sb(kElem.elemId, kElem.frameId);");
		jsBuffer.append("            \t  }");

		jsBuffer.append("            }");
		jsBuffer.append("        }");
		jsBuffer.append("    }");
		jsBuffer.append("\t} catch(err) { ");
		jsBuffer.append("    console.log('Err: ' + err);");
		jsBuffer.append("\t}");

		jsBuffer.append("}");

		// Run the detection once right away
		jsBuffer.append("kDetect();");

		// Invoke the detection script every two seconds, in case any new elements are
		// added later
		jsBuffer.append("var intervalID = window.setInterval(kDetect, 2000);");

		// Close the method
		jsBuffer.append("})()");

		return jsBuffer.toString();
	}

	/**
	 * Matches http or https URLs on the host in the pattern or any of its subdomains, with one
	 * path segment, then the Android user-guide path. A null currentUrl gives false.
	 */
	private boolean isGuideUrl() {
		return currentUrl != null && currentUrl.matches("https?://([^/]+\\.)?veltalix\\.com/[^/]+/user-guides/guide-android\\.html.*");
	}

	/**
	 * Ignores empty input. Otherwise it hides the keyboard, normalizes the URL, puts it in the
	 * address box with the cursor at the end, resets progress, pageReady and loadingFinished,
	 * loads the URL, and finally calls showRecordPanel.
	 */
	public void openUrl(String url) {

		if (!TextUtils.isEmpty(url)) {
			try {
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);
			} catch(Exception ignored) {
			}
			// If the user did not enter the correct portion, fix the address
			url = normalizeUrl(url);
			// Fill in the EditText
			urlEditText.setText(url);
			int length = urlEditText.getText().toString().length();
			urlEditText.setSelection(length, length);

			progress = 0;
			progressRunnable.run();
			statusText.setText(getString(R.string.ui_text_loading));
			pageReady = false;
			loadingFinished = false;

			try {
				// Attempt load the specified URL in the control
				webView.loadUrl(url);
			} catch (Exception ignore) {
			}
			// Update the record panel
			showRecordPanel();
		}
	}

	public String normalizeUrl(String url) {
		url = url.trim();
		url = url.replaceAll(" ", "");
		url = url.replaceAll("\t", "");
		url = url.replaceAll("\n", "");
		url = url.replaceAll("\r", "");
		// Fix invalid user input
		url = url.replaceFirst("^http://", "");
		url = url.replaceFirst("^http:/", "");
		url = url.replaceFirst("^http/", "");
		url = url.replaceFirst("^http//:", "");

		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}

		return url;
	}

	/**
	 * Replaces the record used by the fill methods, the login panel and the save action.
	 */
	public void setPassword(Record record) {
		this.record = record;
	}

	/**
	 * When logged in, shows the content again. If no record is held, it first assigns an empty
	 * Record and replaces it only when a record UID is set, so a custom-link-only launch keeps
	 * that empty instance. Unlike onResume, this path does not set fromRecord and always shows the
	 * WebView.
	 */
	@Override
	public synchronized void onCancel2() {
		if (SessionManager2.INSTANCE.isLoggedIn()) {
			getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.VISIBLE);
			if (record == null) {
				// If no data, generate the record based on the passed data - custom LINK
				// or Record
				record = new Record();
				if (!TextUtils.isEmpty(recordUid)) {
					record = RecordStore.loadRecord(recordUid, false);
					if (!TextUtils.isEmpty(customLink)) {
						openUrl(customLink);
					} else if (record != null && !TextUtils.isEmpty(record.getLink())) {
						openUrl(record.getLink());
					}
				} else if (!TextUtils.isEmpty(customLink)) {
					openUrl(customLink);
				}
			} else {
				// If the data is not NULL, resume from the stored state
				webView.setVisibility(View.VISIBLE);
				pageLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private WebView webView;
	private boolean loadingFinished;

	private Drawable clearIcon;
	/**
	 * These ids match the literals 3 and 4 passed to showDialog, removeDialog and onPrepareDialog.
	 */
	private static final int DIALOG_EXIT = 2;
	private static final int DIALOG_MASTER_PASSWORD = 3;
	private static final int DIALOG_ERROR = 4;

	/**
	 * A spinner whose setSelection also calls the registered listener with the position, even when
	 * the selection does not change. The parent and view are passed as null and the id as 0.
	 */
	public static class MySpinner extends Spinner {

		AdapterView.OnItemSelectedListener itemSelectedListener;

		protected MySpinner() {
			super(null);
		}
		
		@Override
		public void setSelection(int position) {
	        super.setSelection(position);
	        if (itemSelectedListener != null)
	        itemSelectedListener.onItemSelected(null, null, position, 0);
	    }

		/**
		 * Only one listener is kept; a later call replaces the earlier one.
		 */
		public void setOnItemSelectedEvenIfUnchangedListener(AdapterView.OnItemSelectedListener listener) {
			itemSelectedListener = listener;
		}

	}


}
