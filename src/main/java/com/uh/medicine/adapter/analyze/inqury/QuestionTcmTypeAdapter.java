/*
 * Backs a questionnaire list in which each question offers five mutually exclusive check boxes and
 * shows the score of the current choice. Three per-question lists, indexed by list position, hold
 * all state: a map of which of boxes 1 to 5 is checked, the score text shown, and the recorded
 * answer. getView rebuilds each row from those lists and attaches a fresh click listener. A click
 * runs setMap to toggle the chosen box and clear the rest, then derives the score from the
 * question's score type and writes it to the score and answer lists. Callers collect the results
 * through getAnswerList.
 */
package com.uh.medicine.adapter.analyze.inqury;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.entity.AnswerEntity;
import com.uh.medicine.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类 名 称：QuestionTcmTypeAdapter
 * 类 描 述：  中医体质问题显示Adapter
 */
public class QuestionTcmTypeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private boolean isCanDelete = false;
    /**
     * Questions to show; the constructor replaces this empty list with the caller's list, so its
     * size fixes the length of every parallel list below.
     */
    private List<QuestionEntity> questionList = new ArrayList<QuestionEntity>();
    /**
     * One answer per question, at the same index as questionList; an entry stays a blank
     * AnswerEntity until a box is checked and becomes blank again when that box is unchecked.
     */
    private ArrayList<AnswerEntity> answerList = new ArrayList<AnswerEntity>();
    /**
     * Each map has keys 1 to 5, and after setMap runs at most one of them is true.
     */
    private List<HashMap<Integer, Boolean>> mMap = new ArrayList<HashMap<Integer, Boolean>>(); // 用来存储CheckBox的值

    /**
     * Starts at "5" for every question and is reset to "5" whenever a choice is cleared.
     */
    private List<String> scoreList = new ArrayList<String>(); // 用来存储每题的分数

    /**
     * All parallel lists are sized from questionList here, so it must not be null and must not
     * change size later unless the other lists are grown to match.
     */
    public QuestionTcmTypeAdapter(Context context, ArrayList<QuestionEntity> questionList) {

        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.questionList = questionList;
        for (int i = 0; i < questionList.size(); i++) {
            answerList.add(new AnswerEntity());
            scoreList.add("5");
        }

        initHashMap(questionList.size());

    }

    /**
     * Appends one map per question with all five options unchecked; it adds to mMap rather than
     * replacing it, so positions line up with questions only when it runs once for the full count,
     * as the constructor does.
     */
    public void initHashMap(int size) {
        for (int i = 0; i < size; i++) {
            HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();

            map.put(1, false);
            map.put(2, false);
            map.put(3, false);
            map.put(4, false);
            map.put(5, false);

            mMap.add(map);
        }
    }

    @Override
    public int getCount() {
        // mMap, scoreList and answerList are sized to this same count in the constructor, so every
        // position getView receives is valid for all of them.
        return questionList.size();
    }

    @Override
    public Object getItem(int id) {
        // Returns null for every position; callers work with positions and getAnswerList instead.
        return null;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Rows are recycled, with views looked up once and cached in the Holder tag, so every
        // widget below must be reset on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.question_list_item, parent, false);
            holder = new Holder();
            holder.ivGou = (ImageView) convertView.findViewById(R.id.question_list_item_gou);
            holder.tvQuestionPosition = (TextView) convertView.findViewById(R.id.question_list_item_position);
            holder.tvQuestionCount = (TextView) convertView.findViewById(R.id.question_list_item_count);
            holder.tvQuestionContent = (TextView) convertView.findViewById(R.id.question_list_item_question);
            holder.tvScore = (TextView) convertView.findViewById(R.id.question_list_item_score);
            holder.cb1 = (CheckBox) convertView.findViewById(R.id.question_list_item_check1);
            holder.cb2 = (CheckBox) convertView.findViewById(R.id.question_list_item_check2);
            holder.cb3 = (CheckBox) convertView.findViewById(R.id.question_list_item_check3);
            holder.cb4 = (CheckBox) convertView.findViewById(R.id.question_list_item_check4);
            holder.cb5 = (CheckBox) convertView.findViewById(R.id.question_list_item_check5);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        // The tick image is hidden on every row.
        holder.ivGou.setVisibility(View.GONE);

        // Check states come from mMap, not from the recycled view; otherwise a reused row would
        // show the boxes of whichever question it displayed before.
        holder.cb1.setChecked(mMap.get(position).get(1));
        holder.cb2.setChecked(mMap.get(position).get(2));
        holder.cb3.setChecked(mMap.get(position).get(3));
        holder.cb4.setChecked(mMap.get(position).get(4));
        holder.cb5.setChecked(mMap.get(position).get(5));

        Log.i("map---->>", "map---->>" + mMap.get(position).toString());

        // A new listener is built on every bind so it carries this row's position and question;
        // keeping an older one on a recycled view would record answers against the wrong question.
        MyListener listener = new MyListener(holder, questionList.get(position), position);

        holder.cb1.setOnClickListener(listener);
        holder.cb2.setOnClickListener(listener);
        holder.cb3.setOnClickListener(listener);
        holder.cb4.setOnClickListener(listener);
        holder.cb5.setOnClickListener(listener);

        // The score comes from scoreList so it survives scrolling; the two counters show, for
        // example, 3 and 20 for the third of twenty questions.
        holder.tvScore.setText(scoreList.get(position));
        holder.tvQuestionPosition.setText((position + 1) + "");
        holder.tvQuestionCount.setText(questionList.size() + "");
        holder.tvQuestionContent.setText(questionList.get(position).getQuestion());

        return convertView;
    }

    /**
     * Handles clicks on a row's five boxes: it maps the box id to an option number, lets setMap
     * settle the check states, then derives and stores the score for that question.
     */
    private class MyListener implements View.OnClickListener {

        /**
         * Option number of the last click; an id that matches no box leaves the previous value in
         * place.
         */
        private int which;
        private int position;
        /**
         * Score of the last click; only score types 0 and 1 assign it.
         */
        private int score;
        private Holder holder;
        private QuestionEntity qEntity;
        /**
         * One answer object per listener, refilled on each click and stored into answerList at
         * this position.
         */
        private AnswerEntity aEntity;

        public MyListener(Holder holder, QuestionEntity qEntity, int id) {
            this.holder = holder;
            this.qEntity = qEntity;
            this.aEntity = new AnswerEntity();
            this.position = id;
        }

        @Override
        public void onClick(View v) {
            // Option n scores n under score type 0 and 6 minus n under score type 1; for example,
            // option 2 gives 2 or 4, and option 3 gives 3 under either type.
            switch (v.getId()) {
                case R.id.question_list_item_check1:
                    which = 1;
                    // setMap has to run before the unchecked test after the switch, because that
                    // test reads the state setMap leaves in mMap.
                    QuestionTcmTypeAdapter.this.setMap(position, which, holder);
                    if (qEntity.getScoreType() == 0) {
                        score = 1;
                    } else if (qEntity.getScoreType() == 1) {
                        score = 5;
                    }
                    // The score goes to the visible text, to scoreList for later rebinds, and to
                    // the answer along with the question's phyType.
                    holder.tvScore.setText(score + "");
                    scoreList.set(position, score + "");
                    aEntity.setScore(score);
                    aEntity.setPhyType(qEntity.getPhyType());
                    answerList.set(position, aEntity);
                    break;
                case R.id.question_list_item_check2:
                    which = 2;
                    QuestionTcmTypeAdapter.this.setMap(position, which, holder);
                    if (qEntity.getScoreType() == 0) {
                        score = 2;
                    } else if (qEntity.getScoreType() == 1) {
                        score = 4;
                    }
                    holder.tvScore.setText(score + "");
                    scoreList.set(position, score + "");
                    aEntity.setScore(score);
                    aEntity.setPhyType(qEntity.getPhyType());
                    answerList.set(position, aEntity);
                    break;
                case R.id.question_list_item_check3:
                    which = 3;
                    QuestionTcmTypeAdapter.this.setMap(position, which, holder);
                    if (qEntity.getScoreType() == 0) {
                        score = 3;
                    } else if (qEntity.getScoreType() == 1) {
                        score = 3;
                    }
                    holder.tvScore.setText(score + "");
                    scoreList.set(position, score + "");
                    aEntity.setScore(score);
                    aEntity.setPhyType(qEntity.getPhyType());
                    answerList.set(position, aEntity);
                    break;
                case R.id.question_list_item_check4:
                    which = 4;
                    QuestionTcmTypeAdapter.this.setMap(position, which, holder);
                    if (qEntity.getScoreType() == 0) {
                        score = 4;
                    } else if (qEntity.getScoreType() == 1) {
                        score = 2;
                    }
                    holder.tvScore.setText(score + "");
                    scoreList.set(position, score + "");
                    aEntity.setScore(score);
                    aEntity.setPhyType(qEntity.getPhyType());
                    answerList.set(position, aEntity);
                    break;
                case R.id.question_list_item_check5:
                    which = 5;
                    QuestionTcmTypeAdapter.this.setMap(position, which, holder);
                    if (qEntity.getScoreType() == 0) {
                        score = 5;
                    } else if (qEntity.getScoreType() == 1) {
                        score = 1;
                    }
                    holder.tvScore.setText(score + "");
                    scoreList.set(position, score + "");
                    aEntity.setScore(score);
                    aEntity.setPhyType(qEntity.getPhyType());
                    answerList.set(position, aEntity);
                    break;

                default:
                    break;
            }

            // 取消选中时恢复该题的初始分数和答案
            if (Boolean.FALSE.equals(mMap.get(position).get(which))) {
                // Example: under score type 1, a first click on option 2 stores 4; a second click
                // on option 2 makes setMap clear it, so the 4 just written is replaced by 5 and a
                // blank answer.
                holder.tvScore.setText("5");
                scoreList.set(position, "5");
                answerList.set(position, new AnswerEntity());
            }

        }
    }

    // 单选：切换所点的选项，并清除同一题的其他选项
    public void setMap(int position, int which, Holder holder) {


        // Each case flips the clicked option from its stored value and forces the other four to
        // false, updating the map entry and the matching CheckBox together. The stored value, not
        // the box's own toggle from the click, decides the final check state, which keeps map and
        // view in step.
        switch (which) {
            case 1:

                // Clicking an option that is already checked unchecks it, leaving no option
                // selected for this question.
                if (mMap.get(position).get(1)) {
                    mMap.get(position).put(1, false);
                    holder.cb1.setChecked(false);
                } else {
                    mMap.get(position).put(1, true);
                    holder.cb1.setChecked(true);
                }

                mMap.get(position).put(2, false);
                holder.cb2.setChecked(false);

                mMap.get(position).put(3, false);
                holder.cb3.setChecked(false);

                mMap.get(position).put(4, false);
                holder.cb4.setChecked(false);

                mMap.get(position).put(5, false);
                holder.cb5.setChecked(false);

                break;

            case 2:
                mMap.get(position).put(1, false);
                holder.cb1.setChecked(false);

                if (mMap.get(position).get(2)) {
                    mMap.get(position).put(2, false);
                    holder.cb2.setChecked(false);
                } else {
                    mMap.get(position).put(2, true);
                    holder.cb2.setChecked(true);
                }


                mMap.get(position).put(3, false);
                holder.cb3.setChecked(false);

                mMap.get(position).put(4, false);
                holder.cb4.setChecked(false);

                mMap.get(position).put(5, false);
                holder.cb5.setChecked(false);

                break;
            case 3:
                mMap.get(position).put(1, false);
                holder.cb1.setChecked(false);

                mMap.get(position).put(2, false);
                holder.cb2.setChecked(false);

                if (mMap.get(position).get(3)) {
                    mMap.get(position).put(3, false);
                    holder.cb3.setChecked(false);
                } else {
                    mMap.get(position).put(3, true);
                    holder.cb3.setChecked(true);
                }

                mMap.get(position).put(4, false);
                holder.cb4.setChecked(false);

                mMap.get(position).put(5, false);
                holder.cb5.setChecked(false);

                break;
            case 4:
                mMap.get(position).put(1, false);
                holder.cb1.setChecked(false);

                mMap.get(position).put(2, false);
                holder.cb2.setChecked(false);

                mMap.get(position).put(3, false);
                holder.cb3.setChecked(false);

                if (mMap.get(position).get(4)) {
                    mMap.get(position).put(4, false);
                    holder.cb4.setChecked(false);
                } else {
                    mMap.get(position).put(4, true);
                    holder.cb4.setChecked(true);
                }

                mMap.get(position).put(5, false);
                holder.cb5.setChecked(false);
                break;
            case 5:
                mMap.get(position).put(1, false);
                holder.cb1.setChecked(false);

                mMap.get(position).put(2, false);
                holder.cb2.setChecked(false);

                mMap.get(position).put(3, false);
                holder.cb3.setChecked(false);

                mMap.get(position).put(4, false);
                holder.cb4.setChecked(false);

                if (mMap.get(position).get(5)) {
                    mMap.get(position).put(5, false);
                    holder.cb5.setChecked(false);
                } else {
                    mMap.get(position).put(5, true);
                    holder.cb5.setChecked(true);
                }

                break;

            default:
                break;
        }

        // Logs the question's map after the click so the resulting selection can be traced.
        Log.i("ding", "map---->>点击后" + mMap.get(position).toString());

    }


    /**
     * Returns the live list itself, not a copy; unanswered or cleared questions hold blank
     * AnswerEntity objects.
     */
    public ArrayList<AnswerEntity> getAnswerList() {
        return answerList;
    }

    /**
     * Caches one row's views so getView and the listener can update them without repeated lookups.
     */
    private class Holder {

        private ImageView ivGou;
        private TextView tvQuestionPosition;
        private TextView tvQuestionCount;
        private TextView tvQuestionContent;
        private TextView tvScore;
        private CheckBox cb1, cb2, cb3, cb4, cb5;
    }


}
