/*
 * Adds up the score of every answered Result in Question.result for each phytype and shows the
 * totals, one line each, in a TextView built in code rather than a layout.
 */
package com.uh.medicine.ui.activity.analyze.uinew.askui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.uh.medicine.ui.activity.analyze.fragment.ask.Question;
import com.uh.medicine.ui.activity.analyze.fragment.ask.Result;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 问卷结果：各体质的得分
 */
public class ResultTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LinkedHashMap keeps the phytypes in the order in which each first appears.
        Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
        for (Result r : Question.result) {
            // Unanswered items add nothing, and a phytype that has only unanswered items gets no
            // line. Example: answered scores 3 and 5 for one phytype give a total of 8.
            if (r.isFinishAnswer()) {
                Integer old = scores.get(r.getPhytype());
                scores.put(r.getPhytype(), (old == null ? 0 : old) + r.getResult_score());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Integer> e : scores.entrySet()) {
            text.append(e.getKey()).append("：").append(e.getValue()).append("分\n");
        }
        TextView tv = new TextView(this);
        tv.setText(text);
        setContentView(tv);
    }
}
