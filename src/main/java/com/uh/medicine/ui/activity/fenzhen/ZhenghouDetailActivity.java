/*
 * Shows the syndrome name from the zhenghouname extra and places a ZhengTiaoyangFragment for it in
 * the detail container.
 */
package com.uh.medicine.ui.activity.fenzhen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.hecanreport.fragment.ZhengTiaoyangFragment;

/**
 * 证候详情：证候名称及其调养（调养原则、饮食、经络、保健、中药、方剂）
 */
public class ZhenghouDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhenghou_detail);
        String zhenghouname = getIntent().getStringExtra("zhenghouname");
        ((TextView) findViewById(R.id.tv_zhenghou_name)).setText(zhenghouname);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // patno is passed empty. The file name arrives in the zeng_filename extra but is
            // passed on under the key zhenghoufilename.
            args.putString("patno", "");
            args.putString("zhenghouname", zhenghouname);
            args.putString("zhenghoufilename", getIntent().getStringExtra("zeng_filename"));
            Fragment tiaoyang = new ZhengTiaoyangFragment();
            tiaoyang.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_zhenghou_detail, tiaoyang).commit();
        }
    }
}
