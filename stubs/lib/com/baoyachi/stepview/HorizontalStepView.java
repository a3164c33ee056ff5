/*
 * Stand-in for StepView's HorizontalStepView (com.github.baoyachi:StepView, JitPack only): a row with one label per
 * step, its icon (done, current or not reached) above the name, the name coloured as done or not. The setters
 * return the view so that they chain as the app calls them.
 */
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the row on every setter as equal-width TextViews, each with the step's icon above its
 * name. Unlike StepView, it draws no indicator line between the steps.
 */
public class HorizontalStepView extends LinearLayout {
    private List<StepBean> steps = new ArrayList<>();
    private int textSize = 14, completedTextColor, unCompletedTextColor;
    private Drawable completeIcon, defaultIcon, attentionIcon;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        this.steps = steps;
        return show();
    }

    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        return show();
    }

    /**
     * The colour is ignored because there is no line to paint, whereas StepView uses it for the
     * line between steps. The same holds for the uncompleted line colour below.
     */
    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        return show();
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        return show();
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return show();
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return show();
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        return show();
    }

    private HorizontalStepView show() {
        removeAllViews();
        for (StepBean step : steps) {
            TextView label = new TextView(getContext());
            label.setText(step.getName());
            label.setTextSize(textSize);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(step.getState() == StepBean.STEP_UNDO ? unCompletedTextColor : completedTextColor);
            Drawable icon = step.getState() == StepBean.STEP_COMPLETED ? completeIcon
                    : step.getState() == StepBean.STEP_CURRENT ? attentionIcon : defaultIcon;
            label.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }
}
