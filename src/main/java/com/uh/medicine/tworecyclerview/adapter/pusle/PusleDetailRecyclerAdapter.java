/*
 * Shows a list that mixes dimension rows and detail rows, choosing the row kind from each item's
 * type. Tapping the arrow or detail text of a dimension row inserts a detail row directly below
 * it, copied from the dimension's four text fields. If the row is already expanded, the same tap
 * removes that detail row, and the item's expand flag records which state it is in. The list
 * passed to setListData is changed in place, so the caller's list changes too. A tap anywhere else
 * on the row reports its position and the whole list to the listener.
 */
package com.uh.medicine.tworecyclerview.adapter.pusle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultItem;

import java.util.List;

/**
 * 一只手的脉象维度（脉位、脉率……）列表；异常的维度可展开中西医成因与主病
 */
public class PusleDetailRecyclerAdapter extends RecyclerView.Adapter<PusleBasetViewHolder> {

    public interface OnItemClickListener {
        void onItemClickListener(int pos, List<PusleResultItem> list);
    }

    /**
     * These are the view-type ids: items whose type is 1 map to DETAIL, and every other type maps
     * to DIMENSION.
     */
    private static final int DIMENSION = 0;
    private static final int DETAIL = 1;

    private final LayoutInflater mInflater;
    private List<PusleResultItem> dataBeanList;
    private OnItemClickListener mOnItemClickListener;

    public PusleDetailRecyclerAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list reference without copying it or calling notifyDataSetChanged.
     */
    public void setListData(List<PusleResultItem> data) {
        this.dataBeanList = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataBeanList.get(position).getType() == 1 ? DETAIL : DIMENSION;
    }

    @Override
    public PusleBasetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == DETAIL ? R.layout.pusle_recycleview_item_detail : R.layout.pusle_recycleview_item_parent;
        return new PusleBasetViewHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final PusleBasetViewHolder holder, int position) {
        final PusleResultItem item = dataBeanList.get(position);
        View v = holder.itemView;
        // Detail rows only fill their four text views; they get no click listeners.
        if (getItemViewType(position) == DETAIL) {
            text(v, R.id.pusle_zy_chengyin, item.zy_chengyin);
            text(v, R.id.pusle_zy_zhubing, item.zy_zhubing);
            text(v, R.id.pusle_xy_chengyin, item.xy_chengyin);
            text(v, R.id.pusle_xy_zhubing, item.xy_zhubing);
            return;
        }
        // A type name containing 正常 counts as normal. In that case the normal layout shows, the
        // result layout hides, and the arrow becomes invisible but keeps its space.
        boolean normal = item.pusletypename.contains("正常");
        text(v, R.id.tv_pusle_parent_weidu, item.pusleweidu);
        text(v, R.id.tv_ask3_zhengzhuang_name, item.pusletypename);
        v.findViewById(R.id.parent_layout_normal).setVisibility(normal ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.weidu_result_layout).setVisibility(normal ? View.GONE : View.VISIBLE);
        View expand = v.findViewById(R.id.expend);
        expand.setVisibility(normal ? View.INVISIBLE : View.VISIBLE);
        // While expanded, the arrow is rotated 90 degrees and the dashed line is hidden, because
        // the detail row follows directly below.
        expand.setRotation(item.isExpand() ? 90 : 0);
        v.findViewById(R.id.parent_dashed_view).setVisibility(item.isExpand() ? View.INVISIBLE : View.VISIBLE);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up when the click happens, not captured at bind time,
                // because inserts and removals above this row shift its index.
                int pos = dataBeanList.indexOf(item);
                if (item.isExpand()) {
                    // When expanded, the detail row sits at pos+1, so that row is the one removed.
                    // This depends on nothing else being placed between the two rows.
                    dataBeanList.remove(pos + 1);
                    notifyItemRemoved(pos + 1);
                } else {
                    PusleResultItem detail = new PusleResultItem();
                    detail.setType(1);
                    detail.zy_chengyin = item.zy_chengyin;
                    detail.zy_zhubing = item.zy_zhubing;
                    detail.xy_chengyin = item.xy_chengyin;
                    detail.xy_zhubing = item.xy_zhubing;
                    dataBeanList.add(pos + 1, detail);
                    notifyItemInserted(pos + 1);
                }
                // The flag flips after the list change, and the row then rebinds so the arrow
                // rotation and the dashed line update.
                item.setExpand(!item.isExpand());
                notifyItemChanged(pos);
            }
        };
        expand.setOnClickListener(toggle);
        v.findViewById(R.id.tv_ask3_detail).setOnClickListener(toggle);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition gives the current position, which is -1 (NO_POSITION)
                    // while a layout update is still pending.
                    mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), dataBeanList);
                }
            }
        });
    }

    /**
     * Expects the id to exist in the row and to be a TextView; otherwise findViewById returns null
     * or the cast throws.
     */
    private static void text(View v, int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }
}
