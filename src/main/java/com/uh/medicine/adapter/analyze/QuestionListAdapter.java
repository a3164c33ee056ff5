/*
 * Shows a list of questions, each row with five mutually exclusive checkboxes, and records a score
 * and an AnswerEntity for the box chosen in each row. Three per-row lists (check flags, score
 * text, answers) are indexed by list position in step with the question list and are filled once
 * in the constructor. getView binds a row from those lists and attaches a fresh MyListener. A
 * click goes through setMap to update the flags and boxes, then the listener writes the score and
 * answer for that position. Callers read the collected answers through getAnswerList.
 */
package com.uh.medicine.adapter.analyze;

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

public class QuestionListAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private boolean isCanDelete=false;
	private List<QuestionEntity> questionList=new ArrayList<QuestionEntity>();
	private ArrayList<AnswerEntity> answerList=new ArrayList<AnswerEntity>();
	/**
	 * One map per question with keys 1 to 5 for the five boxes; setMap keeps at most one value
	 * true, and getView unboxes every value, so all five keys must be present.
	 */
	private List<HashMap<Integer, Boolean>> mMap=new ArrayList<HashMap<Integer,Boolean>>();
	/**
	 * Score text shown per row; "5" is the unanswered value, and onClick restores it when a box is
	 * unchecked.
	 */
	private List<String> scoreList=new ArrayList<String>();
	/**
	 * The question list is kept by reference and the parallel lists are sized to its length only
	 * here, so it must not grow afterward or getView would index past them.
	 */
	public QuestionListAdapter(Context context,ArrayList<QuestionEntity> _questionList){
		mContext=context;
		mInflater=LayoutInflater.from(mContext);
		questionList=_questionList;
		for(int i=0;i<_questionList.size();i++){
			AnswerEntity ansentity=new AnswerEntity();
			answerList.add(ansentity);
			scoreList.add("5");
		}
		initHashMap(_questionList.size());
	}
	
	
	/**
	 * Appends size maps with all five boxes unchecked; the constructor calls it once so that mMap
	 * lines up with the question positions.
	 */
	public void initHashMap(int size){
		for(int i=0;i<size;i++){
			HashMap<Integer, Boolean> check=new HashMap<Integer, Boolean>();
			check.put(1, false);
			check.put(2, false);
			check.put(3, false);
			check.put(4, false);
			check.put(5, false);
			mMap.add(check);
		}
		
	}
	
	@Override
	public int getCount() {
		return questionList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Recycled rows keep their Holder in the tag, so findViewById runs only for newly inflated
		// rows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.question_list_item, parent, false);
			holder = new Holder(); 
			holder.ivGou=(ImageView) convertView.findViewById(R.id.question_list_item_gou);
			holder.tvQuestionPosition=(TextView)convertView.findViewById(R.id.question_list_item_position);
			holder.tvQuestionCount=(TextView)convertView.findViewById(R.id.question_list_item_count);
			holder.tvQuestionContent=(TextView)convertView.findViewById(R.id.question_list_item_question);
			holder.tvScore=(TextView)convertView.findViewById(R.id.question_list_item_score);
			holder.cb1=(CheckBox)convertView.findViewById(R.id.question_list_item_check1);
			holder.cb2=(CheckBox)convertView.findViewById(R.id.question_list_item_check2);
			holder.cb3=(CheckBox)convertView.findViewById(R.id.question_list_item_check3);
			holder.cb4=(CheckBox)convertView.findViewById(R.id.question_list_item_check4);
			holder.cb5=(CheckBox)convertView.findViewById(R.id.question_list_item_check5);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The mark image is hidden on every row.
		holder.ivGou.setVisibility(View.GONE);
		
		// Checked state comes from mMap, not from the recycled view, so a reused row shows this
		// position's choice rather than the one from its previous position.
		holder.cb1.setChecked(mMap.get(position).get(1));
		holder.cb2.setChecked(mMap.get(position).get(2));
		holder.cb3.setChecked(mMap.get(position).get(3));
		holder.cb4.setChecked(mMap.get(position).get(4));
		holder.cb5.setChecked(mMap.get(position).get(5));
		Log.i("map---->>", "map---->>"+mMap.get(position).toString());
		
		// A new listener per bind captures this row's holder and position, replacing the one left
		// from the view's previous position.
		MyListener mListener=new MyListener(holder, questionList.get(position), position);
	
		holder.cb1.setOnClickListener(mListener);
		holder.cb2.setOnClickListener(mListener);
		holder.cb3.setOnClickListener(mListener);
		holder.cb4.setOnClickListener(mListener);
		holder.cb5.setOnClickListener(mListener);
		holder.tvScore.setText(scoreList.get(position));
		// Position is shown one-based next to the total count, e.g. "3" and "10" for the third of
		// ten questions.
		holder.tvQuestionPosition.setText(""+(position+1));
		holder.tvQuestionCount.setText(""+questionList.size());
		holder.tvQuestionContent.setText(questionList.get(position).getQuestion());
		
		return convertView;
	}
	
	
	
	private class Holder{
		ImageView ivGou;
		TextView tvQuestionPosition;
		TextView tvQuestionCount;
		TextView tvQuestionContent;
		TextView tvScore;
		CheckBox cb1,cb2,cb3,cb4,cb5;
	}
	
	
	
	/**
	 * Toggles box which for the row and clears the other four, updating both mMap and the visible
	 * checkboxes; a which outside 1 to 5 changes nothing. For example, with box 2 checked, which=4
	 * sets 4 true and 2 false; calling again with which=4 leaves all five false.
	 */
	public void setMap(int position,int which,Holder holder){
		switch (which) {
		case 1:
			if(mMap.get(position).get(1)){
				mMap.get(position).put(1, false);
				holder.cb1.setChecked(false);
			}
			else{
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
			if(mMap.get(position).get(2)){
				mMap.get(position).put(2, false);
				holder.cb2.setChecked(false);
			}
			else{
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
			if(mMap.get(position).get(3)){
				mMap.get(position).put(3, false);
				holder.cb3.setChecked(false);
			}
			else{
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
			if(mMap.get(position).get(4)){
				mMap.get(position).put(4, false);
				holder.cb4.setChecked(false);
			}
			else{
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
			if(mMap.get(position).get(5)){
				mMap.get(position).put(5, false);
				holder.cb5.setChecked(false);
			}
			else{
				mMap.get(position).put(5, true);
				holder.cb5.setChecked(true);
			}
			break;

		default:
			break;
		}
		Log.i("ding", "map---->>点击后"+mMap.get(position).toString());
	}
	
	
	/**
	 * Handles clicks on the five boxes of one row; setMap must run first because the final check
	 * reads the flag it has just toggled.
	 */
	private class MyListener implements View.OnClickListener{
		private Holder holder;
		private QuestionEntity qEntity;
		/**
		 * One answer object reused for every click through this listener and stored into
		 * answerList at the listener's position.
		 */
		private AnswerEntity aEntity;
		private int position;
		private int score;
		private int which;
		public MyListener(Holder _holder,QuestionEntity _qEntity,int _position){
			holder=_holder;
			qEntity=_qEntity;
			aEntity=new AnswerEntity();
			position=_position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.question_list_item_check1:
				which=1;
				setMap(position, which, holder);
				// Score type 0 gives box k the score k and type 1 reverses it to 6-k, e.g. box 2
				// scores 2 or 4.
				if(qEntity.getScoreType()==0)
					score=1;
				else if(qEntity.getScoreType()==1)
					score=5;
				holder.tvScore.setText(""+score);
				scoreList.set(position,""+score);//设置顺序列表分数
				
				aEntity.setScore(score);//设置答案的分数
				aEntity.setPhyType(qEntity.getPhyType());
				answerList.set(position, aEntity);
				break;
			case R.id.question_list_item_check2:
				which=2;
				setMap(position, which, holder);
				if(qEntity.getScoreType()==0)
					score=2;
				else if(qEntity.getScoreType()==1)
					score=4;
				holder.tvScore.setText(""+score);
				scoreList.set(position,""+score);//设置顺序列表分数
				
				aEntity.setScore(score);//设置答案的分数
				aEntity.setPhyType(qEntity.getPhyType());
				answerList.set(position, aEntity);
				break;

			case R.id.question_list_item_check3:
				which=3;
				setMap(position, which, holder);
				if(qEntity.getScoreType()==0)
					score=3;
				else if(qEntity.getScoreType()==1)
					score=3;
				holder.tvScore.setText(""+score);
				scoreList.set(position,""+score);//设置顺序列表分数
				
				aEntity.setScore(score);//设置答案的分数
				aEntity.setPhyType(qEntity.getPhyType());
				answerList.set(position, aEntity);
				break;
				
				
			case R.id.question_list_item_check4:
				which=4;
				setMap(position, which, holder);
				if(qEntity.getScoreType()==0)
					score=4;
				else if(qEntity.getScoreType()==1)
					score=2;
				holder.tvScore.setText(""+score);
				scoreList.set(position,""+score);//设置顺序列表分数
				
				aEntity.setScore(score);//设置答案的分数
				aEntity.setPhyType(qEntity.getPhyType());
				answerList.set(position, aEntity);
				break;
				
				
			case R.id.question_list_item_check5:
				which=5;
				setMap(position, which, holder);
				if(qEntity.getScoreType()==0)
					score=5;
				else if(qEntity.getScoreType()==1)
					score=1;
				holder.tvScore.setText(""+score);
				scoreList.set(position,""+score);//设置顺序列表分数
				
				aEntity.setScore(score);//设置答案的分数
				aEntity.setPhyType(qEntity.getPhyType());
				answerList.set(position, aEntity);
				break;

			default:
				break;
			}
			// If the click just unchecked the box, the row returns to the unanswered state: score
			// "5" and a new AnswerEntity, replacing what the case above wrote. E.g. with type 1
			// and box 2 clicked twice, the first click stores 4, the second leaves all flags false
			// and stores "5".
			if(!mMap.get(position).get(which)){
				holder.tvScore.setText("5");
				scoreList.set(position,"5");
				answerList.set(position, new AnswerEntity());
			}
			
		}
		
	}
	
	
	
	/**
	 * Returns the live list, one entry per question in order; rows never answered, or unchecked
	 * again, hold an AnswerEntity made by its no-argument constructor.
	 */
	public ArrayList<AnswerEntity> getAnswerList(){
		return answerList;
	}
	
}
