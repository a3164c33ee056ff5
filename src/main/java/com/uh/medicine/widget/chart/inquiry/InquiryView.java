/*
 * Draws a horizontal bar chart from the InquiryEntity list passed to set_inquiry_data. Each entry
 * gets a right-aligned name and a blue bar whose length follows its score, with the score printed
 * at the bar's end. Row height is the view width minus 30dp, divided by the entry count plus one.
 * Rows start one slot below the top. Both paints are created once in init and restyled on every
 * onDraw.
 */
package com.uh.medicine.widget.chart.inquiry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 问诊图形
 */

public class InquiryView extends View{
    private Paint paint;
    private Paint titlePaint;
    private String[] tizhiNames ;
    private int[] tizhiScore ;
    private ArrayList<InquiryEntity> mlist_inquiry_data;
    //初始化
    public InquiryView(Context context) {
        super(context);
        init();
    }
    public InquiryView(Context context, AttributeSet attrs) {
        super(context, attrs);
       init();
    }
    /**
     * 设置数据 名字对应分数
     */
    public void set_data(String[] mName,int[] tizhiScore ){
        this.tizhiNames=mName;
        this.tizhiScore=tizhiScore;
    }
    /**
     * 设置数据集合
     */
    public void set_inquiry_data(ArrayList<InquiryEntity> mlist_inquiry_data){
        // Keeps the caller's list reference and does not call invalidate, so the chart shows the
        // new data only on the next draw.
        this.mlist_inquiry_data=mlist_inquiry_data;
    }
    private void init(){
        titlePaint = new Paint();
        paint = new Paint();
        titlePaint.setColor(Color.BLACK);
    }
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //视图的宽度
        int view_width= getWidth();
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(sp2px(12));
        titlePaint.setAntiAlias(true);// 抗锯齿
        titlePaint.setStyle(Paint.Style.FILL);
        int mLeft=50;
        int title_xpoint_value=view_width-dp2px(30);
        int mcolum=1;
        // With no list, mcolum stays 1, so the name loop below runs zero times and never reads the
        // null list.
        if(mlist_inquiry_data!=null){
            mcolum=mlist_inquiry_data.size()+1;
        }
        // Example: a width of 1080px at density 3 gives 1080-90=990; four entries make mcolum 5,
        // so each row slot is 198px tall.
        int Interval=title_xpoint_value/mcolum;
        for (int i = 0; i <mcolum-1; i++) {
            canvas.drawText(mlist_inquiry_data.get(i).getTizhiNames(), dp2px(50), dp2px(20)+(i+1)*Interval, titlePaint);
        }
        if(mlist_inquiry_data!=null) {
            for (int i = 0; i < mlist_inquiry_data.size(); i++) {
                mlist_inquiry_data.get(i).getScore();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(sp2px(15));
                paint.setColor(Color.parseColor("#6DCAEC"));
                Rect rect = new Rect();
                // Bar length is the score times 5 raw pixels, not dp, so a score of 40 is 200px
                // wide on any screen.
                int right=mlist_inquiry_data.get(i).getScore()*5;
                // The bar fills slot i+1, between (i+1)*Interval and (i+2)*Interval, inset 5px at
                // the top and bottom.
                rect.top =5+(i+1)*Interval;
                rect.bottom =(i+2)*Interval-5;
                rect.left = dp2px(mLeft+10);
                rect.right = dp2px(mLeft+10)+right;
                canvas.drawText(""+mlist_inquiry_data.get(i).getScore(), dp2px(mLeft + 10)+right, dp2px(20) + (i + 1) * Interval, paint);
                canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
            }
        }
    }
    private int dp2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 30dp at density 2.75 is
        // 82.5, which becomes 83.
        return (int) (dp * scale + 0.5f);
    }
    private int sp2px(int sp) {
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
