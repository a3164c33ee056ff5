/*
 * Loads the combined result for a patno through Ask3DataImpl.getHecanResult and waits for the
 * reply on handler with what 605. On rs 0, it builds six report fragments that all receive one
 * Bundle holding session, patno, the parsed HecanResultAsk3Entity, zhenghoufilename and related
 * values. The fragments go into a ViewPager in a fixed order, and each of the six tab views in
 * TABS jumps to the page with the same index. The patno comes from get_patno, which a subclass
 * overrides to show a report other than the current one.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.uh.medicine.R;
import com.uh.medicine.data._impl.Ask3DataImpl;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.HecanResultAsk3Entity;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.HecanGoodsTuijianFragment;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.HecanResultFragment;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.HecanShangjiaTuijianFragment;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.HecanTiaoyangyuanzeFragment;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.ZhengJieshiFragment;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.ZhengTiaoyangFragment;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.ui.activity.fenzhen.adapter.FragmentAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 合参报告：按合参编号取综合分析结果，分页显示检测结果、证候解释、调养原则、证候调养、商品推荐与商家推荐
 */
public class HecanReportActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * TABS[i] selects page i, so this order must match the order in which fragments are added to
     * fragmentsList.
     */
    private static final int[] TABS = {R.id.tab1_tv, R.id.tab2_tv, R.id.tab3_tv, R.id.tab4_tv, R.id.tab5_tv, R.id.tab6_tv};
    private ViewPager vp_hecan_report;
    private TextView tv_hecan_report_noresult;
    private String session = "";
    private String patno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hecan_report);
        // The session is read from the user preferences under key ss, blank if absent, and passed
        // to every fragment.
        session = getSharedPreferences("user", 0).getString("ss", "");
        // get_patno is called before the request is sent, so an override applies to the whole
        // screen.
        patno = get_patno();
        vp_hecan_report = (ViewPager) findViewById(R.id.vp_hecan_report);
        tv_hecan_report_noresult = (TextView) findViewById(R.id.tv_hecan_report_noresult);
        findViewById(R.id.tv_back).setOnClickListener(this);
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
        new Ask3DataImpl(this, handler).getHecanResult(patno);
    }

    /**
     * 报告的合参编号：本次合参
     */
    protected String get_patno() {
        return new HecanProcessUtil(this).get_patno();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 605) {
                try {
                    JSONObject reply = new JSONObject(msg.obj.toString());
                    // On a nonzero rs, the pager stays without an adapter and only the no-result
                    // text is shown.
                    if (reply.getInt("rs") != 0) {
                        tv_hecan_report_noresult.setText("没有合参分析结果，请先完成合参检测");
                        return;
                    }
                    JSONObject result = reply.getJSONObject("result");
                    HecanResultAsk3Entity hecanresult = new Gson().fromJson(result.toString(), HecanResultAsk3Entity.class);
                    // One Bundle instance is given to all six fragments, so each one sees the same
                    // values.
                    Bundle bundle = new Bundle();
                    bundle.putString("session", session);
                    bundle.putString("patno", patno);
                    bundle.putParcelable("hecanresult", hecanresult);
                    bundle.putString("zhenghoufilename", result.getString("zhenghoufilename"));
                    // zhenghouname comes from the parsed entity's hecanresult field, while
                    // zhenghoufilename is read straight from the JSON.
                    bundle.putString("zhenghouname", hecanresult.hecanresult);
                    bundle.putBoolean("tuijian_type", false);
                    ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
                    fragmentsList.add(new HecanResultFragment());
                    fragmentsList.add(new ZhengJieshiFragment());
                    fragmentsList.add(new HecanTiaoyangyuanzeFragment());
                    fragmentsList.add(new ZhengTiaoyangFragment());
                    fragmentsList.add(new HecanGoodsTuijianFragment());
                    fragmentsList.add(new HecanShangjiaTuijianFragment());
                    for (Fragment fragment : fragmentsList) {
                        fragment.setArguments(bundle);
                    }
                    tv_hecan_report_noresult.setVisibility(View.GONE);
                    vp_hecan_report.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentsList));
                    // A limit of size minus one (five here) keeps every page alive, so switching
                    // tabs does not recreate fragments.
                    vp_hecan_report.setOffscreenPageLimit(fragmentsList.size() - 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Back has no tab id, so the loop below changes nothing after finish. A tab id such as
        // tab3_tv matches index 2 and shows HecanTiaoyangyuanzeFragment.
        if (v.getId() == R.id.tv_back) {
            finish();
        }
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i]) {
                vp_hecan_report.setCurrentItem(i);
            }
        }
    }
}
