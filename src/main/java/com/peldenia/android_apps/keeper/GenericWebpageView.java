/*
 * Builds a vertical layout with a bold loading message on top and a WebView below it that loads
 * the given address with JavaScript on. A chrome client hides the message once the page reports
 * full progress. Touch handling pulls focus to the WebView so its fields can be typed into.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.common.util.DisplayUtils;

/** A java view to display a webpage and a loading message.
 * Only "my" WebView is allowed to have focus. */

public class GenericWebpageView extends LinearLayout {

    class MyWebView extends WebView {

        public MyWebView(Context context) {
            super(context);
        }

        @Override
        public boolean onCheckIsTextEditor() {
            // Reporting itself as a text editor lets the input method open a keyboard for fields
            // inside the page.
            return true;
        }
    }

    private TextView     mTextView;

    public GenericWebpageView(Context context, String address) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.FILL);
        this.setPadding(0, 0, 0, 0);
        this.setVerticalScrollBarEnabled(true);
        this.setHorizontalScrollBarEnabled(true);
        // Sixty density-independent pixels, converted to pixels for this screen.
        this.setMinimumHeight(DisplayUtils.dipToPx(context, 60));

        // My WebView - gets the display real estate
        final MyWebView vw = new MyWebView(context);
        vw.setId(R.id.genericWebPageViewWebView);
        vw.getSettings().setJavaScriptEnabled(true);

        vw.setClickable(true);
        vw.setFocusable(true);
        vw.setFocusableInTouchMode(true);

        vw.setVerticalScrollBarEnabled(true);

        // My TextView - gives the user a "message"
        mTextView = new TextView(context);
        mTextView.setId(R.id.genericWebPageViewLoadingTextView);
        mTextView.setText(context.getString(R.string.Loading));
        mTextView.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        mTextView.setTextSize(18);
        mTextView.setShadowLayer(1, 1, 1, Color.BLACK);
        mTextView.setGravity(Gravity.CENTER);

        mTextView.setPadding(DisplayUtils.dipToPx(context,5), DisplayUtils.dipToPx(context,5), DisplayUtils.dipToPx(context,5), DisplayUtils.dipToPx(context,5));

        // Add the views
        this.addView(mTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added second, so the message stays above the page.
        this.addView(vw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // Set the WebChrome client - for progress
        vw.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only full progress hides the message, and nothing here shows it again for later
                // loads in the same view.
                if (progress == 100) {
                    mTextView.setVisibility(GONE);
                }
            }
        });

        // Asks for focus at once rather than waiting for the first touch.
        vw.requestFocus(View.FOCUS_DOWN);
        vw.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventAction = event.getAction();
                if (eventAction == MotionEvent.ACTION_DOWN || eventAction == MotionEvent.ACTION_UP) {
                    // Takes focus back on a press or release whenever another view holds it.
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                // Returning false leaves the event to the WebView's own handling, so scrolling and
                // clicks still work.
                return false;
            }
        });

        // Load the address
        vw.loadUrl(address);
    }
}
