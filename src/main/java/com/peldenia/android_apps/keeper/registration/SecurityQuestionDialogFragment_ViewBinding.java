/*
 * Binds the dialog's three views from the inflated layout into its fields and sends checkmark
 * clicks to customQuestionCheckmarkClick through a debouncing listener. unbind reverses this and
 * may run only once.
 */
package com.peldenia.android_apps.keeper.registration;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class SecurityQuestionDialogFragment_ViewBinding implements Unbinder {
    private SecurityQuestionDialogFragment target;

    private View customQuestionCheckmarkView;

    /**
     * Each lookup throws if the id is missing or has the wrong type, and the quoted field name
     * goes into the error message.
     */
    public SecurityQuestionDialogFragment_ViewBinding(SecurityQuestionDialogFragment target, View source) {
        this.target = target;

        View view;
        target.customQuestionExitText = Utils.findRequiredViewAsType(source, R.id.custom_question_edit, "field 'customQuestionExitText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.custom_question_checkmark, "field 'customQuestionCheckmark' and method 'customQuestionCheckmarkClick'");
        target.customQuestionCheckmark = Utils.castView(view, R.id.custom_question_checkmark, "field 'customQuestionCheckmark'", ImageButton.class);
        customQuestionCheckmarkView = view;
        // The debouncing listener keeps a quick double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.customQuestionCheckmarkClick();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SecurityQuestionDialogFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customQuestionExitText = null;
        target.customQuestionCheckmark = null;
        target.recyclerView = null;

        // Removing the click listener stops the view from holding a reference back to the
        // fragment.
        customQuestionCheckmarkView.setOnClickListener(null);
        customQuestionCheckmarkView = null;
    }
}
