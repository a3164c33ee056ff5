/*
 * Same screen as DoctorAskActivity, but titled from the name extra and fetching topics only for
 * the category in the cateId extra.
 */
package com.uh.medicine.ui.activity.doctor;

import android.os.Bundle;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.model.WeiBoListResultEntity;

/**
 * 单个分类的社区：与朋友圈页面相同，话题列表只取该分类（extra cateId、name）
 */
public class SingleShequActivity extends DoctorAskActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.friend_circle_title)).setText(getIntent().getStringExtra("name"));
    }

    /**
     * Replaces the parent's fetch. It queries with the session ss from preferences, the cateId
     * extra, an empty string, and the paging values, then hands the result to the parent's
     * mOnFetched through its hot-list callback.
     */
    @Override
    public void getWeiboListData(String start, String count) {
        // Copied into a final local so the anonymous callback can reach the listener that was set
        // when the call was made.
        final SocietyAffair.OnFetched feed = mOnFetched;
        new SocietyAffair().getWeiboList(getSharedPreferences("user", MODE_PRIVATE).getString("ss", ""),
                getIntent().getStringExtra("cateId"), "", start, count, new SocietyAffair.OnFetched() {
                    @Override
                    public void onWeiBoListFetched(WeiBoListResultEntity listEntity) {
                        feed.onHotWeiBoListFetched(listEntity);
                    }
                });
    }
}
