/*
 * Drives a RecyclerView over one flat list of Ask3BingBean where type 0 rows are parents and type
 * 1 rows are detail rows placed directly after their parent. Parent holders get itemClickListener
 * and call back into it: expanding builds a detail bean and inserts it at the parent's index plus
 * one, and collapsing removes the row at that index. add and remove mutate the shared list in
 * place and notify only the changed row, and an optional scroll callback keeps a newly revealed or
 * collapsed row in view.
 */
package com.uh.medicine.tworecyclerview.ask3menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.ask3question.adapter.Ask3BasetViewHolder;
import com.uh.medicine.tworecyclerview.ask3question.adapter.Ask3ItemClickListener;
import com.uh.medicine.tworecyclerview.ask3question.model.Ask3BingBean;

import java.util.List;

public class Ask3MenuDetailRecyclerAdapter extends RecyclerView.Adapter<Ask3BasetViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private List<Ask3BingBean> dataBeanList;
    private OnItemClickListener mOnItemClickListener;
    private OnScrollListener mOnScrollListener;

    public Ask3MenuDetailRecyclerAdapter(Context context, List<Ask3BingBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.mInflater = LayoutInflater.from(context);

    }
    /**
     * Only swaps the list reference and sends no notification, so the caller must refresh the
     * adapter itself.
     */
    public void setListData(List<Ask3BingBean> data)
    {
        this.dataBeanList = data;
    }

    /**
     * Callback handed to every parent holder; it finds the parent's current index by ID each time,
     * because inserted and removed detail rows shift the indices.
     */
    public Ask3ItemClickListener itemClickListener = new Ask3ItemClickListener() {
        @Override
        public void onExpandChildren(Ask3BingBean bean) {
            // If no row has this ID, pos is -1 and the detail row is inserted at index 0.
            int pos = getCurrentPosition(bean.getID());
            Ask3BingBean temp = getChildAsk3BingBean(bean);

            if (temp != null) {
                add(temp, pos + 1);

                // After the insert the list is one longer, so pos equal to size minus 2 means the
                // new detail row is now last; with 5 rows and the parent at 4, size becomes 6, 4
                // equals 4, and the list scrolls to 5 to reveal it.
                if (pos == dataBeanList.size() - 2 && mOnScrollListener != null) {
                    mOnScrollListener.scrollTo(pos + 1);
                }
            }
        }

        @Override
        public void onHideChildren(Ask3BingBean bean) {
            int pos = getCurrentPosition(bean.getID());
            // A row is removed only when the bean reports a child bean, and the removed row is
            // whatever sits right after the parent, which is where the expand path placed the
            // detail.
            Ask3BingBean temp = bean.getChildBean();
            if (temp != null) {
                remove(pos + 1);

                if (mOnScrollListener != null) {
                    mOnScrollListener.scrollTo(pos);
                }
            }
        }
    };

    @Override
    public Ask3BasetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        Ask3BasetViewHolder viewHolder = null;
        // Type 1 gets the detail layout; type 0 and any other value fall back to the parent
        // layout.
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.ask3_menu_recycleview_item_zhengzhuang, parent, false);
                viewHolder = new Ask3MenuParentViewHolder(context,view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.ask3_menu_recycleview_item_detail, parent, false);
                viewHolder = new Ask3MenuDetailViewHolder(context,view);
                break;
            default:
                view = mInflater.inflate(R.layout.ask3_menu_recycleview_item_zhengzhuang, parent, false);
                viewHolder = new Ask3MenuParentViewHolder(context,view);
                break;
        }

        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(Ask3BasetViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 0:
                final Ask3MenuParentViewHolder parentViewHolder = (Ask3MenuParentViewHolder) holder;

                parentViewHolder.bindView(dataBeanList.get(position), position,itemClickListener);
                // The click listener is reattached on every bind and reads getAdapterPosition at
                // click time, so the reported index stays correct after rows above have been
                // inserted or removed.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClickListener(parentViewHolder.getAdapterPosition(), dataBeanList);
                    }
                });
                break;
            case 1:
                final Ask3MenuDetailViewHolder childViewHolder = (Ask3MenuDetailViewHolder) holder;

                childViewHolder.bindView(dataBeanList.get(position), position);
                break;
            default:
                break;
        }
    }


    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean itself, so its value has to be 0 or 1 for the matching
        // holder class to be created and cast in the bind switch.
        return dataBeanList.get(position).getType();
    }

    /**
     * Notifying a single insertion lets RecyclerView animate the change and keep the other rows
     * bound.
     */
    public void add(Ask3BingBean bean, int position) {
        dataBeanList.add(position, bean);
        notifyItemInserted(position);
    }

    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Linear, case-insensitive search that returns the first match, or -1 when nothing matches or
     * the list is empty.
     */
    protected int getCurrentPosition(String id) {
        int position = -1;
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (id.equalsIgnoreCase(dataBeanList.get(i).getID())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Builds a new type 1 bean on each call, copying the parent's name and detail; its ID is not
     * set.
     */
    private Ask3BingBean getChildAsk3BingBean(Ask3BingBean parentBean) {

        Ask3BingBean ask3BingBean = new Ask3BingBean();
        ask3BingBean.setType(1);
        ask3BingBean.setzhengzhuang_name(parentBean.getzhengzhuang_name());
        ask3BingBean.setzhengzhuang_detail(parentBean.getzhengzhuang_detail());

        return ask3BingBean;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<Ask3BingBean> dataBeanList);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void scrollTo(int position);
    }

}
