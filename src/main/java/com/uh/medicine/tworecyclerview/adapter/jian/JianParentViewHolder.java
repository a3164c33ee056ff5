/*
 * Binds a parent row: it shows a PusleResultItem's maixiang and pusleweidu, chooses between a
 * normal layout and a result layout, and toggles expansion. Tapping the arrow or the detail text
 * flips the item's expand flag, asks the PusleItemClickListener to add or remove the row below,
 * and animates the arrow between 0 and 90 degrees. The flag lives on the data item, so the arrow
 * angle and the dashed divider are restored from it whenever a recycled holder is rebound.
 */
package com.uh.medicine.tworecyclerview.adapter.jian;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.adapter.pusle.PusleBasetViewHolder;
import com.uh.medicine.tworecyclerview.adapter.pusle.PusleItemClickListener;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultItem;

/**
 * 父级view
 */

public class JianParentViewHolder extends PusleBasetViewHolder {
    private Context mContext;
    private View view;
    private TextView tv_zhengzhuang_name;// 辩证结果
    private TextView tv_ask3_detail;// 辩证结果
    private TextView tv_pusle_weidu;// 脉诊外部维度（卵巢，气血）
    private RelativeLayout parent_layout_normal;// 脉诊正常，功能文理外层的父节点
    private RelativeLayout weidu_result_layout;// 脉诊误差，功能文理外层的父节点
    private LinearLayout ll_pusle_parent;// 脉诊整体
    private LinearLayout ll_pusle_container;// 点击标题，展开列表，编写
    private ImageView expand;
    private View parentDashedView;

    public JianParentViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.view = itemView;
    }

    public void bindView(final PusleResultItem dataBean, int pos, final PusleItemClickListener listener) {
        // All views are found again on every bind from this holder's itemView.
        ll_pusle_parent = (LinearLayout) view.findViewById(R.id.ll_pusle_parent);
        ll_pusle_container = (LinearLayout) view.findViewById(R.id.container);
        weidu_result_layout = (RelativeLayout) view.findViewById(R.id.weidu_result_layout);
        parent_layout_normal = (RelativeLayout) view.findViewById(R.id.parent_layout_normal);
        tv_zhengzhuang_name = (TextView) view.findViewById(R.id.tv_ask3_zhengzhuang_name);
        tv_ask3_detail = (TextView) view.findViewById(R.id.tv_ask3_detail);
        tv_pusle_weidu = (TextView) view.findViewById(R.id.tv_pusle_parent_weidu);
        expand = (ImageView) view.findViewById(R.id.expend);
        parentDashedView = view.findViewById(R.id.parent_dashed_view);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) expand.getLayoutParams();
        expand.setLayoutParams(lp);

        final String name = dataBean.maixiang;
        tv_zhengzhuang_name.setText(name);
        tv_pusle_weidu.setText(dataBean.pusleweidu);

        // maixiang must be non-null because contains is called on it. Text containing 正常 shows the
        // normal layout and hides the result layout, and any other text does the reverse. Both
        // branches set both views because a recycled row keeps its previous visibility.
        if (dataBean.maixiang.contains("正常")) {
            weidu_result_layout.setVisibility(View.GONE);
            parent_layout_normal.setVisibility(View.VISIBLE);
        } else {
            weidu_result_layout.setVisibility(View.VISIBLE);
            parent_layout_normal.setVisibility(View.GONE);
        }

//        设置指示样式
        if (dataBean.isExpand()) {
            // The arrow is set instantly from the stored flag: 90 degrees with a hidden divider
            // when expanded, 0 with a visible divider when collapsed. INVISIBLE keeps the
            // divider's space, so the row height does not change.
            expand.setRotation(90);
            parentDashedView.setVisibility(View.INVISIBLE);
        } else {
            expand.setRotation(0);
            parentDashedView.setVisibility(View.VISIBLE);
        }
        // The listener is called before setExpand flips the flag, so it sees the item's state from
        // before the tap. When the listener is null, a tap does nothing. The from and to angles
        // match the static angles above, so a rebind lands on the same final angle.
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (dataBean.isExpand()) {
                        listener.onHideChildren(dataBean);
                        parentDashedView.setVisibility(View.VISIBLE);
                        dataBean.setExpand(false);
                        rotationExpandIcon(90, 0);
                    } else {
                        listener.onExpandChildren(dataBean);
                        parentDashedView.setVisibility(View.INVISIBLE);
                        dataBean.setExpand(true);
                        rotationExpandIcon(0, 90);
                    }
                }
            }
        });
        // This handler repeats the arrow's toggle, so tapping either view expands or collapses the
        // row, and the two handlers must be kept in step.
        tv_ask3_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (dataBean.isExpand()) {
                        listener.onHideChildren(dataBean);
                        parentDashedView.setVisibility(View.VISIBLE);
                        dataBean.setExpand(false);
                        rotationExpandIcon(90, 0);
                    } else {
                        listener.onExpandChildren(dataBean);
                        parentDashedView.setVisibility(View.INVISIBLE);
                        dataBean.setExpand(true);
                        rotationExpandIcon(0, 90);
                    }
                }
            }
        });
    }

    /**
     * 箭头执行旋转动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float from, float to) {

        // The 500 ms decelerating animation runs only on API 11 and up. On older versions the
        // arrow keeps its old angle until the next bind sets it from the flag. Each frame writes
        // the current interpolated angle to the arrow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    expand.setRotation((Float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }
}
