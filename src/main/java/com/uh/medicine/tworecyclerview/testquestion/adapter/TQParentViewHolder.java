/*
 * Binds a parent row: it shows the bean's name, sets the expand arrow and dashed divider from the
 * bean's expand flag, and wires clicks on the arrow and the detail text to toggle that flag. A
 * toggle first calls the adapter's listener to insert or remove the detail row. It then updates
 * the divider, flips the flag and animates the arrow between 0 and 90 degrees. The flag lives on
 * the bean, so a row rebound after scrolling gets the right resting angle.
 */
package com.uh.medicine.tworecyclerview.testquestion.adapter;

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
import com.uh.medicine.tworecyclerview.testquestion.model.TQBean;

/**
 * 一级列表
 */
public class TQParentViewHolder extends TQBasetViewHolder {
    private Context mContext;
    private View view;
    private RelativeLayout containerLayout;
    private ImageView expand;
    /**
     * Public so the adapter can set the checked or unchecked image after binding.
     */
    public ImageView mCheckBox;
    private TextView tv_zhengzhuang_name = null;
    private TextView tv_ask3_detail = null;

    private View parentDashedView;

    public TQParentViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        view = itemView;
    }

    /**
     * The holder keeps only the root view, so child views are found again on each bind; listeners
     * are replaced each time, so a recycled row acts on the bean it was last bound to.
     */
    public void bindView(final TQBean dataBean, final int pos, final TQItemClickListener listener) {
        containerLayout = (RelativeLayout)this.view.findViewById(R.id.container);
        mCheckBox = (ImageView) this.view.findViewById(R.id.check_box);
        tv_zhengzhuang_name = (TextView)this.view.findViewById(R.id.tv_ask3_zhengzhuang_name);
        tv_ask3_detail = (TextView)this.view.findViewById(R.id.tv_ask3_detail);
        expand = (ImageView)this.view.findViewById(R.id.expend);
        parentDashedView = view.findViewById(R.id.parent_dashed_view);


        // The arrow's own layout params are set back unchanged.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) expand.getLayoutParams();
        expand.setLayoutParams(layoutParams);

        tv_zhengzhuang_name.setText(dataBean.ask2);

        // The resting state is set without animation: expanded means arrow at 90 degrees and
        // divider hidden, collapsed means 0 degrees and divider shown.
        if (dataBean.isExpand()) {
            expand.setRotation(90);
            parentDashedView.setVisibility(View.INVISIBLE);
        } else {
            expand.setRotation(0);
            parentDashedView.setVisibility(View.VISIBLE);
        }

        expand.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	               if(listener !=null) {
                        // Collapsing asks the adapter to remove the row below this parent, and
                        // expanding asks it to insert one; flipping the flag afterwards decides
                        // which branch the next click takes.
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

	       // Same toggle as the arrow, written out again, so a change to one handler has to be
	       // made to both.
	       tv_ask3_detail.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	               if(listener !=null) {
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

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float from, float to) {
        // Below Honeycomb nothing animates, so the arrow keeps its old angle until the next bind
        // sets it from the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
			valueAnimator.setDuration(500);
			valueAnimator.setInterpolator(new DecelerateInterpolator());
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					// Each frame writes the current decelerated angle, so a turn from 0 to 90
					// moves fast at first and slows near 90 over the 500 ms.
					expand.setRotation((Float) valueAnimator.getAnimatedValue());
				}
			});
			valueAnimator.start();
        }
    }
}
