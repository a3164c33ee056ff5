/*
 * Common base type for the parent and question holders, so one adapter can create and bind both;
 * it adds nothing to RecyclerView.ViewHolder.
 */
package com.uh.medicine.tworecyclerview.test.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 体质辨别Test的用的RecyclerView，父Item：问诊常规、体质辨别{@link TestParentViewHolder}，
 * 子Item:具体类型的问题{@link TestZhengViewHolder} 。
 */
public class TestBasetViewHolder extends RecyclerView.ViewHolder {


    public TestBasetViewHolder(View itemView) {
        super(itemView);
    }
}
