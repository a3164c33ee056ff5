/*
 * Binds a child row by filling its nested RecyclerView with a TQRecyclerAdapter over the bean's
 * zhengzhuanglist, shown in a vertical list. Tapping a question flips its select flag and redraws
 * the nested list.
 */
package com.uh.medicine.tworecyclerview.test.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.test.model.TestBingBean;
import com.uh.medicine.tworecyclerview.testquestion.adapter.TQRecyclerAdapter;
import com.uh.medicine.tworecyclerview.testquestion.model.TQBean;

import java.util.List;

/**
 * 体质辨别Test的用的RecyclerView，父Item：问诊常规、体质辨别{@link TestParentViewHolder}，
 * 子Item:具体类型的问题{@link TestZhengViewHolder} 。
 */
public class TestZhengViewHolder extends TestBasetViewHolder {

    public RecyclerView rv_test_question_fenlei_zheng;

    private TQBean dataBean;
    private List<TQBean> dataBeanList;
    private Context mContext;
    private View view;
    private TQRecyclerAdapter ZhengAdapter;

    public TestZhengViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.view = itemView;
    }

    /**
     * Builds a new adapter and layout manager on each bind, so a recycled holder never shows an
     * earlier child's questions.
     */
    public void bindView(TestBingBean datafenleiBean,int pos) {
        rv_test_question_fenlei_zheng = (RecyclerView) view.findViewById(R.id.rv_test_question_fenlei_zheng);

        ZhengAdapter = new TQRecyclerAdapter(mContext, datafenleiBean.zhengzhuanglist);
        rv_test_question_fenlei_zheng.setLayoutManager(new LinearLayoutManager(mContext));
        rv_test_question_fenlei_zheng.setAdapter(ZhengAdapter);
        ZhengAdapter.setOnItemClickListener(new TQRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos,List<TQBean> myLiveList) {
                // Flips the selection of the tapped entry in the list the adapter passes back.
                boolean aSelect = myLiveList.get(pos).isSelect();
                if(!aSelect){
                    myLiveList.get(pos).setSelect(true);
                }else {
                    myLiveList.get(pos).setSelect(false);
                }
                // Redraws every nested row, not only the tapped one.
                ZhengAdapter.notifyDataSetChanged();
            }
        });


    }

}
