/*
 * Dialog spinner whose selection dialog also carries negative and positive buttons, and which
 * reports opening and closing to a SpinnerEventsListener. performClick marks the drop-down as
 * showing, notifies the listener, then builds dialog2 the way the parent builds its dialog. The
 * negative button and a row tap both end in dismissDialog, while the positive button runs whatever
 * was passed to setPositiveButtonClickListener before the click. The flag is cleared and the close
 * reported in onDropDownClosed, which onWindowFocusChanged calls when focus returns while the flag
 * is set.
 */
package com.peldenia.android_apps.keeper.fastfill.spinners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldenia.android_apps.keeper.R;

import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;

public class SpinnerWithDropDownFooter extends SpinnerWithCustomItemSelector implements AdapterView.OnItemClickListener
{
    /**
     * True from performClick until onDropDownClosed; onWindowFocusChanged reads it.
     */
    private boolean dropDownShowing = false;
    private static final String TAG = SpinnerWithDropDownFooter.class.getSimpleName();

    public SpinnerWithDropDownFooter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public interface SpinnerEventsListener
    {
        // the dialog version of the spinner reports when its selection dialog opens and closes
        void onDropDownOpened(SpinnerWithCustomItemSelector spinner);
        void onDropDownClosed(SpinnerWithCustomItemSelector spinner);
    }

    private SpinnerEventsListener eventsListener;
    /**
     * Kept apart from the parent's private dialog field, which this class's overrides do not
     * touch.
     */
    private AlertDialog dialog2 = null;
    /**
     * Read when the dialog is built, so it must be set before performClick; a null value leaves a
     * button that only closes the dialog.
     */
    private DialogInterface.OnClickListener positiveListener = null;
    public void setPositiveButtonClickListener(DialogInterface.OnClickListener positiveListener)
    {
        this.positiveListener = positiveListener;
    }

    // dismisses this spinner's own dialog with the OK / Cancel buttons
    @Override
    public void dismissDialog()
    {
        // Because this overrides the parent, row taps and outside callers close dialog2; it does
        // not call onDropDownClosed.
        if (dialog2 != null)
        {
            dialog2.dismiss();
            dialog2 = null;
        }
    }

    @Override
    public boolean performClick()
    {
        // open up dialog here
        Context context = getContext();
        // Set before the listener is told, so the listener already sees isDropDownShowing true.
        dropDownShowing = true;

        if(eventsListener != null)
        {
            // dialog version of spinner indicate that drop down box is now open
            eventsListener.onDropDownOpened(this);
        }

        SpinnerWithCustomItemSelector.DelegatingSpinnerAdapter adapter = new SpinnerWithCustomItemSelector.DelegatingSpinnerAdapter(this.getAdapter());

        View spinnerSelectorOkCancelView = LayoutInflater.from(context).inflate(2131624215, null);
        ListView listView = (ListView) spinnerSelectorOkCancelView.findViewById(R.id.selector_list);
        listView.setAdapter(adapter);
        listView.setSelection(getSelectedItemPosition());
        listView.setOnItemClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if(this.getPrompt() != null)
        {
            builder.setTitle(this.getPrompt());
        }

        // positiveListener is captured as it stands now, so a later setPositiveButtonClickListener
        // affects only the next dialog.
        builder.setNegativeButton(2131820578, (dialog, which) -> onNegativeButtonClick(dialog, which))
                .setPositiveButton(2131821202, positiveListener);

        this.dialog2 = builder
                .setView(spinnerSelectorOkCancelView)
                .create();

        // Same window setup as the parent: app window token, KeeperFill window type, and
        // FLAG_ALT_FOCUSABLE_IM.
        Window window = dialog2.getWindow();
        if (window != null)
        {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.token = getApplicationWindowToken();
            lp.type = KeeperFillUtil.getWindowTypeForKeeperFill();
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        dialog2.show();

        return true;
    }

    private void onNegativeButtonClick(DialogInterface dialog, int which)
    {
        // Going through dismissDialog also clears dialog2, so a later call finds nothing to close.
        dismissDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // make sure we select item; setSelection reports the pick to the selected listener
        setSelection(position);

        // close dialog
        dismissDialog();
    }

    /**
     * Replaces any earlier listener; null turns the open and close reports off.
     */
    public void setSpinnerEventsListener(SpinnerEventsListener eventsListener)
    {
        this.eventsListener = eventsListener;
    }

    public void onDropDownClosed()
    {
        // The flag is cleared before notifying, so the listener sees isDropDownShowing false and a
        // second focus gain does not report again.
        dropDownShowing = false;

        if (eventsListener != null)
        {
            // dialog version of spinner indicate that drop down box is now closed
            eventsListener.onDropDownClosed(this);
        }
    }

    public boolean isDropDownShowing()
    {
        return this.dropDownShowing;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // regaining window focus while the drop down is showing means it has closed
        if (isDropDownShowing())
        {
            // Only a focus gain counts. Opening the dialog takes focus away, which gives false and
            // is ignored; its closing gives focus back, which gives true, so onDropDownClosed runs
            // once.
            boolean backButtonPressed = hasFocus;
            if (backButtonPressed)
            {
                onDropDownClosed();
            }
        }
    }

}
