/*
 * The same web screen as WebAty, with only the title text changed to 使用说明 after the parent's
 * onCreate has run.
 */
package com.uh.medicine.ui.activity.web;

import android.os.Bundle;

import com.uh.medicine.ui.activity.WebAty;

/**
 * 使用说明：与 WebAty 相同的网页，打开 extra "url"（extra "crop_type" 没有读者）
 */
public class InstructionsWebActivity extends WebAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("使用说明");
    }
}
