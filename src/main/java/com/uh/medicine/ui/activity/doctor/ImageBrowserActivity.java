package com.uh.medicine.ui.activity.doctor;

import com.uh.medicine.entity.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选本地图片的大图浏览（extra images，从第 position 张开始）
 */
public class ImageBrowserActivity extends ImageActivity {

    @Override
    protected List<String> urls() {
        List<String> urls = new ArrayList<>();
        for (ImageBean bean : (List<ImageBean>) getIntent().getSerializableExtra("images")) {
            urls.add("file://" + bean.path);
        }
        return urls;
    }
}
