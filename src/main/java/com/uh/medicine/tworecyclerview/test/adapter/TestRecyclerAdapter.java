/*
 * Shows a flat list of TestBingBean rows: type 0 is a collapsible category and type 1 is the
 * question list under it. Expanding builds a child bean that shares the parent's zhengzhuanglist
 * and inserts it right after the parent. Collapsing removes the row right after the parent. The
 * caller's list is changed in place, so positions shift and are looked up again by ID. An optional
 * scroll listener is told where to scroll after each change.
 */
package com.uh.medicine.tworecyclerview.test.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.test.model.TestBingBean;

import java.util.List;

/**
 * 体质辨别Test的用的RecyclerView，父Item：问诊常规、体质辨别{@link TestParentViewHolder}，
 * 子Item:具体类型的问题{@link TestZhengViewHolder} 。
 */
public class TestRecyclerAdapter extends RecyclerView.Adapter<TestBasetViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller and changed in place by add and remove.
     */
    private List<TestBingBean> dataBeanList;
    private OnScrollListener mOnScrollListener;


    public TestRecyclerAdapter(Context context, List<TestBingBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Passed to every parent holder, so its expand and collapse calls change this adapter's list.
     */
    public TestItemClickListener itemClickListener = new TestItemClickListener() {
        @Override
        public void onExpandChildren(TestBingBean bean) {
            // Finds the parent by ID because positions move; if the ID is missing this returns -1
            // and the child goes in at index 0.
            int position = getCurrentPosition(bean.getID());
            TestBingBean testBingBean = getChildAsk3BingBean(bean);
            add(testBingBean, position + 1);
            // After the insert, position equal to size-2 means the child is now the last row. For
            // example, a parent at 4 in a list that has grown to 6 rows leads to a scroll to 5.
            if (position == dataBeanList.size() - 2) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.scrollTo(position + 1);
                }
            }
        }

        @Override
        public void onHideChildren(TestBingBean bean) {
            // Relies on the row at position+1 being this parent's child, as inserted by
            // onExpandChildren.
            int position = getCurrentPosition(bean.getID());
            bean.getChildBean();
            remove(position + 1);
            if (mOnScrollListener != null) {
                mOnScrollListener.scrollTo(position);
            }
        }
    };

    /**
     * viewType comes from getItemViewType; 1 gets a question holder, while 0 and any other value
     * get a parent holder.
     */
    @Override
    public TestBasetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TestBasetViewHolder myViewHolder = null;
        View view;
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.test_recycleview_item_zhengzhuang, parent, false);
                myViewHolder = new TestParentViewHolder(context, view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.rv_item_test_question, parent, false);
                myViewHolder = new TestZhengViewHolder(context, view);
                break;
            default:
                view = mInflater.inflate(R.layout.test_recycleview_item_zhengzhuang, parent, false);
                myViewHolder = new TestParentViewHolder(context, view);
                break;
        }
        return myViewHolder;
    }

    private OnItemClickListener mOnItemClickListener;
    //定义接口
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<TestBingBean> myLiveList);
    }
    //外部调用的方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final TestBasetViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0 :
                final TestParentViewHolder parentViewHolder = (TestParentViewHolder) holder;
                parentViewHolder.bindView(dataBeanList.get(position), position, itemClickListener);
                // Reports the holder's current adapter position, so the value stays correct after
                // rows are inserted or removed above it. setOnItemClickListener must be called
                // before any parent row is tapped.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClickListener(parentViewHolder.getAdapterPosition(), dataBeanList);
                    }
                });
                break;
            case 1 :
                TestZhengViewHolder testZhengViewHolder = (TestZhengViewHolder) holder;
                testZhengViewHolder.bindView(dataBeanList.get(position), position);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    /**
     * The row type is read from each bean, so inserting a type-1 bean is what makes a question row
     * appear.
     */
    @Override
    public int getItemViewType(int position) {
        return dataBeanList.get(position).getType();
    }

    /**
     * Notifies only the inserted slot, so RecyclerView animates that one row and shifts the rows
     * below it.
     */
    public void add(TestBingBean testBingBean, int position) {
        dataBeanList.add(position, testBingBean);
        notifyItemInserted(position);
    }

    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Linear search comparing IDs while ignoring case; returns the first match or -1. A null
     * argument throws.
     */
    protected int getCurrentPosition(String lowercaseName) {
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (lowercaseName.equalsIgnoreCase(dataBeanList.get(i).getID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The child ID is the list size plus one at creation, so 5 rows give "6". The question list is
     * the parent's own list object, not a copy.
     */
    private TestBingBean getChildAsk3BingBean(TestBingBean bean) {
        TestBingBean childBean = new TestBingBean();
        childBean.setType(1);
        childBean.setzhengzhuang_name(bean.fenlei);
        childBean.setID(dataBeanList.size()+1+"");
        childBean.zhengzhuanglist =  bean.zhengzhuanglist;
        return childBean;
    }

    /**
     * 滚动监听
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Implemented by the host to scroll the RecyclerView, for example to a child just inserted as
     * the last row.
     */
    public interface OnScrollListener {
        void scrollTo(int position);
    }

}
