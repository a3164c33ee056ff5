/*
 * Shows an about screen with the app's version name and a credit line, and lets the user switch
 * the credit by tapping the logo. initView picks one of two credit strings from the "alrigtype"
 * integer in the "alright" preferences, and initData reads the version name from the package
 * manager. onClick counts logo taps, shows a hint on the fifth tap and flips the stored type
 * between 0 and 1 on the tenth.
 */
package com.uh.medicine.ui.slidmenu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.widget.ttftextview.TtfTextView;

public class AboutActivity extends Activity implements View.OnClickListener {
    private TtfTextView versionName;
    private ImageView ivBack;
    private TtfTextView alrightName;
    private ImageView ivLogopic;
    private EditText etOldpwd, etNewpwd;
    private Button btnChange;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    /**
     * Counts logo taps since the screen opened or since the last switch; it goes back to 0 on the
     * tenth tap, so each switch needs ten more taps.
     */
    private int pic_click_count = 0;
    private String oldpwd, newpwd, ss;
    private String password_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        initData();
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    /**
     * 加载视图
     */
    public void initView() {
        versionName = (TtfTextView) findViewById(R.id.versionname_label);
        alrightName = (TtfTextView) findViewById(R.id.alright_name);
        ivLogopic = (ImageView) findViewById(R.id.app_logo);
        ivLogopic.setOnClickListener(this);

        sp = getSharedPreferences("alright", Context.MODE_PRIVATE);
        // A missing key defaults to 1; any value other than 0 or 1 leaves the label with its
        // layout text.
        int alright_type = sp.getInt("alrigtype", 1);
        if (alright_type == 0) {
            alrightName.setText(getText(R.string.txt_gntv_developer_jiangwan).toString());
        } else if (alright_type == 1) {
            alrightName.setText(getText(R.string.txt_gntv_developer_senyu).toString());
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // 默认版本号
        String versionCode = "";
        // If the package lookup fails, the label shows the version prefix and a colon with nothing
        // after it.
        try {
            // 使用包管理器读取清单文件
            versionCode = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName.setText(getText(R.string.txt_version).toString() + ":" + versionCode);
    }


    // 点击图标10次切换版权所属，第5次时给出提示
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_logo:
                pic_click_count++;
                if (pic_click_count == 10) {
                    // Reads the stored type instead of the label, so a stored 1 becomes 0 and
                    // shows the other string.
                    int alright_type = sp.getInt("alrigtype", 1);
                    if (alright_type == 0) {
                        alright_type = 1;
                        alrightName.setText(getText(R.string.txt_gntv_developer_senyu).toString());
                    } else if (alright_type == 1) {
                        alright_type = 0;
                        alrightName.setText(getText(R.string.txt_gntv_developer_jiangwan).toString());
                    }
                    pic_click_count = 0;
                    ed = sp.edit();
                    ed.putString("alrightname", "");
                    ed.putInt("alrigtype", alright_type);
                    // commit writes synchronously, so initView reads the new type the next time
                    // this screen opens.
                    ed.commit();
                } else if (pic_click_count == 5) {
                    Toast.makeText(AboutActivity.this, "再点击5次，可以更改版权所属", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

}
