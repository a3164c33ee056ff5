/*
 * Drives an expandable result list in which each PusleResultItem's own viewType picks a holder: 0
 * is a parent row, 1 a detail row and 2 a tip row. Only parent rows receive itemClickListener.
 * Expanding a parent builds a detail item from its fields and inserts it directly below; hiding
 * removes the row directly below. The list is kept by reference, so add and remove also change the
 * caller's list. An optional OnScrollListener is told which position to bring into view after
 * these changes.
 */
package com.uh.medicine.tworecyclerview.adapter.jian;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.adapter.pusle.PusleBasetViewHolder;
import com.uh.medicine.tworecyclerview.adapter.pusle.PusleItemClickListener;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultItem;

import java.util.List;

public class JianDetailRecyclerAdapter extends RecyclerView.Adapter<PusleBasetViewHolder> {
    /**
     * Created from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener;

    private Context context;
    /**
     * Stays null after the context-only constructor until setListData runs. getItemCount and every
     * bind read it, so the list must be set before the adapter is attached.
     */
    private List<PusleResultItem> dataBeanList;
    /**
     * Optional and null until setOnScrollListener is called. Both the expand and hide paths check
     * it before scrolling.
     */
    private OnScrollListener mOnScrollListener;

    public JianDetailRecyclerAdapter(Context context, List<PusleResultItem> dataBeanList) {

        this.context = context;
        this.dataBeanList = dataBeanList;
        this.mInflater = LayoutInflater.from(context);
    }

    public JianDetailRecyclerAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    /**
     * Only swaps the reference and sends no change notification, so the RecyclerView sees the new
     * list only after a notify call or a fresh layout.
     */
    public void setListData(List<PusleResultItem> data) {
        this.dataBeanList = data;
    }

    @Override
    public PusleBasetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        PusleBasetViewHolder holder;
        // These cases must match the values getItemViewType returns. Unknown values fall back to
        // the parent layout, so a holder is always returned.
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.pusle_recycleview_item_parent, parent, false);
                holder = new JianParentViewHolder(context, view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.jian_recycleview_item_detail, parent, false);
                holder = new JianDetailViewHolder(context, view);
                break;
            case 2:
                view = mInflater.inflate(R.layout.jian_recycleview_item_tip, parent, false);
                holder = new JianTipViewHolder(context, view);
                break;

            default:
                view = mInflater.inflate(R.layout.pusle_recycleview_item_parent, parent, false);
                holder = new JianParentViewHolder(context, view);
                break;
        }
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<PusleResultItem> pusleResultBeanList);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(PusleBasetViewHolder holder, final int position) {
        // The casts rely on onCreateViewHolder having built the matching holder for the same
        // viewType. A row with an unknown type gets a parent holder but is left unbound by the
        // default branch.
        switch (getItemViewType(position)) {
            case 0:
                JianParentViewHolder parentViewHolder = (JianParentViewHolder) holder;
                parentViewHolder.bindView(dataBeanList.get(position), position, itemClickListener);
                break;
            case 1:
                JianDetailViewHolder childViewHolder = (JianDetailViewHolder) holder;
                childViewHolder.bindView(dataBeanList.get(position), position);
                break;
            case 2:
                JianTipViewHolder tipViewHolder = (JianTipViewHolder) holder;
                tipViewHolder.bindView(dataBeanList.get(position), position);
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
        // The type comes straight from the item, so every item must carry 0, 1 or 2. Detail items
        // built by getChildAsk3BingBean are given 1.
        return dataBeanList.get(position).viewType;
    }

    /**
     * Item插入
     */
    public void add(PusleResultItem bean, int position) {
        // The item is inserted first and then notified at the same index, so RecyclerView animates
        // only that row. The position may range from 0 to the current size.
        dataBeanList.add(position, bean);
        notifyItemInserted(position);
    }

    /**
     * Item删除
     */
    protected void remove(int position) {
        // The position must be inside the list. An out-of-range index throws from the list before
        // any notification is sent.
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * 获取指定 ID 对应 item 的位置
     *
     * @return 如果返回值为-1，即未找到；
     */
    protected int getCurrentPosition(String uuid) {
        // Scans linearly, comparing getID case-insensitively, and returns the first match, so
        // duplicate IDs resolve to the earliest row. uuid must be non-null.
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (uuid.equalsIgnoreCase(dataBeanList.get(i).getID()))
                return i;
        }
        return -1;
    }

    /**
     * 获取二级列表辩证数据
     *
     * @param pusleResultBean 病例报告 数据
     * @return 二级辩证 结果
     */
    private PusleResultItem getChildAsk3BingBean(PusleResultItem pusleResultBean) {
        // Builds a new detail row that copies the six diagnosis fields from the parent and is
        // marked viewType 1, so it binds with JianDetailViewHolder.
        PusleResultItem item = new PusleResultItem();
        item.setType(1);
        item.zy_zhubing = pusleResultBean.zy_zhubing;
        item.zy_chengyin = pusleResultBean.zy_chengyin;
        item.xy_zhubing = pusleResultBean.xy_zhubing;
        item.xy_chengyin = pusleResultBean.xy_chengyin;
        item.zhubing = pusleResultBean.zhubing;
        item.jibingyujing = pusleResultBean.jibingyujing;
        item.viewType = 1;
        return item;
    }

    public interface OnScrollListener {
        void scrollTo(int position);
    }

    /**
     * item 点击监听接口
     */
    public PusleItemClickListener itemClickListener = new PusleItemClickListener() {
        @Override
        public void onExpandChildren(PusleResultItem bean) {
            // The row is located by ID rather than by a stored index, so it still resolves after
            // earlier inserts have shifted rows. If the ID is not found, position is -1 and the
            // detail row goes in at index 0.
            int position = getCurrentPosition(bean.getID());
            // 二级 辩证数据
            PusleResultItem childAsk = getChildAsk3BingBean(bean);
            if (childAsk != null) {
                add(childAsk, position + 1);
                // 二级辩证 且点击 索引为 length-1 需要让RecyclerView 再滑一格
                // position 为 点击的数据的索引值
                if (position == dataBeanList.size() - 2 && mOnScrollListener != null) {
                    mOnScrollListener.scrollTo(position + 1);
                }
            }
        }

        @Override
        public void onHideChildren(PusleResultItem bean) {
            int position = getCurrentPosition(bean.getID());
            // A row is removed only when getChildBean is non-null. The row removed is whatever
            // sits directly below the parent, which is taken to be its detail row.
            PusleResultItem childAsk = bean.getChildBean();
            if (childAsk != null) {
                remove(position + 1);
                // Scrolls back to the parent row after its detail is removed.
                if (mOnScrollListener != null)
                    mOnScrollListener.scrollTo(position);
            }
        }
    };

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }
}
