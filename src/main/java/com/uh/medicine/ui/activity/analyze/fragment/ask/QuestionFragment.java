/*
 * Shows one question from Question.result, chosen by the "position" argument, with five check
 * boxes. On a tap it keeps only that box checked, computes and stores the score, marks the
 * question answered, and then asks QuestionTestActivity to refresh its counts and move on.
 * Reopening the page restores any earlier choice from the Result.
 */
package com.uh.medicine.ui.activity.analyze.fragment.ask;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.uinew.askui.QuestionTestActivity;

/**
 * 问卷的一页：一道题和五个选项，选中后记分并翻到下一题
 */
public class QuestionFragment extends Fragment {
    /**
     * The order matters: the box at index i is option i + 1.
     */
    private static final int[] CHECK_IDS = {R.id.question_list_item_check1, R.id.question_list_item_check2,
            R.id.question_list_item_check3, R.id.question_list_item_check4, R.id.question_list_item_check5};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must contain "position", and it must be a valid index into
        // Question.result.
        int position = getArguments().getInt("position");
        final Result result = Question.result.get(position);
        final View view = inflater.inflate(R.layout.question_list_item, container, false);
        ((TextView) view.findViewById(R.id.question_list_item_position)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.question_list_item_count)).setText(String.valueOf(Question.result.size()));
        ((TextView) view.findViewById(R.id.question_list_item_question)).setText(result.getQuestion());
        final TextView tvScore = (TextView) view.findViewById(R.id.question_list_item_score);
        view.findViewById(R.id.question_list_item_gou).setVisibility(result.isFinishAnswer() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < CHECK_IDS.length; i++) {
            // A per-box copy of the 1-based option number that the click listener captures.
            final int which = i + 1;
            CheckBox cb = (CheckBox) view.findViewById(CHECK_IDS[i]);
            cb.setText(result.getItem(which));
            // A box is checked only when the question was answered with that option, so unanswered
            // pages start blank.
            cb.setChecked(result.isFinishAnswer() && result.getChosedAnswer() == which);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking the other boxes makes the group act as single choice.
                    for (int id : CHECK_IDS) {
                        ((CheckBox) view.findViewById(id)).setChecked(id == v.getId());
                    }
                    // Score type 1 counts in reverse; for example, option 2 scores 4 there and 2
                    // otherwise.
                    int score = result.getScoretype() == 1 ? 6 - which : which;
                    result.setChosedAnswer(which);
                    result.setResult_score(score);
                    result.setFinishAnswer(true);
                    tvScore.setText(String.valueOf(score));
                    view.findViewById(R.id.question_list_item_gou).setVisibility(View.VISIBLE);
                    // The result is recorded first so that the counters and the next page see the
                    // new answer.
                    QuestionTestActivity.upDataRightAndError();
                    QuestionTestActivity.nextQuestion();
                }
            });
        }
        return view;
    }
}
