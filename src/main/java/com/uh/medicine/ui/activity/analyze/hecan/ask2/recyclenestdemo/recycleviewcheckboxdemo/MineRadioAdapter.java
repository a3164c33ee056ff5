/*
 * Drives a list of MyLiveListBean rows, each showing the title and question name with a checked or
 * unchecked icon taken from isSelect. The adapter does not toggle selection itself. A row tap
 * passes its position and the backing list to the OnItemClickListener, and a tap on the
 * explanation label does the same for the OnJieshiClickListener. The caller then changes the beans
 * and calls notifyAdapter, or another notify, to redraw.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uh.medicine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊症状网格：点击症状选中或取消，点击“解释”查看症状解释
 */
public class MineRadioAdapter extends RecyclerView.Adapter<MineRadioAdapter.ViewHolder> {
    private Context context;
    private List<MyLiveListBean> mMyLiveList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnJieshiClickListener mOnJieshiClickListener;
    private int mEditMode = 0;

    public MineRadioAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isAdd false, the caller's list object itself becomes the backing list, so later changes
     * to it show on the next redraw. With isAdd true, the new items are appended to the current
     * list. In both cases the whole list is redrawn.
     */
    public void notifyAdapter(List<MyLiveListBean> myLiveList, boolean isAdd) {
        if (!isAdd) {
            mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_question_radio, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MyLiveListBean myLive = mMyLiveList.get(position);
        holder.tv_question_title.setText(myLive.getTitle());
        holder.tv_question_name.setText(myLive.getQuestionName());
        holder.iv_question_check.setImageResource(myLive.isSelect() ? R.drawable.ic_checked : R.drawable.ic_uncheck);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time instead of capturing position, so the
                // index stays right after items move. Both listeners must be set before the rows
                // can be tapped.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mMyLiveList);
            }
        });
        holder.tv_question_jieshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnJieshiClickListener.OnJieshiClickListener(holder.getAdapterPosition(), mMyLiveList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnJishiClickListener(OnJieshiClickListener onJieshiClickListener) {
        mOnJieshiClickListener = onJieshiClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos, List<MyLiveListBean> myLiveList);
    }

    public interface OnJieshiClickListener {
        void OnJieshiClickListener(int pos, List<MyLiveListBean> myLiveList);
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_question_title, tv_question_name, tv_question_jieshi;
        ImageView iv_question_check;

        ViewHolder(View itemView) {
            super(itemView);
            tv_question_title = (TextView) itemView.findViewById(R.id.tv_question_title);
            tv_question_name = (TextView) itemView.findViewById(R.id.tv_question_name);
            tv_question_jieshi = (TextView) itemView.findViewById(R.id.tv_question_jieshi);
            iv_question_check = (ImageView) itemView.findViewById(R.id.iv_question_check);
        }
    }
}
