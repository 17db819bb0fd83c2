/*
 * Shows a dialog of seven predefined security questions plus a field for a custom one, and reports
 * the pick to a listener tagged Predefined or Custom. onAttach finds the listener, which is the
 * parent fragment when it implements QuestionSelectionListener and the host context otherwise, and
 * onDetach drops it. Views are bound in onCreateView and unbound in onDestroyView. The adapter
 * reads the questions list filled in onViewCreated, and each row's holder keeps its position so a
 * click maps back to the question text.
 */
package com.peldenia.android_apps.keeper.registration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ContextColors;
import unnamed.DrawableUtils;
import unnamed.StringUtils;

public class SecurityQuestionDialogFragment extends DialogFragment {

    public static final String TAG = SecurityQuestionDialogFragment.class.getSimpleName();

    public interface QuestionSelectionListener {
        void onQuestionSelected(String question, QuestionSource source);
        void onCancel();
    }

    public enum QuestionSource {
        Predefined,
        Custom
    }

    /**
     * Filled by the generated binding; these fields are null outside the span from onCreateView to
     * onDestroyView.
     */
    @BindView(R.id.custom_question_edit)                 EditText customQuestionExitText;
    @BindView(R.id.custom_question_checkmark)            ImageButton customQuestionCheckmark;
    @BindView(R.id.recycler_view)                        RecyclerView recyclerView;

    private Unbinder unbinder;
    /**
     * Shown in the custom field when the view is created, provided it is not blank.
     */
    private String customQuestion;
    /**
     * Starts empty, so getItemCount returns 0 until onViewCreated replaces it with a fixed-size
     * list of seven strings.
     */
    private List<String> questions = new ArrayList<>();
    private QuestionAdapter adapter;
    private QuestionSelectionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment takes priority, so a dialog opened from a listening fragment reports
        // there even if the activity listens too.
        if (getParentFragment() instanceof QuestionSelectionListener) {
            listener = (QuestionSelectionListener) getParentFragment();
        } else if (context instanceof QuestionSelectionListener) {
            listener = (QuestionSelectionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so they must not be touched after this point.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_question_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // This changes the host activity's window, not only the dialog's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        customQuestionExitText.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        if (!StringUtils.isBlank(customQuestion)) {
            customQuestionExitText.setText(customQuestion);
        }
        DrawableUtils.tint(customQuestionCheckmark.getDrawable(), ContextColors.getColor(getContext(), R.color.keeper_blue));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        questions = Arrays.asList(getString(R.string.EC_instant_login_choose_questions_q1),
                getString(R.string.EC_instant_login_choose_questions_q2),
                getString(R.string.EC_instant_login_choose_questions_q3),
                getString(R.string.EC_instant_login_choose_questions_q4),
                getString(R.string.EC_instant_login_choose_questions_q5),
                getString(R.string.EC_instant_login_choose_questions_q6),
                getString(R.string.EC_instant_login_choose_questions_q7));
        adapter = new QuestionAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause closes the dialog, so it does not stay open while the app is in the
        // background.
        dismiss();
    }

    @OnClick(R.id.custom_question_checkmark)
    void customQuestionCheckmarkClick() {
        String customQuestion = customQuestionExitText.getText().toString();
        // Blank text or a missing listener makes the checkmark do nothing, and the dialog does not
        // dismiss itself here.
        if (!StringUtils.isBlank(customQuestion) && listener != null) {
            listener.onQuestionSelected(customQuestion, QuestionSource.Custom);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView questionText;
        private final OnItemClickListener clickListener;
        /**
         * Set on every bind, because holders are recycled for different rows.
         */
        private int position;

        public QuestionViewHolder(View view, OnItemClickListener listener) {
            super(view);
            view.setOnClickListener(this);
            this.clickListener = listener;
            questionText = view.findViewById(R.id.question_text);
        }

        public TextView getQuestionText() {
            return questionText;
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(view, position);
            }
        }

        void setPosition(int position) {
            this.position = position;
        }
    }


    /**
     * A raw Adapter type, so onBindViewHolder casts each holder to QuestionViewHolder. The private
     * constructor leaves creation to the enclosing fragment.
     */
    public class QuestionAdapter extends RecyclerView.Adapter {

        private QuestionAdapter() {}

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((QuestionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }


        public QuestionViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_security_question_one_list, parent, false);
            // The question is looked up at click time, using the position stored by the most
            // recent bind.
            return new QuestionViewHolder(view, (v, position) -> {
                if (listener != null) {
                    // The listener is read at click time, so a click after onDetach is ignored.
                    listener.onQuestionSelected(questions.get(position), QuestionSource.Predefined);
                }
            });
        }

        public void bindHolder(QuestionViewHolder holder, int position) {
            holder.getQuestionText().setText(questions.get(position));
            holder.setPosition(position);
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }

}
