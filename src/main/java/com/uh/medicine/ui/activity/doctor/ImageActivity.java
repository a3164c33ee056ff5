/*
 * Full-screen pager of images loaded by URL through Universal Image Loader. The URL list comes
 * from the overridable urls(), which by default joins the basepath extra with each comma-separated
 * name in pics. Tapping any image closes the screen. A counter shows the current page out of the
 * total; it is updated on page change and also set directly at start, since the start page may not
 * produce a selection callback.
 */
package com.uh.medicine.ui.activity.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博图片大图浏览：basepath + pics（逗号隔开），从第 position 张开始，左右滑动
 */
public class ImageActivity extends Activity {
    private TextView tvIndex;
    /**
     * Filled once in onCreate, before the adapter is set, so the page count is fixed for the life
     * of the screen.
     */
    protected List<String> mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image);
        mUrls = urls();
        tvIndex = (TextView) findViewById(R.id.tv_image_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh ImageView and returns it as its key, so the identity
                // check in isViewFromObject matches and destroyItem can remove it.
                ImageView image = new ImageView(ImageActivity.this);
                ImageLoader.getInstance().displayImage(mUrls.get(position), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + mUrls.size());
            }
        });
        // The counter is 1-based: a start position of 2 shows "3/N". A missing extra starts at the
        // first image.
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        tvIndex.setText((position + 1) + "/" + mUrls.size());
    }

    protected List<String> urls() {
        List<String> urls = new ArrayList<>();
        String basepath = getIntent().getStringExtra("basepath");
        // With basepath "a/" and pics "x.jpg,y.jpg" this yields "a/x.jpg" and "a/y.jpg". An empty
        // pics string splits into one empty name, giving a single URL equal to basepath.
        for (String pic : getIntent().getStringExtra("pics").split(",")) {
            urls.add(basepath + pic);
        }
        return urls;
    }
}
