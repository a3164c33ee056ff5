/*
 * Shows a flat list of beans as parent rows (type 0) and detail rows (type 1). Expanding a parent
 * inserts a new detail row directly below it, and collapsing removes that row. The adapter keeps
 * the caller's list and edits it in place through add and remove, and each of these sends the
 * matching change notification. Parent holders report toggles through itemClickListener, which
 * finds the parent by ID, changes the list at position + 1 and may ask an OnScrollListener to
 * scroll.
 */
package com.uh.medicine.tworecyclerview.ask3question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.ask3question.model.Ask3BingBean;

import java.util.List;

public class Ask3RecyclerAdapter extends RecyclerView.Adapter<Ask3BasetViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<Ask3BingBean> dataBeanList;

    private OnItemClickListener mOnItemClickListener;
    private OnScrollListener mOnScrollListener;

    public Ask3RecyclerAdapter(Context context, List<Ask3BingBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The viewType comes from the bean's getType; any type other than 0 and 1 gets the parent
     * layout and holder.
     */
    @Override
    public Ask3BasetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        Ask3BasetViewHolder holder;
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.ask3_recycleview_item_zhengzhuang, parent, false);
                holder = new Ask3ParentViewHolder(context, view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.ask3_recycleview_item_zhengzhuang_detail, parent, false);
                holder = new Ask3DetailViewHolder(context, view);
                break;
            default:
                view = mInflater.inflate(R.layout.ask3_recycleview_item_zhengzhuang, parent, false);
                holder = new Ask3ParentViewHolder(context, view);
                break;
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final Ask3BasetViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 0:
                final Ask3ParentViewHolder parentViewHolder = (Ask3ParentViewHolder) holder;
                // Parent rows get itemClickListener so that their toggles can insert into and
                // remove from this adapter's list.
                parentViewHolder.bindView(dataBeanList.get(position), position, itemClickListener);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, because detail rows added
                        // or removed above this row shift it away from its bound position.
                        // setOnItemClickListener must be called before any parent row is clicked.
                        mOnItemClickListener.onItemClickListener(parentViewHolder.getAdapterPosition(), dataBeanList);
                    }
                });
                // The check image follows the bean's isSelect flag only at bind time, so a changed
                // flag shows once the row is rebound.
                if (dataBeanList.get(position).isSelect()) {
                    parentViewHolder.mCheckBox.setImageResource(R.drawable.ic_checked);
                } else {
                    parentViewHolder.mCheckBox.setImageResource(R.drawable.ic_uncheck);
                }

                break;
            case 1:
                Ask3DetailViewHolder childViewHolder = (Ask3DetailViewHolder) holder;
                childViewHolder.bindView(dataBeanList.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataBeanList.get(position).getType();
    }

    public void add(Ask3BingBean bean, int position) {
        dataBeanList.add(position, bean);
        notifyItemInserted(position);
    }

    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns the first index whose bean ID equals uuid ignoring case, or -1 if none matches; uuid
     * must not be null.
     */
    protected int getCurrentPosition(String uuid) {
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (uuid.equalsIgnoreCase(dataBeanList.get(i).getID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a new type-1 bean that takes the parent's name and detail text; only these three
     * values are set here.
     */
    private Ask3BingBean getChildAsk3BingBean(Ask3BingBean bean) {
        Ask3BingBean child = new Ask3BingBean();
        child.setType(1);
        child.setzhengzhuang_name(bean.getzhengzhuang_name());
        child.setzhengzhuang_detail(bean.getzhengzhuang_detail());
        return child;
    }

    public Ask3ItemClickListener itemClickListener = new Ask3ItemClickListener() {
        @Override
        public void onExpandChildren(Ask3BingBean bean) {
            int position = getCurrentPosition(bean.getID());
            Ask3BingBean children = getChildAsk3BingBean(bean);
            if (children != null) {
                add(children, position + 1);
                // Scrolls only when the parent was the last row before the insert: with 5 rows and
                // the parent at 4, the child goes to 5, the size becomes 6, and 4 == 6 - 2, so the
                // list scrolls to 5.
                if (position == dataBeanList.size() - 2) {
                    if (mOnScrollListener != null) {
                        mOnScrollListener.scrollTo(position + 1);
                    }
                }
            }

        }

        @Override
        public void onHideChildren(Ask3BingBean bean) {
            int position = getCurrentPosition(bean.getID());
            // The row just below the parent is removed only when the bean reports a child bean;
            // for example, a parent at 2 drops row 3 and the list scrolls back to 2.
            Ask3BingBean children = bean.getChildBean();
            if (children != null) {
                remove(position + 1);

                if (mOnScrollListener != null) {
                    mOnScrollListener.scrollTo(position);
                }
            }
        }
    };

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * Receives the row index to scroll to after a detail row is added at the end of the list or a
     * detail row is removed.
     */
    public interface OnScrollListener {

        void scrollTo(int position);

    }

    /**
     * Receives the clicked row's current index together with the adapter's whole backing list.
     */
    public interface OnItemClickListener {

        void onItemClickListener(int position, List<Ask3BingBean> dataBeenList);

    }

}
