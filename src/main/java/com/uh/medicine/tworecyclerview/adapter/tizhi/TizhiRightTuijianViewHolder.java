/*
 * Converts an item's inquiry scores into labelled chart entries, orders them from highest to
 * lowest score with SortComparator and gives them to the InquiryView chart. refreshView resets
 * patnoposition and delegates to setData. setData builds a new entry list on every call, so
 * recycled holders start clean.
 */
package com.uh.medicine.tworecyclerview.adapter.tizhi;

import android.support.annotation.Nullable;
import android.view.View;

import com.uh.medicine.R;
import com.uh.medicine.entity.physiexam.InquryDataEntity;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;
import com.uh.medicine.widget.chart.inquiry.InquiryEntity;
import com.uh.medicine.widget.chart.inquiry.InquiryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TizhiRightTuijianViewHolder extends SimpleViewHolder<TizhiItem> {

    private String inquiry_result = "";
    public ArrayList<InquryDataEntity> mList = new ArrayList<>();
    private int patnoposition = 0;
    private InquiryView report_inquiry_new_chart;
    /**
     * Holds the list last passed to the chart; it is reassigned on each setData call.
     */
    private ArrayList<InquiryEntity> mlist_inquiry_data;

    public TizhiRightTuijianViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<TizhiItem> adapter) {
        super(itemView, adapter);
        report_inquiry_new_chart = (InquiryView) itemView.findViewById(R.id.report_inquiry_new_chart);
    }

    @Override
    protected void refreshView(TizhiItem data) {

        patnoposition = 0;
        setData(data);
    }

    public void setData(TizhiItem data)  {
        // A new list on every bind, so entries from the previously bound item are not kept or
        // repeated.
        mlist_inquiry_data = new ArrayList<>();


        // Only this label depends on inquiry_result containing it; the other eight entries below
        // are always added.
        if (inquiry_result.contains("平和")) {
            InquiryEntity inquiryEntity_pinghe = new InquiryEntity();
            inquiryEntity_pinghe.setTizhiNames("平和");
            // Integer.parseInt throws NumberFormatException for an empty or non-numeric score
            // string, which stops the bind; data.inqurydata must not be null.
            inquiryEntity_pinghe.setScore(Integer.parseInt(data.inqurydata.getpinghe()));
            mlist_inquiry_data.add(inquiryEntity_pinghe);
        }

        InquiryEntity inquiryEntity_qixu = new InquiryEntity();
        inquiryEntity_qixu.setTizhiNames("气虚");
        inquiryEntity_qixu.setScore(Integer.parseInt(data.inqurydata.getqixu()));
        mlist_inquiry_data.add(inquiryEntity_qixu);

        InquiryEntity inquiryEntity_yangxu = new InquiryEntity();
        inquiryEntity_yangxu.setTizhiNames("阳虚");
        inquiryEntity_yangxu.setScore(Integer.parseInt(data.inqurydata.getyangxu()));
        mlist_inquiry_data.add(inquiryEntity_yangxu);

        InquiryEntity inquiryEntity_yinxu = new InquiryEntity();
        inquiryEntity_yinxu.setTizhiNames("阴虚");
        inquiryEntity_yinxu.setScore(Integer.parseInt(data.inqurydata.getyinxu()));
        mlist_inquiry_data.add(inquiryEntity_yinxu);

        InquiryEntity inquiryEntity_tanshi = new InquiryEntity();
        inquiryEntity_tanshi.setTizhiNames("痰湿");
        inquiryEntity_tanshi.setScore(Integer.parseInt(data.inqurydata.gettanshi()));
        mlist_inquiry_data.add(inquiryEntity_tanshi);

        InquiryEntity inquiryEntity_shire = new InquiryEntity();
        inquiryEntity_shire.setTizhiNames("湿热");
        inquiryEntity_shire.setScore(Integer.parseInt(data.inqurydata.getshire()));
        mlist_inquiry_data.add(inquiryEntity_shire);

        InquiryEntity inquiryEntity_xueyu = new InquiryEntity();
        inquiryEntity_xueyu.setTizhiNames("血瘀");
        inquiryEntity_xueyu.setScore(Integer.parseInt(data.inqurydata.getxueyu()));

        mlist_inquiry_data.add(inquiryEntity_xueyu);

        InquiryEntity inquiryEntity_qiyu = new InquiryEntity();
        inquiryEntity_qiyu.setTizhiNames("气瘀");
        inquiryEntity_qiyu.setScore(Integer.parseInt(data.inqurydata.getqiyu()));
        mlist_inquiry_data.add(inquiryEntity_qiyu);

        InquiryEntity inquiryEntity_tebing = new InquiryEntity();
        inquiryEntity_tebing.setTizhiNames("特禀");
        inquiryEntity_tebing.setScore(Integer.parseInt(data.inqurydata.gettebing()));
        mlist_inquiry_data.add(inquiryEntity_tebing);


        // The sort happens in place before the hand-off: scores 4, 20 and 9 become 20, 9, 4 in the
        // list the chart receives.
        Comparator comp = new TizhiRightTuijianViewHolder.SortComparator();
        Collections.sort(mlist_inquiry_data, comp);

        report_inquiry_new_chart.set_inquiry_data(mlist_inquiry_data);
        // Requests a redraw so the chart reflects the new entries.
        report_inquiry_new_chart.invalidate();


    }

    /**
     * Untyped Comparator that casts both arguments to InquiryEntity, so other element types throw
     * ClassCastException.
     */
    public class SortComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            InquiryEntity a = (InquiryEntity) lhs;
            InquiryEntity b = (InquiryEntity) rhs;
            // A lower score for a yields 1, placing a after b, which puts the largest scores
            // first. Comparing a score of 4 with a score of 20 returns 1.
            return a.getScore() < b.getScore() ? 1 : -1;
        }

    }
}
