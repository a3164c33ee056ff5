/*
 * Binds a type-0 parent row and lets the user toggle the detail row under it. bindView finds the
 * row's views, sets the name text and draws the arrow from the bean's isExpand flag: at 90 degrees
 * with the dashed line hidden when expanded, and at 0 degrees with it shown when collapsed. A
 * click on the arrow or on the detail text calls the adapter's listener, then flips the flag and
 * animates the arrow. The bean, not the holder, carries the expanded state across rebinds.
 */
package com.uh.medicine.tworecyclerview.ask3question.adapter;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.ask3question.model.Ask3BingBean;

public class Ask3ParentViewHolder extends Ask3BasetViewHolder {

    private TextView tv_zhengzhuang_name;
    private TextView tv_ask3_detail;
    private ImageView expand;
    private RelativeLayout containerLayout;
    private Context mContext;
    private View parentDashedView;
    private View view;
    /**
     * Public so the adapter can set the checked or unchecked image, which it can only do after
     * bindView has assigned this field.
     */
    public ImageView mCheckBox;


    public Ask3ParentViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        view = itemView;
    }

    /**
     * Every bind replaces both click listeners, so a click always acts on the bean that was last
     * bound to this recycled holder; pos is not used.
     */
    public void bindView(final Ask3BingBean dataBean, final int pos, final Ask3ItemClickListener listener) {
        containerLayout = (RelativeLayout) view.findViewById(R.id.container);
        mCheckBox = (ImageView) view.findViewById(R.id.check_box);
        tv_zhengzhuang_name = (TextView) view.findViewById(R.id.tv_ask3_zhengzhuang_name);
        tv_ask3_detail = (TextView) view.findViewById(R.id.tv_ask3_detail);
        expand = (ImageView) view.findViewById(R.id.expend);
        parentDashedView = (View) view.findViewById(R.id.parent_dashed_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expand.getLayoutParams();
        expand.setLayoutParams(params);
        tv_zhengzhuang_name.setText(dataBean.getzhengzhuang_name());

        // The arrow is set without animation because a recycled view may still carry another
        // bean's rotation.
        if (dataBean.isExpand()) {
            expand.setRotation(90f);
            parentDashedView.setVisibility(View.INVISIBLE);
        } else {
            expand.setRotation(0f);
            parentDashedView.setVisibility(View.VISIBLE);
        }

        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener runs before the flag flips, so an expanded bean calls
                    // onHideChildren, is then marked collapsed, and its arrow turns back from 90
                    // to 0 degrees.
                    if (dataBean.isExpand()) {
                        listener.onHideChildren(dataBean);
                        parentDashedView.setVisibility(View.VISIBLE);
                        dataBean.setExpand(false);
                        rotationExpandIcon(90f, 0f);
                    } else {
                        listener.onExpandChildren(dataBean);
                        parentDashedView.setVisibility(View.INVISIBLE);
                        dataBean.setExpand(true);
                        rotationExpandIcon(0f, 90f);
                    }
                }
            }
        });

        // This runs the same toggle as the arrow, so tapping the detail text also shows or hides
        // the detail row.
        tv_ask3_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (dataBean.isExpand()) {
                        listener.onHideChildren(dataBean);
                        parentDashedView.setVisibility(View.VISIBLE);
                        dataBean.setExpand(false);
                        rotationExpandIcon(90f, 0f);
                    } else {
                        listener.onExpandChildren(dataBean);
                        parentDashedView.setVisibility(View.INVISIBLE);
                        dataBean.setExpand(true);
                        rotationExpandIcon(0f, 90f);
                    }
                }
            }
        });
    }

    /**
     * Turns the arrow from `from` to `to` over 500 ms, slowing down near the end; below API 11
     * nothing runs and the rotation stays where it was.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float from, float to) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame writes the current angle; at 250 ms into a 0 to 90 turn the
                    // decelerate curve gives 1-(1-0.5)^2 = 0.75, so the arrow is at 67.5 degrees.
                    expand.setRotation((Float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }
}
