/*
 * Feeds one flat list of TQBean into a RecyclerView, where each bean's type picks a parent row (0)
 * or a detail row (1). Parent holders report expand and collapse through itemClickListener. That
 * listener inserts a generated detail bean right after the parent or removes the row there, and
 * may ask the scroll listener to bring a row into view. The list passed in is changed in place, so
 * the caller sees every insert and removal.
 */
package com.uh.medicine.tworecyclerview.testquestion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.testquestion.model.TQBean;

import java.util.List;

public class TQRecyclerAdapter extends RecyclerView.Adapter<TQBasetViewHolder> {

	private Context context;
	private List<TQBean> dataBeanList;
	private LayoutInflater mInflater;

	public TQRecyclerAdapter(Context context, List<TQBean> dataBeanList) {
		this.context = context;
		this.dataBeanList = dataBeanList;
		mInflater = LayoutInflater.from(context);
	}

	//通过ViewType来区分父列表和子列表的创建
	@Override
	public TQBasetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		TQBasetViewHolder viewHolder;
		switch (viewType) {
			case 0:
				view = mInflater.inflate(R.layout.ask3_recycleview_item_zhengzhuang, parent, false);
				viewHolder = new TQParentViewHolder(context, view);
				break;
			case 1:
				view = mInflater.inflate(R.layout.ask3_recycleview_item_zhengzhuang_detail, parent, false);
				viewHolder = new TQDetailViewHolder(context, view);
				break;
			// Unknown types get a parent layout, but onBindViewHolder binds nothing for them.
			default:
				view = mInflater.inflate(R.layout.ask3_recycleview_item_zhengzhuang, parent, false);
				viewHolder = new TQParentViewHolder(context, view);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(TQBasetViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case 0:
				final TQParentViewHolder parentViewHolder = (TQParentViewHolder) holder;
				parentViewHolder.bindView(dataBeanList.get(position), position, itemClickListener);
				holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time, not at bind time, so it stays
                            // right after rows are inserted or removed above; mOnItemClickListener
                            // must be set before any parent row is clicked.
                            mOnItemClickListener.onItemClickListener(parentViewHolder.getAdapterPosition(), dataBeanList);
                        }
                });

				// The check image is reset from the bean's select flag on every bind, so a
				// recycled row never keeps another bean's check.
				if(dataBeanList.get(position).isSelect()){
					parentViewHolder.mCheckBox.setImageResource(R.drawable.ic_checked);
				}else{
					parentViewHolder.mCheckBox.setImageResource(R.drawable.ic_uncheck);
				}
				break;
			case 1:
				TQDetailViewHolder childViewHolder = (TQDetailViewHolder) holder;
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

	/**
	 * 添加列表项
	 *
	 * @param dataBean 添加的Bean
	 * @param index    位置
	 */
	public void add(TQBean dataBean, int index) {
		dataBeanList.add(index, dataBean);
		notifyItemInserted(index);
	}

	/**
	 * 移除列表项
	 *
	 * @param position 位置
	 */
	protected void remove(int position) {
		dataBeanList.remove(position);
		notifyItemRemoved(position);
	}

	/**
	 * 通过UUID得到列表项的位置
	 *
	 * @param uuid String
	 * @return 当前位置
	 */
	protected int getCurrentPosition(String uuid) {
		// Linear scan comparing IDs without regard to case; it returns -1 when nothing matches,
		// and uuid must not be null.
		for (int i = 0; i < dataBeanList.size(); i++) {
			if (uuid.equalsIgnoreCase(dataBeanList.get(i).getID())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 获取子列表项
	 *
	 * @param parentDataBean parentDataBean
	 * @return DataBean
	 */
	private TQBean getChildTQBean(TQBean parentDataBean) {
		// A new type-1 bean carrying the parent's name and detail text, which the detail holder
		// shows.
		TQBean childDataBean = new TQBean();
		childDataBean.setType(1);
		childDataBean.setask2_name(parentDataBean.ask2);
		childDataBean.setask2detail(parentDataBean.ask2detail);

		return childDataBean;
	}

	/**
	 * 列表项的监听
	 */
	public TQItemClickListener itemClickListener = new TQItemClickListener() {

		@Override
		public void onExpandChildren(TQBean parentBean) {
			int currentPosition = getCurrentPosition(parentBean.getID());
			TQBean childDataBean = getChildTQBean(parentBean);
			// If the parent's ID is not found, currentPosition is -1 and the child goes to index
			// 0.
			add(childDataBean, currentPosition + 1);

			// After the insert, size - 2 means the parent was the last row; e.g. 5 rows with the
			// parent at 4 become 6, 6 - 2 = 4, so the view scrolls to the new child at 5.
			if (currentPosition == dataBeanList.size() - 2) {
				if (mOnScrollListener != null) {
					mOnScrollListener.scrollTo(currentPosition + 1);
				}
			}
		}

		@Override
		public void onHideChildren(TQBean parentBean) {
			int currentPosition = getCurrentPosition(parentBean.getID());

			parentBean.getChildBean();
			// Removes whatever row sits directly after the parent, which is where the expand path
			// placed the child.
			remove(currentPosition + 1);

			// Unlike expanding, collapsing scrolls back to the parent whenever a scroll listener
			// is set.
			if (mOnScrollListener != null) {
				mOnScrollListener.scrollTo(currentPosition);
			}
		}
	};

	/**
	 * 列表项滑动的监听
	 */
	public interface OnScrollListener {
		void scrollTo(int position);
	}

	/**
	 * May stay null; expand and collapse still change the list, only without scrolling.
	 */
	private OnScrollListener mOnScrollListener;

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		mOnScrollListener = onScrollListener;
	}


	/**
	 * item点击事件的监听器
	 */
	public interface OnItemClickListener {
		/**
		 * 监听item点击事件
		 * @param pos 被点击的item在容器中的位置
		 */
		public void onItemClickListener(int pos, List<TQBean> checkOutModes);
	}
	/**
	 * 监听点击事件的监听器
	 */
	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}
}
