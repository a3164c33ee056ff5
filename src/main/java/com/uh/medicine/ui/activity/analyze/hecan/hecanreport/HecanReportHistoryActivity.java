/*
 * Shows the same report as HecanReportActivity, but for the patno passed as an Intent extra.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport;

/**
 * 历史合参报告：合参记录中选中的那次合参（Bundle 的 patno）的报告
 */
public class HecanReportHistoryActivity extends HecanReportActivity {

    @Override
    protected String get_patno() {
        return getIntent().getExtras().getString("patno");
    }
}
