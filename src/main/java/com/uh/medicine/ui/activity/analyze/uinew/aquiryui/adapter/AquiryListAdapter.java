/*
 * Binds question rows to list items that each offer five mutually exclusive check boxes and show a
 * score. Three lists are kept in step by position: mMap holds box states, scoreList the shown
 * score text and answerList the AnswerEntity results. The constructor seeds all three from each
 * question's chosen answer, and getView restores a row from them. A click goes through MyListener,
 * which calls setMap to keep at most one box checked, recomputes the score, writes the choice into
 * Question.result and asks AquiryActivity to refresh its counts.
 */
package com.uh.medicine.ui.activity.analyze.uinew.aquiryui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.entity.AnswerEntity;
import com.uh.medicine.entity.QuestionEntity;
import com.uh.medicine.ui.activity.analyze.fragment.ask.Question;
import com.uh.medicine.ui.activity.analyze.uinew.aquiryui.AquiryActivity;
import com.uh.medicine.widget.ttftextview.TtfCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AquiryListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private boolean isCanDelete = false;
	/**
	 * The constructor stores the caller's list reference, so count and row text follow that list.
	 */
	private List<QuestionEntity> questionList = new ArrayList<QuestionEntity>();
	/**
	 * Holds one entry per question; a default AnswerEntity marks a row with no choice.
	 */
	private ArrayList<AnswerEntity> answerList = new ArrayList<AnswerEntity>();
	/**
	 * For each position, maps box numbers 1 to 5 to whether that box is checked.
	 */
	private List<HashMap<Integer, Boolean>> mMap = new ArrayList<HashMap<Integer, Boolean>>();

	/**
	 * Shown score per row; "5" is the text for a row with nothing chosen.
	 */
	private List<String> scoreList = new ArrayList<String>();

	public AquiryListAdapter(Context context, ArrayList<QuestionEntity> list) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.questionList = list;
		// Score is the choice for scoreType 0 and 6 minus it for scoreType 1: choice 2 gives 2 or
		// 4. A choice outside 1 to 5, such as 0, keeps a default entry and "5"; any other
		// scoreType gives 0.
		for (int i = 0; i < list.size(); i++) {
			AnswerEntity aEntity = new AnswerEntity();
			String scoreText = "5";
			int chosed = list.get(i).getChosedAnswer();
			if (chosed >= 1 && chosed <= 5) {
				int score = 0;
				if (list.get(i).getScoreType() == 0) {
					score = chosed;
				} else if (list.get(i).getScoreType() == 1) {
					score = 6 - chosed;
				}
				aEntity.setScore(score);
				aEntity.setPhyType(list.get(i).getPhyType());
				scoreText = score + "";
			}
			answerList.add(aEntity);
			scoreList.add(scoreText);
		}
		// Must run after questionList is assigned, because initHashMap reads it.
		initHashMap(list.size());
	}

	/**
	 * Appends one map per question, so index j of mMap lines up with index j of questionList. Only
	 * the chosen number is true, so a choice of 0 leaves all five false. size must not exceed
	 * questionList.size().
	 */
	public void initHashMap(int size) {

		for (int j = 0; j < size; j++) {
			HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
			for (int x = 1; x <= 5; x++) {
				if (questionList.get(j).getChosedAnswer() == x) {
					map.put(x, true);
				} else {
					map.put(x, false);
				}
			}
			mMap.add(map);
		}
	}

	@Override
	public int getCount() {
		return questionList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; row data is reached only through questionList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A holder is built once per inflated view and kept in its tag, so recycled views skip the
		// findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aquiry_list_item, parent,
					false);
			holder = new Holder();
			holder.tvQuestionPosition = (TextView) convertView
					.findViewById(R.id.aquiry_list_item_position);
			holder.tvQuestionContent = (TextView) convertView
					.findViewById(R.id.aquiry_list_item_question);
			holder.tvScore = (TextView) convertView
					.findViewById(R.id.aquiry_list_item_score);
			holder.cb1 = (TtfCheckBox) convertView
					.findViewById(R.id.aquiry_list_item_check1);
			holder.cb2 = (TtfCheckBox) convertView
					.findViewById(R.id.aquiry_list_item_check2);
			holder.cb3 = (TtfCheckBox) convertView
					.findViewById(R.id.aquiry_list_item_check3);
			holder.cb4 = (TtfCheckBox) convertView
					.findViewById(R.id.aquiry_list_item_check4);
			holder.cb5 = (TtfCheckBox) convertView
					.findViewById(R.id.aquiry_list_item_check5);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 每条目中的CheckBox与本地记录的数据对应
		holder.cb1.setChecked(mMap.get(position).get(1));
		holder.cb2.setChecked(mMap.get(position).get(2));
		holder.cb3.setChecked(mMap.get(position).get(3));
		holder.cb4.setChecked(mMap.get(position).get(4));
		holder.cb5.setChecked(mMap.get(position).get(5));
		Log.i("map---->>", "map---->>" + mMap.get(position).toString());
		// A fresh listener per bind ties a recycled view's boxes to the row it now shows. The
		// setChecked calls above do not fire OnClickListener, so restoring state is never counted
		// as a click.
		MyListener listener = new MyListener(holder, questionList.get(position),
				position);
		holder.cb1.setOnClickListener(listener);
		holder.cb2.setOnClickListener(listener);
		holder.cb3.setOnClickListener(listener);
		holder.cb4.setOnClickListener(listener);
		holder.cb5.setOnClickListener(listener);
		// Read from scoreList, not recomputed, so a recycled view shows this row's score.
		holder.tvScore.setText(scoreList.get(position));
		// Shows the question's id rather than its list position.
		holder.tvQuestionPosition.setText(String.valueOf(questionList.get(
				position).getId()));
		holder.tvQuestionContent.setText(questionList.get(position)
				.getQuestion());
		return convertView;
	}


	private class Holder {
		TextView tvQuestionPosition;
		TextView tvQuestionContent;
		TextView tvScore;
		TtfCheckBox cb1;
		TtfCheckBox cb2;
		TtfCheckBox cb3;
		TtfCheckBox cb4;
		TtfCheckBox cb5;
	}

	/**
	 * @param position
	 *            条目位置
	 * @param which
	 *            所点击框的序号(1-5)
	 * @param holder
	 *            条目
	 */
	public void setMap(int position, int which, Holder holder) {
		// Each case toggles the clicked box and clears the other four, so at most one key is true.
		// Clicking a checked box leaves all five false. Example: with 2 checked, clicking 4 sets 2
		// false and 4 true. A which outside 1 to 5 changes nothing.
		switch (which) {
		case 1:// 若所点击为此框
			if (mMap.get(position).get(1)) {// 2、若该框已选
				mMap.get(position).put(1, false);
				holder.cb1.setChecked(false);
			} else {// 3、若该框未选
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
		case 2:// 若所点击为此框
			mMap.get(position).put(1, false);
			holder.cb1.setChecked(false);
			if (mMap.get(position).get(2)) {// 2、若该框已选
				mMap.get(position).put(2, false);
				holder.cb2.setChecked(false);
			} else {// 3、若该框未选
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

		case 3:// 若所点击为此框
			mMap.get(position).put(1, false);
			holder.cb1.setChecked(false);
			mMap.get(position).put(2, false);
			holder.cb2.setChecked(false);
			if (mMap.get(position).get(3)) {// 2、若该框已选
				mMap.get(position).put(3, false);
				holder.cb3.setChecked(false);
			} else {// 3、若该框未选
				mMap.get(position).put(3, true);
				holder.cb3.setChecked(true);
			}
			mMap.get(position).put(4, false);
			holder.cb4.setChecked(false);
			mMap.get(position).put(5, false);
			holder.cb5.setChecked(false);

			break;

		case 4:// 若所点击为此框
			mMap.get(position).put(1, false);
			holder.cb1.setChecked(false);
			mMap.get(position).put(2, false);
			holder.cb2.setChecked(false);
			mMap.get(position).put(3, false);
			holder.cb3.setChecked(false);
			if (mMap.get(position).get(4)) {// 2、若该框已选
				mMap.get(position).put(4, false);
				holder.cb4.setChecked(false);
			} else {// 3、若该框未选
				mMap.get(position).put(4, true);
				holder.cb4.setChecked(true);
			}
			mMap.get(position).put(5, false);
			holder.cb5.setChecked(false);

			break;

		case 5:// 若所点击为此框
			mMap.get(position).put(1, false);
			holder.cb1.setChecked(false);
			mMap.get(position).put(2, false);
			holder.cb2.setChecked(false);
			mMap.get(position).put(3, false);
			holder.cb3.setChecked(false);
			mMap.get(position).put(4, false);
			holder.cb4.setChecked(false);
			if (mMap.get(position).get(5)) {// 2、若该框已选
				mMap.get(position).put(5, false);
				holder.cb5.setChecked(false);
			} else {// 3、若该框未选
				mMap.get(position).put(5, true);
				holder.cb5.setChecked(true);
			}
			break;
		}
		Log.i("ding", "map---->>点击后" + mMap.get(position).toString());
	}

	/**
	 * Returns the adapter's own list, so later clicks keep changing what the caller holds.
	 */
	public ArrayList<AnswerEntity> getAnswerList() {
		return answerList;
	}

	/**
	 * aEntity is made once per listener, so repeated clicks on a row before it is bound again
	 * change and store that same object.
	 */
	private class MyListener implements View.OnClickListener {
		private Holder holder;
		private int position;
		private int which;
		private int score;
		private QuestionEntity qEntity;
		private AnswerEntity aEntity;

		public MyListener(Holder holder, QuestionEntity entity, int position) {
			this.holder = holder;
			this.qEntity = entity;
			this.aEntity = new AnswerEntity();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Each case mirrors the constructor's rule: scoreType 0 scores the box number,
			// scoreType 1 scores 6 minus it, so box 4 gives 4 or 2. Any other scoreType leaves
			// score at this listener's previous value, 0 at first.
			switch (v.getId()) {
			case R.id.aquiry_list_item_check1:
				which = 1;
				setMap(position, which, holder);
				if (qEntity.getScoreType() == 0) {
					score = 1;
				} else if (qEntity.getScoreType() == 1) {
					score = 5;
				}
				holder.tvScore.setText(score + "");
				scoreList.set(position, score + "");
				aEntity.setScore(score);
				aEntity.setPhyType(qEntity.getPhyType());
				answerList.set(position, aEntity);
				break;
			case R.id.aquiry_list_item_check2:
				which = 2;
				setMap(position, which, holder);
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
			case R.id.aquiry_list_item_check3:
				which = 3;
				setMap(position, which, holder);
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
			case R.id.aquiry_list_item_check4:
				which = 4;
				setMap(position, which, holder);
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
			case R.id.aquiry_list_item_check5:
				which = 5;
				setMap(position, which, holder);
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
			}
			// If the click turned the box off, the row goes back to the unanswered state the
			// constructor gives it: text "5" and a default AnswerEntity.
			if (!mMap.get(position).get(which)) {
				holder.tvScore.setText("5");
				scoreList.set(position, "5");
				answerList.set(position, new AnswerEntity());
			}
			// Question.result is indexed by id minus 1, so each id must be at least 1 and no more
			// than the size of that list. The choice is stored as the box number while it is
			// checked and as 0 otherwise.
			Question.result.get(questionList.get(position).getId() - 1)
					.setChosedAnswer(mMap.get(position).get(which) ? which : 0);
			Question.result.get(questionList.get(position).getId() - 1)
					.setFinishAnswer(mMap.get(position).get(which));
			// Called after every click so the activity's counts match Question.result.
			AquiryActivity.upDataRightAndError();
		}
	}

}
