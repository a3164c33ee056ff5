/*
 * Binds one collapsible category row: it shows the category name, sets the arrow angle and dashed
 * divider from the bean's expand flag, and lets both the arrow and the text toggle it. A toggle
 * does nothing when the listener is null. Otherwise it calls the listener first, which in the
 * adapter inserts or removes the child row. It then flips the divider and the bean's flag and
 * animates the arrow between 0 and 90 degrees.
 */
package com.uh.medicine.tworecyclerview.test.adapter;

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
import com.uh.medicine.tworecyclerview.test.model.TestBingBean;

public class TestParentViewHolder extends TestBasetViewHolder {

    private TextView tv_test_fenlei_name,tv_test_expend;
    private ImageView test_expend;
    private View view;
    private Context mContext;
    private View parentDashedView;
    private RelativeLayout containerLayout;

    public TestParentViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.view = itemView;
    }

    /**
     * Looks up the child views on each bind, so the fields always refer to this holder's item
     * view.
     */
    public void bindView(final TestBingBean dataBean, int pos, final TestItemClickListener listener) {
        containerLayout = (RelativeLayout) view.findViewById(R.id.container);
        tv_test_fenlei_name = (TextView) view.findViewById(R.id.tv_test_fenlei_name);
        tv_test_expend = (TextView) view.findViewById(R.id.tv_test_expend);
        test_expend = (ImageView) view.findViewById(R.id.test_expend);
        parentDashedView = view.findViewById(R.id.parent_dashed_view);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) test_expend.getLayoutParams();
        test_expend.setLayoutParams(lp);

        tv_test_fenlei_name.setText(dataBean.fenlei);

        // Sets the state directly on rebind: expanded shows the arrow at 90 degrees and hides the
        // dashed line, collapsed shows 0 degrees with the line visible. The click handlers reach
        // the same end states through animation.
        if (dataBean.isExpand()) {
            test_expend.setRotation(90f);
            parentDashedView.setVisibility(View.INVISIBLE);
        } else {
            test_expend.setRotation(0f);
            parentDashedView.setVisibility(View.VISIBLE);
        }

        test_expend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener runs before setExpand, so it still sees the old flag. The flag
                    // must flip after it, or the next tap would repeat the same action.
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

        // Same toggle as the arrow, so tapping the label also expands or collapses the row.
        tv_test_expend.setOnClickListener(new View.OnClickListener() {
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
     * Rotates the arrow from one angle to the other over 500 ms, slowing at the end. Below API
     * level 11 nothing animates, and the arrow keeps its old angle until the next bind.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float from, float to) {
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The animated value is a boxed Float because the animator was built with
                    // ofFloat.
                    test_expend.setRotation((Float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }

}
